/*
 * Supplies an AssistedRegisterDeviceInRegionApiFactoryProvider by resolving an
 * AssistedRegisterDeviceInRegionApiFactory, a type from this same di package, and handing it to
 * RegisterDeviceInRegionModule.INSTANCE. It mirrors the plain register-device wiring for the
 * in-region variant, and each get() repeats the resolution and the module call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceInRegionApiFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterDeviceInRegionModule_ProvidesAssistedRegisterDeviceInRegionApiFactoryProviderFactory implements Factory<AssistedRegisterDeviceInRegionApiFactoryProvider> {
  /**
   * Provides the factory that gets wrapped. It is a Provider of the factory, not of the wrapper
   * type returned by get().
   */
  private final Provider<AssistedRegisterDeviceInRegionApiFactory> factoryProvider;

  public RegisterDeviceInRegionModule_ProvidesAssistedRegisterDeviceInRegionApiFactoryProviderFactory(
      Provider<AssistedRegisterDeviceInRegionApiFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AssistedRegisterDeviceInRegionApiFactoryProvider get() {
    return providesAssistedRegisterDeviceInRegionApiFactoryProvider(factoryProvider.get());
  }

  public static RegisterDeviceInRegionModule_ProvidesAssistedRegisterDeviceInRegionApiFactoryProviderFactory create(
      Provider<AssistedRegisterDeviceInRegionApiFactory> factoryProvider) {
    return new RegisterDeviceInRegionModule_ProvidesAssistedRegisterDeviceInRegionApiFactoryProviderFactory(factoryProvider);
  }

  /**
   * Receives a resolved factory despite the parameter name. A null module result raises a
   * NullPointerException.
   */
  public static AssistedRegisterDeviceInRegionApiFactoryProvider providesAssistedRegisterDeviceInRegionApiFactoryProvider(
      AssistedRegisterDeviceInRegionApiFactory factoryProvider) {
    return Preconditions.checkNotNullFromProvides(RegisterDeviceInRegionModule.INSTANCE.providesAssistedRegisterDeviceInRegionApiFactoryProvider(factoryProvider));
  }
}
