/*
 * Supplies BeginGetRequestPasskeySearchFilter objects to a Dagger graph from four providers: a
 * core utilities facade, a passkey field helper provider, a digital asset link helper and a
 * calling-app info provider. get resolves each provider once per call and passes the values to
 * newInstance, which runs the filter's constructor, so every get yields a distinct filter object.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential;

import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeginGetRequestPasskeySearchFilter_Factory implements Factory<BeginGetRequestPasskeySearchFilter> {
  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  private final Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider;

  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  /**
   * Keeps the providers unresolved; no dependency is obtained until get.
   */
  public BeginGetRequestPasskeySearchFilter_Factory(Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
    this.digitalAssetLinkHelperProvider = digitalAssetLinkHelperProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
  }

  @Override
  public BeginGetRequestPasskeySearchFilter get() {
    // Resolves the four providers left to right in field order and builds the filter from their
    // values; an exception from any provider stops construction before the filter exists.
    return newInstance(coreUtilsFacadeProvider.get(), passkeyFieldHelperProvider.get(), digitalAssetLinkHelperProvider.get(), callingAppInfoProvider.get());
  }

  public static BeginGetRequestPasskeySearchFilter_Factory create(
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<DigitalAssetLinkHelper> digitalAssetLinkHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider) {
    return new BeginGetRequestPasskeySearchFilter_Factory(coreUtilsFacadeProvider, passkeyFieldHelperProvider, digitalAssetLinkHelperProvider, callingAppInfoProvider);
  }

  /**
   * Direct construction path for callers that already have the four dependencies; get relies on it
   * as well.
   */
  public static BeginGetRequestPasskeySearchFilter newInstance(CoreUtilsFacade coreUtilsFacade,
      PasskeyFieldHelperProvider passkeyFieldHelperProvider,
      DigitalAssetLinkHelper digitalAssetLinkHelper,
      CallingAppInfoProvider callingAppInfoProvider) {
    return new BeginGetRequestPasskeySearchFilter(coreUtilsFacade, passkeyFieldHelperProvider, digitalAssetLinkHelper, callingAppInfoProvider);
  }
}
