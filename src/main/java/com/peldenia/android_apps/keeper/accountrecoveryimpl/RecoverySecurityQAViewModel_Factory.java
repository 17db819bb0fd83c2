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
public final class RecoverySecurityQAViewModel_Factory implements Factory<RecoverySecurityQAViewModel> {
  // The field order follows this view model's own constructor. Here AccountRecoveryStatus comes
  // third, not seventh as in RecoveryPhraseViewModel_Factory.
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<AccountRecoveryStatus> accountRecoveryStatusProvider;

  private final Provider<GetDataKeyBackupApi> getDataKeyBackupApiProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<BackupDataKeyVerifier> backupDataKeyVerifierProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  // Keeps the providers unresolved, so failures from a provider appear only when get() runs.
  public RecoverySecurityQAViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<GetDataKeyBackupApi> getDataKeyBackupApiProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BackupDataKeyVerifier> backupDataKeyVerifierProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider) {
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.accountRecoveryStatusProvider = accountRecoveryStatusProvider;
    this.getDataKeyBackupApiProvider = getDataKeyBackupApiProvider;
    this.resourceProvider = resourceProvider;
    this.backupDataKeyVerifierProvider = backupDataKeyVerifierProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
  }

  // Resolves every provider once per call, in constructor order, and passes the results straight
  // to newInstance. An exception from any provider aborts the build.
  @Override
  public RecoverySecurityQAViewModel get() {
    return newInstance(applicationProvider.get(), contextProvider.get(), accountRecoveryStatusProvider.get(), getDataKeyBackupApiProvider.get(), resourceProvider.get(), backupDataKeyVerifierProvider.get(), appAuthenticationParamsProvider.get());
  }

  // Returns a new factory on every call. Nothing is shared between the factories it creates.
  public static RecoverySecurityQAViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<GetDataKeyBackupApi> getDataKeyBackupApiProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BackupDataKeyVerifier> backupDataKeyVerifierProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider) {
    return new RecoverySecurityQAViewModel_Factory(applicationProvider, contextProvider, accountRecoveryStatusProvider, getDataKeyBackupApiProvider, resourceProvider, backupDataKeyVerifierProvider, appAuthenticationParamsProvider);
  }

  // A positional constructor call for callers that already hold all seven objects. The argument
  // order must match both get() and the RecoverySecurityQAViewModel constructor.
  public static RecoverySecurityQAViewModel newInstance(Application application,
      CoroutineContextProvider contextProvider, AccountRecoveryStatus accountRecoveryStatus,
      GetDataKeyBackupApi getDataKeyBackupApi, ResourceProvider resourceProvider,
      BackupDataKeyVerifier backupDataKeyVerifier, AppAuthenticationParams appAuthenticationParams) {
    return new RecoverySecurityQAViewModel(application, contextProvider, accountRecoveryStatus, getDataKeyBackupApi, resourceProvider, backupDataKeyVerifier, appAuthenticationParams);
  }
}
