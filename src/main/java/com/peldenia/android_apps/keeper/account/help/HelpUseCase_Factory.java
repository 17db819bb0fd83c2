/*
 * Builds HelpUseCase objects on demand by holding one Provider per constructor dependency. On
 * get() it asks each provider for a value and passes the nine results to newInstance, which calls
 * the constructor. The static create method wraps the same providers without resolving them.
 * Callers that already hold the dependencies can call newInstance directly. The class keeps no
 * state beyond the providers, and every get() constructs a new HelpUseCase.
 */
package com.peldenia.android_apps.keeper.account.help;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator;
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.SelfDestructUtil;
import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory lets any holder of a Provider<HelpUseCase> obtain a use case by calling
 * get().
 */
public final class HelpUseCase_Factory implements Factory<HelpUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountTypeFacade> accountTypeFacadeProvider;

  private final Provider<ReferralHelper> referralHelperProvider;

  private final Provider<MasterPasswordValidator> masterPasswordValidatorProvider;

  private final Provider<DeleteAccountApi> deleteAccountApiProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<SelfDestructUtil> selfDestructUtilProvider;

  private final Provider<UtilsFacade> utilsProvider;

  /**
   * Only stores the providers; none is called here, so no dependency is created until get() runs.
   */
  public HelpUseCase_Factory(Provider<Context> contextProvider,
      Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<ReferralHelper> referralHelperProvider,
      Provider<MasterPasswordValidator> masterPasswordValidatorProvider,
      Provider<DeleteAccountApi> deleteAccountApiProvider,
      Provider<NetworkStatus> networkStatusProvider, Provider<LoginStatus> loginStatusProvider,
      Provider<SelfDestructUtil> selfDestructUtilProvider, Provider<UtilsFacade> utilsProvider) {
    this.contextProvider = contextProvider;
    this.accountTypeFacadeProvider = accountTypeFacadeProvider;
    this.referralHelperProvider = referralHelperProvider;
    this.masterPasswordValidatorProvider = masterPasswordValidatorProvider;
    this.deleteAccountApiProvider = deleteAccountApiProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.selfDestructUtilProvider = selfDestructUtilProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public HelpUseCase get() {
    // Resolves all nine providers on every call, in the HelpUseCase constructor's argument order.
    // A provider that returns fresh objects therefore gives each use case its own dependencies,
    // while one that returns a shared object makes use cases share it.
    return newInstance(contextProvider.get(), accountTypeFacadeProvider.get(), referralHelperProvider.get(), masterPasswordValidatorProvider.get(), deleteAccountApiProvider.get(), networkStatusProvider.get(), loginStatusProvider.get(), selfDestructUtilProvider.get(), utilsProvider.get());
  }

  /**
   * Same result as the constructor with the same nine providers; nothing is resolved until get()
   * is called on the returned factory.
   */
  public static HelpUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<ReferralHelper> referralHelperProvider,
      Provider<MasterPasswordValidator> masterPasswordValidatorProvider,
      Provider<DeleteAccountApi> deleteAccountApiProvider,
      Provider<NetworkStatus> networkStatusProvider, Provider<LoginStatus> loginStatusProvider,
      Provider<SelfDestructUtil> selfDestructUtilProvider, Provider<UtilsFacade> utilsProvider) {
    return new HelpUseCase_Factory(contextProvider, accountTypeFacadeProvider, referralHelperProvider, masterPasswordValidatorProvider, deleteAccountApiProvider, networkStatusProvider, loginStatusProvider, selfDestructUtilProvider, utilsProvider);
  }

  /**
   * Forwards already-resolved values unchanged and skips the providers entirely, so arguments must
   * come in exactly this order.
   */
  public static HelpUseCase newInstance(Context context, AccountTypeFacade accountTypeFacade,
      ReferralHelper referralHelper, MasterPasswordValidator masterPasswordValidator,
      DeleteAccountApi deleteAccountApi, NetworkStatus networkStatus, LoginStatus loginStatus,
      SelfDestructUtil selfDestructUtil, UtilsFacade utilsFacade) {
    return new HelpUseCase(context, accountTypeFacade, referralHelper, masterPasswordValidator, deleteAccountApi, networkStatus, loginStatus, selfDestructUtil, utilsFacade);
  }
}
