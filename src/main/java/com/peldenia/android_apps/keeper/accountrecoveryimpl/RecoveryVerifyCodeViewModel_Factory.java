/*
 * Builds RecoveryVerifyCodeViewModel objects for Dagger from five dependencies: a coroutine
 * context provider, resources, the recovery status, and two service-call APIs for code
 * verification. Unlike the other view model factories here, it passes no Application. The
 * constructor and create() only store the providers, and get() resolves them all on each call and
 * hands them to newInstance(). Each get() therefore returns a fresh view model.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecoveryVerifyCodeViewModel_Factory implements Factory<RecoveryVerifyCodeViewModel> {
  // The field order matches the view model constructor's parameter order, which get() relies on.
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AccountRecoveryStatus> accountRecoveryStatusProvider;

  private final Provider<AccountRecoveryVerifyCodeApi> accountRecoveryVerifyCodeApiProvider;

  private final Provider<MasterPasswordRecoveryVerificationV2Api> masterPasswordRecoveryVerificationV2ApiProvider;

  // Stores the providers without calling them, so no dependency is created until get().
  public RecoveryVerifyCodeViewModel_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<AccountRecoveryVerifyCodeApi> accountRecoveryVerifyCodeApiProvider,
      Provider<MasterPasswordRecoveryVerificationV2Api> masterPasswordRecoveryVerificationV2ApiProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
    this.accountRecoveryStatusProvider = accountRecoveryStatusProvider;
    this.accountRecoveryVerifyCodeApiProvider = accountRecoveryVerifyCodeApiProvider;
    this.masterPasswordRecoveryVerificationV2ApiProvider = masterPasswordRecoveryVerificationV2ApiProvider;
  }

  // Calls each of the five providers exactly once per invocation, in order. An exception from any
  // of them stops construction.
  @Override
  public RecoveryVerifyCodeViewModel get() {
    return newInstance(contextProvider.get(), resourceProvider.get(), accountRecoveryStatusProvider.get(), accountRecoveryVerifyCodeApiProvider.get(), masterPasswordRecoveryVerificationV2ApiProvider.get());
  }

  // Allocates a new factory each time. There is no shared instance, unlike the name-string
  // factories.
  public static RecoveryVerifyCodeViewModel_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<AccountRecoveryVerifyCodeApi> accountRecoveryVerifyCodeApiProvider,
      Provider<MasterPasswordRecoveryVerificationV2Api> masterPasswordRecoveryVerificationV2ApiProvider) {
    return new RecoveryVerifyCodeViewModel_Factory(contextProvider, resourceProvider, accountRecoveryStatusProvider, accountRecoveryVerifyCodeApiProvider, masterPasswordRecoveryVerificationV2ApiProvider);
  }

  // A direct positional call to the RecoveryVerifyCodeViewModel constructor for callers already
  // holding the five objects. Keep the order aligned with get() and that constructor.
  public static RecoveryVerifyCodeViewModel newInstance(CoroutineContextProvider contextProvider,
      ResourceProvider resourceProvider, AccountRecoveryStatus accountRecoveryStatus,
      AccountRecoveryVerifyCodeApi accountRecoveryVerifyCodeApi,
      MasterPasswordRecoveryVerificationV2Api masterPasswordRecoveryVerificationV2Api) {
    return new RecoveryVerifyCodeViewModel(contextProvider, resourceProvider, accountRecoveryStatus, accountRecoveryVerifyCodeApi, masterPasswordRecoveryVerificationV2Api);
  }
}
