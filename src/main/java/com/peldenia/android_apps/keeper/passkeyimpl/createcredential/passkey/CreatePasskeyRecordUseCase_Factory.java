/*
 * Builds CreatePasskeyRecordUseCase objects from eight injected providers, following the same
 * pattern as the other factories in this package. The constructor and the static create() only
 * store the providers. get() resolves all eight in a fixed order and forwards them through
 * newInstance to the use-case constructor. Nothing is cached between calls, so how long each
 * dependency lives is set by whatever supplied its provider.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CreateTypedRecordHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAttestation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePasskeyRecordUseCase_Factory implements Factory<CreatePasskeyRecordUseCase> {
  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  /**
   * The field name shortens the type name. It holds a Provider of
   * CredentialCreationOptionsValidator, and newInstance receives that value as
   * credentialCreationValidator.
   */
  private final Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider;

  /**
   * PasskeyFieldHelperProvider is itself the dependency type. This field is therefore a javax
   * Provider that wraps it, and get() passes on the PasskeyFieldHelperProvider object, not the
   * wrapper.
   */
  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  private final Provider<CreateTypedRecordHelper> createTypedRecordHelperProvider;

  private final Provider<WebauthnAttestation> webauthnAttestationProvider;

  private final Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider;

  private final Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider;

  public CreatePasskeyRecordUseCase_Factory(Provider<RecordProxy> recordProxyProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<CreateTypedRecordHelper> createTypedRecordHelperProvider,
      Provider<WebauthnAttestation> webauthnAttestationProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider) {
    // Assignment only. No provider is called during construction, so building the factory does not
    // instantiate any of the eight dependencies.
    this.recordProxyProvider = recordProxyProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.credentialCreationValidatorProvider = credentialCreationValidatorProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
    this.createTypedRecordHelperProvider = createTypedRecordHelperProvider;
    this.webauthnAttestationProvider = webauthnAttestationProvider;
    this.recordTypeFieldUtilsProvider = recordTypeFieldUtilsProvider;
    this.enforcedRecordTemplateHelperProvider = enforcedRecordTemplateHelperProvider;
  }

  @Override
  public CreatePasskeyRecordUseCase get() {
    // Each of the eight providers is called exactly once per get(). Any failure inside one
    // provider surfaces here, and no use case is built.
    return newInstance(recordProxyProvider.get(), credentialLoginStatusProvider.get(), credentialCreationValidatorProvider.get(), passkeyFieldHelperProvider.get(), createTypedRecordHelperProvider.get(), webauthnAttestationProvider.get(), recordTypeFieldUtilsProvider.get(), enforcedRecordTemplateHelperProvider.get());
  }

  /**
   * This is a static entry point equivalent to the constructor. It lets callers obtain the factory
   * without using new directly.
   */
  public static CreatePasskeyRecordUseCase_Factory create(
      Provider<RecordProxy> recordProxyProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<CreateTypedRecordHelper> createTypedRecordHelperProvider,
      Provider<WebauthnAttestation> webauthnAttestationProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider) {
    return new CreatePasskeyRecordUseCase_Factory(recordProxyProvider, credentialLoginStatusProvider, credentialCreationValidatorProvider, passkeyFieldHelperProvider, createTypedRecordHelperProvider, webauthnAttestationProvider, recordTypeFieldUtilsProvider, enforcedRecordTemplateHelperProvider);
  }

  /**
   * The parameter order matches the CreatePasskeyRecordUseCase constructor. Callers that already
   * hold resolved dependencies can use this method to skip the providers entirely.
   */
  public static CreatePasskeyRecordUseCase newInstance(RecordProxy recordProxy,
      CredentialLoginStatus credentialLoginStatus,
      CredentialCreationOptionsValidator credentialCreationValidator,
      PasskeyFieldHelperProvider passkeyFieldHelperProvider,
      CreateTypedRecordHelper createTypedRecordHelper, WebauthnAttestation webauthnAttestation,
      RecordTypeFieldUtils recordTypeFieldUtils,
      EnforcedRecordTemplateHelper enforcedRecordTemplateHelper) {
    return new CreatePasskeyRecordUseCase(recordProxy, credentialLoginStatus, credentialCreationValidator, passkeyFieldHelperProvider, createTypedRecordHelper, webauthnAttestation, recordTypeFieldUtils, enforcedRecordTemplateHelper);
  }
}
