/*
 * Supplies WebauthnAssertion objects through Dagger's Factory contract. It holds providers for an
 * EcdsaHelper and a CallingAppInfoProvider, resolves both each time get runs, and passes them in
 * that order to the WebauthnAssertion constructor.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata;

import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EcdsaHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebauthnAssertion_Factory implements Factory<WebauthnAssertion> {
  private final Provider<EcdsaHelper> ecdsaHelperProvider;

  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  public WebauthnAssertion_Factory(Provider<EcdsaHelper> ecdsaHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    this.ecdsaHelperProvider = ecdsaHelperProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
  }

  @Override
  public WebauthnAssertion get() {
    // A new WebauthnAssertion is built on every call and nothing is cached here, so any scoping is
    // left to the providers.
    return newInstance(ecdsaHelperProvider.get(), callingAppInfoProvider.get());
  }

  public static WebauthnAssertion_Factory create(Provider<EcdsaHelper> ecdsaHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    return new WebauthnAssertion_Factory(ecdsaHelperProvider, callingAppInfoProvider);
  }

  /**
   * Static entry point that skips providers, for callers that already hold both dependencies.
   */
  public static WebauthnAssertion newInstance(EcdsaHelper ecdsaHelper,
      CallingAppInfoProvider callingAppInfoProvider) {
    return new WebauthnAssertion(ecdsaHelper, callingAppInfoProvider);
  }
}
