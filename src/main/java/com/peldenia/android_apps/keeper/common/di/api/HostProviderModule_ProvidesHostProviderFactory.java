/*
 * Dagger factory that returns HostProviderModule.providesHostProvider on each get; the module
 * method takes no arguments.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.api.HostProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HostProviderModule_ProvidesHostProviderFactory implements Factory<HostProvider> {
  private final HostProviderModule module;

  public HostProviderModule_ProvidesHostProviderFactory(HostProviderModule module) {
    this.module = module;
  }

  @Override
  public HostProvider get() {
    return providesHostProvider(module);
  }

  public static HostProviderModule_ProvidesHostProviderFactory create(HostProviderModule module) {
    return new HostProviderModule_ProvidesHostProviderFactory(module);
  }

  public static HostProvider providesHostProvider(HostProviderModule instance) {
    // A null result becomes a NullPointerException here, so an injected HostProvider is never
    // null; nothing is cached, so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.providesHostProvider());
  }
}
