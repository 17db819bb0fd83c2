/*
 * Implements the AssistedRegisterDeviceApiFactory interface so callers can build an
 * AssistedRegisterDeviceApi for a KeeperRestApi they choose at runtime. create forwards that
 * argument to the generated AssistedRegisterDeviceApi_Factory. The static create wraps one
 * instance in an InstanceFactory, so every injection gets the same factory object.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceApi_Factory;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AssistedRegisterDeviceApiFactory_Impl implements AssistedRegisterDeviceApiFactory {
  private final AssistedRegisterDeviceApi_Factory delegateFactory;

  /**
   * Package-private; outside the package, the static create is the way to obtain one.
   */
  AssistedRegisterDeviceApiFactory_Impl(AssistedRegisterDeviceApi_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AssistedRegisterDeviceApi create(KeeperRestApi keeperRestApi) {
    return delegateFactory.get(keeperRestApi);
  }

  public static Provider<AssistedRegisterDeviceApiFactory> create(
      AssistedRegisterDeviceApi_Factory delegateFactory) {
    return InstanceFactory.create(new AssistedRegisterDeviceApiFactory_Impl(delegateFactory));
  }
}
