/*
 * Supplies an AssistedRegisterDeviceApiFactoryProvider by resolving an
 * AssistedRegisterDeviceApiFactory and passing it to
 * RegisterDeviceApiModule.INSTANCE.providesAssistedRegisterDeviceApiFactoryProvider.
 * AssistedRegisterDeviceApiFactory is used without an import, so it belongs to this same di
 * package. Each get() resolves the factory again and re-invokes the module.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceApiFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterDeviceApiModule_ProvidesAssistedRegisterDeviceApiFactoryProviderFactory implements Factory<AssistedRegisterDeviceApiFactoryProvider> {
  /**
   * Holds a Provider of the factory type, which is a different type from the
   * AssistedRegisterDeviceApiFactoryProvider that get() returns.
   */
  private final Provider<AssistedRegisterDeviceApiFactory> factoryProvider;

  public RegisterDeviceApiModule_ProvidesAssistedRegisterDeviceApiFactoryProviderFactory(
      Provider<AssistedRegisterDeviceApiFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AssistedRegisterDeviceApiFactoryProvider get() {
    return providesAssistedRegisterDeviceApiFactoryProvider(factoryProvider.get());
  }

  public static RegisterDeviceApiModule_ProvidesAssistedRegisterDeviceApiFactoryProviderFactory create(
      Provider<AssistedRegisterDeviceApiFactory> factoryProvider) {
    return new RegisterDeviceApiModule_ProvidesAssistedRegisterDeviceApiFactoryProviderFactory(factoryProvider);
  }

  /**
   * The parameter named factoryProvider receives an already resolved factory, not a Provider. A
   * null output from the module raises a NullPointerException.
   */
  public static AssistedRegisterDeviceApiFactoryProvider providesAssistedRegisterDeviceApiFactoryProvider(
      AssistedRegisterDeviceApiFactory factoryProvider) {
    return Preconditions.checkNotNullFromProvides(RegisterDeviceApiModule.INSTANCE.providesAssistedRegisterDeviceApiFactoryProvider(factoryProvider));
  }
}
