/*
 * Dagger factory for CoroutineContextProvider, where get and the static helper both call the
 * module's provideCoroutineContextProvider, and the result must not be null.
 */
package com.peldenia.android_apps.keeper.common.di;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory implements Factory<CoroutineContextProvider> {
  private final CoroutineContextProviderModule module;

  public CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory(
      CoroutineContextProviderModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContextProvider get() {
    return provideCoroutineContextProvider(module);
  }

  public static CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory create(
      CoroutineContextProviderModule module) {
    return new CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory(module);
  }

  public static CoroutineContextProvider provideCoroutineContextProvider(
      CoroutineContextProviderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive null; nothing is cached, so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineContextProvider());
  }
}
