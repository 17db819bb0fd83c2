/*
 * Builds RecoveryPhraseViewModel objects for Dagger from ten dependencies, holding one
 * javax.inject Provider for each. The constructor and the static create() only store the
 * providers. Each get() call then resolves every provider and passes the results to newInstance(),
 * which calls the view model constructor. Nothing is cached in this class, so every get() yields a
 * new view model. Whether the dependencies inside it are shared depends on how the supplied
 * providers are scoped.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import android.app.Application;

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecoveryPhraseViewModel_Factory implements Factory<RecoveryPhraseViewModel> {
  // Each Provider field is read only in get(), and the fields are resolved in the same order as
  // the view model constructor's parameters.
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<CopyrightHelper> copyrightHelperProvider;

  private final Provider<GetDataKeyBackupApi> getDataKeyBackupApiProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<BackupDataKeyVerifier> backupDataKeyVerifierProvider;

  private final Provider<AccountRecoveryStatus> accountRecoveryStatusProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<RecoveryPhraseNormalizer> recoveryPhraseNormalizerProvider;

  private final Provider<RecoveryKeyHelper> recoveryKeyHelperProvider;

  // Only stores the providers and calls none of them, so a missing binding or a null provider
  // shows up at the first get() call rather than here.
  public RecoveryPhraseViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<CopyrightHelper> copyrightHelperProvider,
      Provider<GetDataKeyBackupApi> getDataKeyBackupApiProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BackupDataKeyVerifier> backupDataKeyVerifierProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<RecoveryPhraseNormalizer> recoveryPhraseNormalizerProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.copyrightHelperProvider = copyrightHelperProvider;
    this.getDataKeyBackupApiProvider = getDataKeyBackupApiProvider;
    this.resourceProvider = resourceProvider;
    this.backupDataKeyVerifierProvider = backupDataKeyVerifierProvider;
    this.accountRecoveryStatusProvider = accountRecoveryStatusProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.recoveryPhraseNormalizerProvider = recoveryPhraseNormalizerProvider;
    this.recoveryKeyHelperProvider = recoveryKeyHelperProvider;
  }

  // Calls each provider once per invocation, in constructor-parameter order, then delegates to
  // newInstance. If any provider throws, no view model is built and the exception reaches the
  // caller.
  @Override
  public RecoveryPhraseViewModel get() {
    return newInstance(applicationProvider.get(), contextProvider.get(), copyrightHelperProvider.get(), getDataKeyBackupApiProvider.get(), resourceProvider.get(), backupDataKeyVerifierProvider.get(), accountRecoveryStatusProvider.get(), appAuthenticationParamsProvider.get(), recoveryPhraseNormalizerProvider.get(), recoveryKeyHelperProvider.get());
  }

  // Always allocates a new factory around the given providers, unlike the name-string factories in
  // this package, which hand out one shared instance.
  public static RecoveryPhraseViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<CopyrightHelper> copyrightHelperProvider,
      Provider<GetDataKeyBackupApi> getDataKeyBackupApiProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BackupDataKeyVerifier> backupDataKeyVerifierProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<RecoveryPhraseNormalizer> recoveryPhraseNormalizerProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    return new RecoveryPhraseViewModel_Factory(applicationProvider, contextProvider, copyrightHelperProvider, getDataKeyBackupApiProvider, resourceProvider, backupDataKeyVerifierProvider, accountRecoveryStatusProvider, appAuthenticationParamsProvider, recoveryPhraseNormalizerProvider, recoveryKeyHelperProvider);
  }

  // A plain positional call to the RecoveryPhraseViewModel constructor, so code that already holds
  // all ten objects can build the view model without providers. The parameter order must stay in
  // step with both get() and that constructor.
  public static RecoveryPhraseViewModel newInstance(Application application,
      CoroutineContextProvider contextProvider, CopyrightHelper copyrightHelper,
      GetDataKeyBackupApi getDataKeyBackupApi, ResourceProvider resourceProvider,
      BackupDataKeyVerifier backupDataKeyVerifier, AccountRecoveryStatus accountRecoveryStatus,
      AppAuthenticationParams appAuthenticationParams,
      RecoveryPhraseNormalizer recoveryPhraseNormalizer, RecoveryKeyHelper recoveryKeyHelper) {
    return new RecoveryPhraseViewModel(application, contextProvider, copyrightHelper, getDataKeyBackupApi, resourceProvider, backupDataKeyVerifier, accountRecoveryStatus, appAuthenticationParams, recoveryPhraseNormalizer, recoveryKeyHelper);
  }
}
