/*
 * Exposes an EnforcedTwoFactorChannelsImpl under the EnforcedTwoFactorChannels interface. The get
 * method pulls an implementation from its provider and passes it through the module's
 * providesEnforcedTwoFactorChannels method. The static providesEnforcedTwoFactorChannels does the
 * same for a caller that already holds both objects, and create is a static equivalent of the
 * constructor.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.di;

import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels;
import com.peldenia.android_apps.keeper.twofactorimpl.enforcement.EnforcedTwoFactorChannelsImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorSingletonModule_ProvidesEnforcedTwoFactorChannelsFactory implements Factory<EnforcedTwoFactorChannels> {
  private final TwoFactorSingletonModule module;

  private final Provider<EnforcedTwoFactorChannelsImpl> enforcedTwoFactorChannelsProvider;

  public TwoFactorSingletonModule_ProvidesEnforcedTwoFactorChannelsFactory(
      TwoFactorSingletonModule module,
      Provider<EnforcedTwoFactorChannelsImpl> enforcedTwoFactorChannelsProvider) {
    this.module = module;
    this.enforcedTwoFactorChannelsProvider = enforcedTwoFactorChannelsProvider;
  }

  @Override
  public EnforcedTwoFactorChannels get() {
    // The implementation is requested at call time. Whether the same instance comes back on each
    // call depends on how enforcedTwoFactorChannelsProvider is scoped, not on this class.
    return providesEnforcedTwoFactorChannels(module, enforcedTwoFactorChannelsProvider.get());
  }

  public static TwoFactorSingletonModule_ProvidesEnforcedTwoFactorChannelsFactory create(
      TwoFactorSingletonModule module,
      Provider<EnforcedTwoFactorChannelsImpl> enforcedTwoFactorChannelsProvider) {
    return new TwoFactorSingletonModule_ProvidesEnforcedTwoFactorChannelsFactory(module, enforcedTwoFactorChannelsProvider);
  }

  public static EnforcedTwoFactorChannels providesEnforcedTwoFactorChannels(
      TwoFactorSingletonModule instance, EnforcedTwoFactorChannelsImpl enforcedTwoFactorChannels) {
    // A null from the module method raises a NullPointerException here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.providesEnforcedTwoFactorChannels(enforcedTwoFactorChannels));
  }
}
