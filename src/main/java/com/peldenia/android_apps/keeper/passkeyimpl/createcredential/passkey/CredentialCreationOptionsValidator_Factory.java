/*
 * Builds CredentialCreationOptionsValidator objects from four providers. get() resolves each one
 * once per call and forwards them to the validator's constructor through newInstance. The static
 * create() and newInstance() let callers supply either providers or resolved values.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialCreationOptionsValidator_Factory implements Factory<CredentialCreationOptionsValidator> {
  /**
   * The field holds a Provider of CoroutineContextProvider, and newInstance receives the resolved
   * value under the shorter name context.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider;

  private final Provider<ExcludedCredentialsHelper> excludedCredentialsHelperProvider;

  /**
   * This field is a javax Provider wrapping CallingAppInfoProvider, and get() passes on the
   * unwrapped CallingAppInfoProvider.
   */
  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  public CredentialCreationOptionsValidator_Factory(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider,
      Provider<ExcludedCredentialsHelper> excludedCredentialsHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    this.contextProvider = contextProvider;
    this.digitalAssetLinkHelperProvider = digitalAssetLinkHelperProvider;
    this.excludedCredentialsHelperProvider = excludedCredentialsHelperProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
  }

  @Override
  public CredentialCreationOptionsValidator get() {
    // The four providers are read in constructor order. A new validator is constructed on every
    // call.
    return newInstance(contextProvider.get(), digitalAssetLinkHelperProvider.get(), excludedCredentialsHelperProvider.get(), callingAppInfoProvider.get());
  }

  public static CredentialCreationOptionsValidator_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider,
      Provider<ExcludedCredentialsHelper> excludedCredentialsHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    return new CredentialCreationOptionsValidator_Factory(contextProvider, digitalAssetLinkHelperProvider, excludedCredentialsHelperProvider, callingAppInfoProvider);
  }

  /**
   * The arguments are passed unchanged to the CredentialCreationOptionsValidator constructor, in
   * this order.
   */
  public static CredentialCreationOptionsValidator newInstance(
      CoroutineContextProvider context, DigitalAssetLinkHelper digitalAssetLinkHelper,
      ExcludedCredentialsHelper excludedCredentialsHelper,
      CallingAppInfoProvider callingAppInfoProvider) {
    return new CredentialCreationOptionsValidator(context, digitalAssetLinkHelper, excludedCredentialsHelper, callingAppInfoProvider);
  }
}
