/*
 * Dagger factory that builds a TwoFactorExpirationMenuHelper from three providers. create() only
 * wraps the providers, so no dependency is resolved at that point. get() pulls a value from each
 * provider on every call and passes them to newInstance in constructor order.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.utils;

import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwoFactorExpirationMenuHelper_Factory implements Factory<TwoFactorExpirationMenuHelper> {
  // Providers are stored instead of their values, so resolution is deferred and repeated on each
  // get() call. Whether each call yields a shared or a new object depends on how the graph binds
  // that type.
  private final Provider<SettingsInterface> settingsInterfaceProvider;

  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<EnforcementHelper> enforcementHelperProvider;

  public TwoFactorExpirationMenuHelper_Factory(
      Provider<SettingsInterface> settingsInterfaceProvider,
      Provider<KeyManager> keyManagerProvider,
      Provider<EnforcementHelper> enforcementHelperProvider) {
    this.settingsInterfaceProvider = settingsInterfaceProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
  }

  @Override
  public TwoFactorExpirationMenuHelper get() {
    return newInstance(settingsInterfaceProvider.get(), keyManagerProvider.get(), enforcementHelperProvider.get());
  }

  public static TwoFactorExpirationMenuHelper_Factory create(
      Provider<SettingsInterface> settingsInterfaceProvider,
      Provider<KeyManager> keyManagerProvider, Provider<EnforcementHelper> enforcementHelperProvider) {
    return new TwoFactorExpirationMenuHelper_Factory(settingsInterfaceProvider, keyManagerProvider, enforcementHelperProvider);
  }

  // Static entry point that skips the providers, so callers holding already-resolved dependencies
  // can build the helper directly.
  public static TwoFactorExpirationMenuHelper newInstance(SettingsInterface settingsInterface,
      KeyManager keyManager, EnforcementHelper enforcementHelper) {
    return new TwoFactorExpirationMenuHelper(settingsInterface, keyManager, enforcementHelper);
  }
}
