/*
 * Produces WebauthnAttestation objects for Dagger. The create method stores providers for an
 * EcKeyPairHelper and a CallingAppInfoProvider, and get resolves each provider once per call and
 * forwards the results to newInstance, which calls the constructor directly.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata;

import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EcKeyPairHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebauthnAttestation_Factory implements Factory<WebauthnAttestation> {
  private final Provider<EcKeyPairHelper> ecKeyPairHelperProvider;

  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  public WebauthnAttestation_Factory(Provider<EcKeyPairHelper> ecKeyPairHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    this.ecKeyPairHelperProvider = ecKeyPairHelperProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
  }

  @Override
  public WebauthnAttestation get() {
    // No instance is cached, so each get returns a distinct WebauthnAttestation.
    return newInstance(ecKeyPairHelperProvider.get(), callingAppInfoProvider.get());
  }

  public static WebauthnAttestation_Factory create(
      Provider<EcKeyPairHelper> ecKeyPairHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    return new WebauthnAttestation_Factory(ecKeyPairHelperProvider, callingAppInfoProvider);
  }

  /**
   * Usable without providers when both helpers are already at hand; the argument order matches the
   * constructor's.
   */
  public static WebauthnAttestation newInstance(EcKeyPairHelper ecKeyPairHelper,
      CallingAppInfoProvider callingAppInfoProvider) {
    return new WebauthnAttestation(ecKeyPairHelper, callingAppInfoProvider);
  }
}
