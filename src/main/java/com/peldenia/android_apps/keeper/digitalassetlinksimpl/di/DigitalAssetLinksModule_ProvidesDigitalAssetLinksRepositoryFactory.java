/*
 * Exposes a DigitalAssetLinksRepositoryImpl as a DigitalAssetLinksRepository by routing it through
 * DigitalAssetLinksModule.providesDigitalAssetLinksRepository. get() first obtains an
 * implementation from the Provider, then lets the stored module instance return the value that is
 * bound to the interface.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl.di;

import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinksRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DigitalAssetLinksModule_ProvidesDigitalAssetLinksRepositoryFactory implements Factory<DigitalAssetLinksRepository> {
  /**
   * The module object is kept because providesDigitalAssetLinksRepository is an instance method,
   * and it is invoked on this object at every get().
   */
  private final DigitalAssetLinksModule module;

  private final Provider<DigitalAssetLinksRepositoryImpl> digitalAssetLinksRepositoryProvider;

  public DigitalAssetLinksModule_ProvidesDigitalAssetLinksRepositoryFactory(
      DigitalAssetLinksModule module,
      Provider<DigitalAssetLinksRepositoryImpl> digitalAssetLinksRepositoryProvider) {
    this.module = module;
    this.digitalAssetLinksRepositoryProvider = digitalAssetLinksRepositoryProvider;
  }

  @Override
  public DigitalAssetLinksRepository get() {
    return providesDigitalAssetLinksRepository(module, digitalAssetLinksRepositoryProvider.get());
  }

  public static DigitalAssetLinksModule_ProvidesDigitalAssetLinksRepositoryFactory create(
      DigitalAssetLinksModule module,
      Provider<DigitalAssetLinksRepositoryImpl> digitalAssetLinksRepositoryProvider) {
    return new DigitalAssetLinksModule_ProvidesDigitalAssetLinksRepositoryFactory(module, digitalAssetLinksRepositoryProvider);
  }

  public static DigitalAssetLinksRepository providesDigitalAssetLinksRepository(
      DigitalAssetLinksModule instance,
      DigitalAssetLinksRepositoryImpl digitalAssetLinksRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // null is therefore never handed to anything that depends on the DigitalAssetLinksRepository
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.providesDigitalAssetLinksRepository(digitalAssetLinksRepository));
  }
}
