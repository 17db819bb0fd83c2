/*
 * Exposes DefaultRegisterDeviceInRegionApi as RegisterDeviceInRegionApi. get() resolves the
 * concrete object and routes it through
 * RegisterDeviceInRegionModule.INSTANCE.providesRegisterDeviceInRegionApi, which also backs the
 * assisted in-region factory provider.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceInRegionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterDeviceInRegionModule_ProvidesRegisterDeviceInRegionApiFactory implements Factory<RegisterDeviceInRegionApi> {
  /**
   * Queried on every get() call. Whether callers share one DefaultRegisterDeviceInRegionApi
   * depends on that provider's binding, since this factory stores no instance.
   */
  private final Provider<DefaultRegisterDeviceInRegionApi> registerDeviceInRegionApiProvider;

  public RegisterDeviceInRegionModule_ProvidesRegisterDeviceInRegionApiFactory(
      Provider<DefaultRegisterDeviceInRegionApi> registerDeviceInRegionApiProvider) {
    this.registerDeviceInRegionApiProvider = registerDeviceInRegionApiProvider;
  }

  @Override
  public RegisterDeviceInRegionApi get() {
    return providesRegisterDeviceInRegionApi(registerDeviceInRegionApiProvider.get());
  }

  public static RegisterDeviceInRegionModule_ProvidesRegisterDeviceInRegionApiFactory create(
      Provider<DefaultRegisterDeviceInRegionApi> registerDeviceInRegionApiProvider) {
    return new RegisterDeviceInRegionModule_ProvidesRegisterDeviceInRegionApiFactory(registerDeviceInRegionApiProvider);
  }

  /**
   * Static path used by get(), and usable directly with an existing implementation. Null from the
   * module is turned into a NullPointerException.
   */
  public static RegisterDeviceInRegionApi providesRegisterDeviceInRegionApi(
      DefaultRegisterDeviceInRegionApi defaultRegisterDeviceInRegionApi) {
    return Preconditions.checkNotNullFromProvides(RegisterDeviceInRegionModule.INSTANCE.providesRegisterDeviceInRegionApi(defaultRegisterDeviceInRegionApi));
  }
}
