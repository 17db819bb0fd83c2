/*
 * Builds GetPublicKeyCredentialUseCase objects for Dagger from eight dependency providers. The
 * constructor or create stores the providers. Each get call then asks every provider for a value
 * and passes the eight results to newInstance, which calls the use case's constructor. Because
 * newInstance takes plain objects, it can also build a use case when the dependencies are already
 * in hand. The provider fields are final and set once, so the factory keeps no other state between
 * calls.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.PasskeyPrivateKeyHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAssertion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPublicKeyCredentialUseCase_Factory implements Factory<GetPublicKeyCredentialUseCase> {
  /**
   * Its value becomes the use case's first constructor argument, which newInstance calls context.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  private final Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider;

  private final Provider<WebauthnAssertion> webauthnAssertionProvider;

  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  private final Provider<PasskeyPrivateKeyHelper> passkeyPrivateKeyHelperProvider;

  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  /**
   * Only stores the providers. No dependency is resolved here, so none of them has to exist yet
   * when the factory is built.
   */
  public GetPublicKeyCredentialUseCase_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider,
      Provider<WebauthnAssertion> webauthnAssertionProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<PasskeyPrivateKeyHelper> passkeyPrivateKeyHelperProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    this.contextProvider = contextProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.digitalAssetLinkHelperProvider = digitalAssetLinkHelperProvider;
    this.webauthnAssertionProvider = webauthnAssertionProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
    this.passkeyPrivateKeyHelperProvider = passkeyPrivateKeyHelperProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
  }

  @Override
  public GetPublicKeyCredentialUseCase get() {
    // Resolves all eight providers in parameter order on every call. Whether a value is new or
    // reused depends on each provider, not on this factory.
    return newInstance(contextProvider.get(), recordDaoFacadeProvider.get(), credentialLoginStatusProvider.get(), digitalAssetLinkHelperProvider.get(), webauthnAssertionProvider.get(), callingAppInfoProvider.get(), passkeyPrivateKeyHelperProvider.get(), passkeyFieldHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor. It returns a new factory on each call and resolves
   * nothing.
   */
  public static GetPublicKeyCredentialUseCase_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider,
      Provider<WebauthnAssertion> webauthnAssertionProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<PasskeyPrivateKeyHelper> passkeyPrivateKeyHelperProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    return new GetPublicKeyCredentialUseCase_Factory(contextProvider, recordDaoFacadeProvider, credentialLoginStatusProvider, digitalAssetLinkHelperProvider, webauthnAssertionProvider, callingAppInfoProvider, passkeyPrivateKeyHelperProvider, passkeyFieldHelperProvider);
  }

  /**
   * Arguments go to the use case constructor in exactly this order: context, record DAO facade,
   * login status, asset link helper, assertion, calling app info, private key helper and field
   * helper provider. All eight types differ, so a misordered call fails to compile instead of
   * silently swapping dependencies.
   */
  public static GetPublicKeyCredentialUseCase newInstance(
      CoroutineContextProvider context, RecordDaoFacade recordDaoFacade,
      CredentialLoginStatus credentialLoginStatus, DigitalAssetLinkHelper digitalAssetLinkHelper,
      WebauthnAssertion webauthnAssertion, CallingAppInfoProvider callingAppInfoProvider,
      PasskeyPrivateKeyHelper passkeyPrivateKeyHelper,
      PasskeyFieldHelperProvider passkeyFieldHelperProvider) {
    return new GetPublicKeyCredentialUseCase(context, recordDaoFacade, credentialLoginStatus, digitalAssetLinkHelper, webauthnAssertion, callingAppInfoProvider, passkeyPrivateKeyHelper, passkeyFieldHelperProvider);
  }
}
