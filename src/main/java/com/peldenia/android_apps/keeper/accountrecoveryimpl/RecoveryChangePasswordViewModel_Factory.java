/*
 * Builds RecoveryChangePasswordViewModel instances from thirteen dependency providers. The
 * constructor and the static create method only store the providers, and nothing is resolved until
 * get() runs. get() pulls one value from every provider and hands them to newInstance, which calls
 * the view model constructor. newInstance can also be called directly with ready-made objects,
 * skipping the providers. The argument order is the same in the fields, constructor, create, get
 * and newInstance, and it must match the view model constructor's parameter order, so adding or
 * removing a dependency means changing all five places together.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import android.content.Context;

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the object graph can use it as a Provider of the view model and
 * call get() whenever one is needed.
 */
public final class RecoveryChangePasswordViewModel_Factory implements Factory<RecoveryChangePasswordViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProviderProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  /**
   * Unlike its neighbours this field has no extra Provider suffix, but it still wraps a
   * ResourceProvider in a javax Provider, so get() must be called to reach the ResourceProvider
   * itself.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AccountRecoveryStatus> accountRecoveryStatusProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<AppClientKey> appClientKeyProvider;

  private final Provider<IterationsUtil> iterationsUtilProvider;

  private final Provider<MasterPasswordUtil> masterPasswordUtilProvider;

  private final Provider<ChangeMasterPasswordApi> changeMasterPasswordApiProvider;

  private final Provider<CopyrightHelper> copyrightHelperProvider;

  private final Provider<PasswordStrengthMeter> strengthMeterProvider;

  private final Provider<RecoveryKeyHelper> recoveryKeyHelperProvider;

  /**
   * Keeps the thirteen providers without calling any of them and without checking for null. A null
   * provider only shows up later, as a NullPointerException when get() calls it.
   */
  public RecoveryChangePasswordViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProviderProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<LoginStatus> loginStatusProvider, Provider<AppClientKey> appClientKeyProvider,
      Provider<IterationsUtil> iterationsUtilProvider,
      Provider<MasterPasswordUtil> masterPasswordUtilProvider,
      Provider<ChangeMasterPasswordApi> changeMasterPasswordApiProvider,
      Provider<CopyrightHelper> copyrightHelperProvider,
      Provider<PasswordStrengthMeter> strengthMeterProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    this.contextProvider = contextProvider;
    this.coroutineContextProviderProvider = coroutineContextProviderProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.resourceProvider = resourceProvider;
    this.accountRecoveryStatusProvider = accountRecoveryStatusProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.appClientKeyProvider = appClientKeyProvider;
    this.iterationsUtilProvider = iterationsUtilProvider;
    this.masterPasswordUtilProvider = masterPasswordUtilProvider;
    this.changeMasterPasswordApiProvider = changeMasterPasswordApiProvider;
    this.copyrightHelperProvider = copyrightHelperProvider;
    this.strengthMeterProvider = strengthMeterProvider;
    this.recoveryKeyHelperProvider = recoveryKeyHelperProvider;
  }

  @Override
  public RecoveryChangePasswordViewModel get() {
    // Calls each provider exactly once per call, left to right in constructor order. Two calls to
    // get() therefore ask every provider twice, and whether they return the same objects depends
    // on how each provider is bound. If any provider throws, no view model is built.
    return newInstance(contextProvider.get(), coroutineContextProviderProvider.get(), appAuthenticationParamsProvider.get(), resourceProvider.get(), accountRecoveryStatusProvider.get(), loginStatusProvider.get(), appClientKeyProvider.get(), iterationsUtilProvider.get(), masterPasswordUtilProvider.get(), changeMasterPasswordApiProvider.get(), copyrightHelperProvider.get(), strengthMeterProvider.get(), recoveryKeyHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same thirteen providers in the same order.
   * Each call returns a new factory, not a shared one.
   */
  public static RecoveryChangePasswordViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProviderProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<LoginStatus> loginStatusProvider, Provider<AppClientKey> appClientKeyProvider,
      Provider<IterationsUtil> iterationsUtilProvider,
      Provider<MasterPasswordUtil> masterPasswordUtilProvider,
      Provider<ChangeMasterPasswordApi> changeMasterPasswordApiProvider,
      Provider<CopyrightHelper> copyrightHelperProvider,
      Provider<PasswordStrengthMeter> strengthMeterProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    return new RecoveryChangePasswordViewModel_Factory(contextProvider, coroutineContextProviderProvider, appAuthenticationParamsProvider, resourceProvider, accountRecoveryStatusProvider, loginStatusProvider, appClientKeyProvider, iterationsUtilProvider, masterPasswordUtilProvider, changeMasterPasswordApiProvider, copyrightHelperProvider, strengthMeterProvider, recoveryKeyHelperProvider);
  }

  /**
   * Builds the view model from supplied objects with no provider lookup. Each argument is passed
   * through unchanged in the same position, so the view model sees exactly what the caller gave.
   */
  public static RecoveryChangePasswordViewModel newInstance(Context context,
      CoroutineContextProvider coroutineContextProvider,
      AppAuthenticationParams appAuthenticationParams, ResourceProvider resourceProvider,
      AccountRecoveryStatus accountRecoveryStatus, LoginStatus loginStatus,
      AppClientKey appClientKey, IterationsUtil iterationsUtil,
      MasterPasswordUtil masterPasswordUtil, ChangeMasterPasswordApi changeMasterPasswordApi,
      CopyrightHelper copyrightHelper, PasswordStrengthMeter strengthMeter,
      RecoveryKeyHelper recoveryKeyHelper) {
    return new RecoveryChangePasswordViewModel(context, coroutineContextProvider, appAuthenticationParams, resourceProvider, accountRecoveryStatus, loginStatus, appClientKey, iterationsUtil, masterPasswordUtil, changeMasterPasswordApi, copyrightHelper, strengthMeter, recoveryKeyHelper);
  }
}
