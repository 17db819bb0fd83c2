/*
 * Turns a DeviceRenameApiDefault into the DeviceRenameApi interface through a DeviceRenameModule
 * instance supplied by the caller.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi;
import com.peldenia.android_apps.keeper.servicecallimpl.devicerename.DeviceRenameApiDefault;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records that this binding is Singleton-scoped, so its component keeps one DeviceRenameApi for
 * all requests.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class DeviceRenameModule_ProvidesDeviceRenameApiFactory implements Factory<DeviceRenameApi> {
  public static DeviceRenameApi proxyProvidesDeviceRenameApi(DeviceRenameModule module,
      DeviceRenameApiDefault drad) {
    // A null result from the provides method throws NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.providesDeviceRenameApi(drad));
  }
}
