/*
 * Supplies UpdateRecordWithPasskeyUseCase to Dagger, which is the widest dependency set in this
 * package with nine Providers. Each Provider is stored unchanged by the constructor. get()
 * resolves all nine in one fixed order and passes them to newInstance, which forwards them in that
 * same order to the use case's constructor. MayAddPasskeyToRecordLogic is one of the injected
 * values, and its own newInstance takes a RecordProxy and a PasskeyFieldHelperProvider. Both of
 * those types are also injected here directly, so the use case can reach them on its own as well
 * as through that logic object.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAttestation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateRecordWithPasskeyUseCase_Factory implements Factory<UpdateRecordWithPasskeyUseCase> {
  /**
   * Supplies the coroutine context provider. It is first in every parameter list, and the other
   * eight Providers keep their order after it.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<WebauthnAttestation> webauthnAttestationProvider;

  /**
   * The field, constructor parameter and create parameter use the name
   * credentialCreationValidator, while the type is CredentialCreationOptionsValidator. Any change
   * has to keep the type in the same position across all four lists.
   */
  private final Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider;

  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  private final Provider<RecordProxy> recordProxyProvider;

  /**
   * This Provider is resolved independently of recordProxyProvider and passkeyFieldHelperProvider.
   * Whether the logic object and the use case receive the same instances of those two depends only
   * on how they are scoped.
   */
  private final Provider<MayAddPasskeyToRecordLogic> mayAddPasskeyToRecordLogicProvider;

  private final Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider;

  public UpdateRecordWithPasskeyUseCase_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<WebauthnAttestation> webauthnAttestationProvider,
      Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<MayAddPasskeyToRecordLogic> mayAddPasskeyToRecordLogicProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider) {
    this.contextProvider = contextProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.webauthnAttestationProvider = webauthnAttestationProvider;
    this.credentialCreationValidatorProvider = credentialCreationValidatorProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
    this.recordProxyProvider = recordProxyProvider;
    this.mayAddPasskeyToRecordLogicProvider = mayAddPasskeyToRecordLogicProvider;
    this.recordTypeFieldUtilsProvider = recordTypeFieldUtilsProvider;
  }

  @Override
  public UpdateRecordWithPasskeyUseCase get() {
    // Each of the nine get() calls happens on every invocation, so a dependency whose Provider
    // fails or throws stops construction before the use case exists, with no partial object left
    // behind.
    return newInstance(contextProvider.get(), credentialLoginStatusProvider.get(), recordDaoFacadeProvider.get(), webauthnAttestationProvider.get(), credentialCreationValidatorProvider.get(), passkeyFieldHelperProvider.get(), recordProxyProvider.get(), mayAddPasskeyToRecordLogicProvider.get(), recordTypeFieldUtilsProvider.get());
  }

  public static UpdateRecordWithPasskeyUseCase_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<WebauthnAttestation> webauthnAttestationProvider,
      Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<MayAddPasskeyToRecordLogic> mayAddPasskeyToRecordLogicProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider) {
    return new UpdateRecordWithPasskeyUseCase_Factory(contextProvider, credentialLoginStatusProvider, recordDaoFacadeProvider, webauthnAttestationProvider, credentialCreationValidatorProvider, passkeyFieldHelperProvider, recordProxyProvider, mayAddPasskeyToRecordLogicProvider, recordTypeFieldUtilsProvider);
  }

  /**
   * All nine parameters must be non-null to be useful; this method performs no checks of its own
   * and simply passes them through.
   */
  public static UpdateRecordWithPasskeyUseCase newInstance(CoroutineContextProvider contextProvider,
      CredentialLoginStatus credentialLoginStatus, RecordDaoFacade recordDaoFacade,
      WebauthnAttestation webauthnAttestation,
      CredentialCreationOptionsValidator credentialCreationValidator,
      PasskeyFieldHelperProvider passkeyFieldHelperProvider, RecordProxy recordProxy,
      MayAddPasskeyToRecordLogic mayAddPasskeyToRecordLogic,
      RecordTypeFieldUtils recordTypeFieldUtils) {
    return new UpdateRecordWithPasskeyUseCase(contextProvider, credentialLoginStatus, recordDaoFacade, webauthnAttestation, credentialCreationValidator, passkeyFieldHelperProvider, recordProxy, mayAddPasskeyToRecordLogic, recordTypeFieldUtils);
  }
}
