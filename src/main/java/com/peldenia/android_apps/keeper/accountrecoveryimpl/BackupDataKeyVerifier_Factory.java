/*
 * Builds a new BackupDataKeyVerifier on every get(). It draws five dependencies from their
 * providers: an Android Context, the account recovery status, a record DAO facade, an app client
 * key and the recovery key helper. get() resolves them in constructor order and passes them to
 * newInstance. create wraps the providers without resolving any of them.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import android.content.Context;

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupDataKeyVerifier_Factory implements Factory<BackupDataKeyVerifier> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the recovery status object the verifier is built with; it is fetched at construction
   * time rather than stored as a provider.
   */
  private final Provider<AccountRecoveryStatus> accountRecoveryStatusProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<AppClientKey> appClientKeyProvider;

  /**
   * The same RecoveryKeyHelper type is also a dependency of AccountRecoverySetupUseCase_Factory;
   * whether both receive one shared instance depends on the provider passed in.
   */
  private final Provider<RecoveryKeyHelper> recoveryKeyHelperProvider;

  public BackupDataKeyVerifier_Factory(Provider<Context> contextProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<AppClientKey> appClientKeyProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    this.contextProvider = contextProvider;
    this.accountRecoveryStatusProvider = accountRecoveryStatusProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.appClientKeyProvider = appClientKeyProvider;
    this.recoveryKeyHelperProvider = recoveryKeyHelperProvider;
  }

  @Override
  public BackupDataKeyVerifier get() {
    // All five providers are called once per get(), so each verifier gets whatever instances the
    // providers return at that moment.
    return newInstance(contextProvider.get(), accountRecoveryStatusProvider.get(), recordDaoFacadeProvider.get(), appClientKeyProvider.get(), recoveryKeyHelperProvider.get());
  }

  public static BackupDataKeyVerifier_Factory create(Provider<Context> contextProvider,
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<AppClientKey> appClientKeyProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    return new BackupDataKeyVerifier_Factory(contextProvider, accountRecoveryStatusProvider, recordDaoFacadeProvider, appClientKeyProvider, recoveryKeyHelperProvider);
  }

  /**
   * Forwards the five values unchanged, so they must be in the order context, status, record
   * facade, client key, key helper.
   */
  public static BackupDataKeyVerifier newInstance(Context context,
      AccountRecoveryStatus accountRecoveryStatus, RecordDaoFacade recordDaoFacade,
      AppClientKey appClientKey, RecoveryKeyHelper recoveryKeyHelper) {
    return new BackupDataKeyVerifier(context, accountRecoveryStatus, recordDaoFacade, appClientKey, recoveryKeyHelper);
  }
}
