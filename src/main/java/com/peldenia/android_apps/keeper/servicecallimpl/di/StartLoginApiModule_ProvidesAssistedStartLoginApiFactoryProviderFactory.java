/*
 * Supplies an AssistedStartLoginApiFactoryProvider by fetching an AssistedStartLoginApiFactory
 * from the held provider and passing it to StartLoginApiModule.INSTANCE. This factory sits
 * alongside the StartLoginApi factory for the same module, but it exposes the factory-provider
 * type instead of a ready StartLoginApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedStartLoginApiFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartLoginApiModule_ProvidesAssistedStartLoginApiFactoryProviderFactory implements Factory<AssistedStartLoginApiFactoryProvider> {
  /**
   * AssistedStartLoginApiFactory is resolved from this package, so no import is needed for it.
   */
  private final Provider<AssistedStartLoginApiFactory> factoryProvider;

  public StartLoginApiModule_ProvidesAssistedStartLoginApiFactoryProviderFactory(
      Provider<AssistedStartLoginApiFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AssistedStartLoginApiFactoryProvider get() {
    return providesAssistedStartLoginApiFactoryProvider(factoryProvider.get());
  }

  public static StartLoginApiModule_ProvidesAssistedStartLoginApiFactoryProviderFactory create(
      Provider<AssistedStartLoginApiFactory> factoryProvider) {
    return new StartLoginApiModule_ProvidesAssistedStartLoginApiFactoryProviderFactory(factoryProvider);
  }

  public static AssistedStartLoginApiFactoryProvider providesAssistedStartLoginApiFactoryProvider(
      AssistedStartLoginApiFactory factory) {
    // The module's return value is null-checked; a null causes a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(StartLoginApiModule.INSTANCE.providesAssistedStartLoginApiFactoryProvider(factory));
  }
}
