/*
 * Creates EnforcedTwoFactorChannelsImpl objects, each built around an EnforcementHelper that is
 * drawn from the injected provider when get is called. newInstance holds the constructor call, so
 * a caller that already has a helper can construct an instance directly.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.enforcement;

import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnforcedTwoFactorChannelsImpl_Factory implements Factory<EnforcedTwoFactorChannelsImpl> {
  private final Provider<EnforcementHelper> enforcementHelperProvider;

  public EnforcedTwoFactorChannelsImpl_Factory(
      Provider<EnforcementHelper> enforcementHelperProvider) {
    this.enforcementHelperProvider = enforcementHelperProvider;
  }

  @Override
  public EnforcedTwoFactorChannelsImpl get() {
    // Each call builds a new EnforcedTwoFactorChannelsImpl. Whether the EnforcementHelper is
    // shared depends on the provider.
    return newInstance(enforcementHelperProvider.get());
  }

  public static EnforcedTwoFactorChannelsImpl_Factory create(
      Provider<EnforcementHelper> enforcementHelperProvider) {
    return new EnforcedTwoFactorChannelsImpl_Factory(enforcementHelperProvider);
  }

  public static EnforcedTwoFactorChannelsImpl newInstance(EnforcementHelper enforcementHelper) {
    return new EnforcedTwoFactorChannelsImpl(enforcementHelper);
  }
}
