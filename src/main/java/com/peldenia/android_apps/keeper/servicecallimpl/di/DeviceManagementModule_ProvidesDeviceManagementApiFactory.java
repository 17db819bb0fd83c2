/*
 * Turns a DeviceManagementApiDefault into the DeviceManagementApi interface through a
 * DeviceManagementModule instance supplied by the caller, unlike the factories that use a shared
 * INSTANCE.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi;
import com.peldenia.android_apps.keeper.servicecallimpl.devicemanagement.DeviceManagementApiDefault;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DeviceManagementModule_ProvidesDeviceManagementApiFactory implements Factory<DeviceManagementApi> {
  public static DeviceManagementApi proxyProvidesDeviceManagementApi(DeviceManagementModule module,
      DeviceManagementApiDefault dmad) {
    // The module argument must not be null, and a null result from the provides method throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.providesDeviceManagementApi(dmad));
  }
}
