/*
 * Lets callers build an AssistedRegisterDeviceInRegionApi for a KeeperRestApi supplied at call
 * time. The interface method create hands that KeeperRestApi to the held
 * AssistedRegisterDeviceInRegionApi_Factory. The static create registers a single instance of this
 * class with the graph via InstanceFactory, which returns that same instance on every get.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceInRegionApi_Factory;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AssistedRegisterDeviceInRegionApiFactory_Impl implements AssistedRegisterDeviceInRegionApiFactory {
  private final AssistedRegisterDeviceInRegionApi_Factory delegateFactory;

  AssistedRegisterDeviceInRegionApiFactory_Impl(
      AssistedRegisterDeviceInRegionApi_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AssistedRegisterDeviceInRegionApi create(KeeperRestApi keeperRestApi) {
    // The delegate's get takes the runtime argument; this class adds no checks or caching of its
    // own.
    return delegateFactory.get(keeperRestApi);
  }

  public static Provider<AssistedRegisterDeviceInRegionApiFactory> create(
      AssistedRegisterDeviceInRegionApi_Factory delegateFactory) {
    return InstanceFactory.create(new AssistedRegisterDeviceInRegionApiFactory_Impl(delegateFactory));
  }
}
