/*
 * Builds the CallingAppInfoProvider binding by taking an AndroidCallingAppInfoProvider from its
 * provider and passing it through the module's providesCallingAppInfoProvider. The result is
 * returned typed as the interface. The static create wraps the constructor, and the static
 * provides method lets a caller that already holds an implementation skip the provider.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di;

import com.peldenia.android_apps.keeper.passkeyimpl.util.AndroidCallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasskeySingletonModule_ProvidesCallingAppInfoProviderFactory implements Factory<CallingAppInfoProvider> {
  private final PasskeySingletonModule module;

  /**
   * Resolved lazily, since nothing is fetched from this provider until get() runs, and it is
   * fetched again on every call.
   */
  private final Provider<AndroidCallingAppInfoProvider> callingAppInfoProvider;

  public PasskeySingletonModule_ProvidesCallingAppInfoProviderFactory(PasskeySingletonModule module,
      Provider<AndroidCallingAppInfoProvider> callingAppInfoProvider) {
    this.module = module;
    this.callingAppInfoProvider = callingAppInfoProvider;
  }

  @Override
  public CallingAppInfoProvider get() {
    return providesCallingAppInfoProvider(module, callingAppInfoProvider.get());
  }

  public static PasskeySingletonModule_ProvidesCallingAppInfoProviderFactory create(
      PasskeySingletonModule module, Provider<AndroidCallingAppInfoProvider> callingAppInfoProvider) {
    return new PasskeySingletonModule_ProvidesCallingAppInfoProviderFactory(module, callingAppInfoProvider);
  }

  public static CallingAppInfoProvider providesCallingAppInfoProvider(PasskeySingletonModule module,
      AndroidCallingAppInfoProvider callingAppInfoProvider) {
    // A null from the module method becomes a NullPointerException here rather than reaching
    // whatever asked for the CallingAppInfoProvider.
    return Preconditions.checkNotNullFromProvides(module.providesCallingAppInfoProvider(callingAppInfoProvider));
  }
}
