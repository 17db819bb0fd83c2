/*
 * Exposes DefaultRegisterDeviceApi as RegisterDeviceApi. get() resolves the concrete object from
 * its provider and passes it through RegisterDeviceApiModule.INSTANCE.providesRegisterDeviceApi,
 * the module that also supplies the assisted factory provider for device registration.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterDeviceApiModule_ProvidesRegisterDeviceApiFactory implements Factory<RegisterDeviceApi> {
  /**
   * Invoked on every get(). This factory caches nothing, so instance reuse depends on the
   * provider's own scoping.
   */
  private final Provider<DefaultRegisterDeviceApi> registerDeviceApiProvider;

  public RegisterDeviceApiModule_ProvidesRegisterDeviceApiFactory(
      Provider<DefaultRegisterDeviceApi> registerDeviceApiProvider) {
    this.registerDeviceApiProvider = registerDeviceApiProvider;
  }

  @Override
  public RegisterDeviceApi get() {
    return providesRegisterDeviceApi(registerDeviceApiProvider.get());
  }

  public static RegisterDeviceApiModule_ProvidesRegisterDeviceApiFactory create(
      Provider<DefaultRegisterDeviceApi> registerDeviceApiProvider) {
    return new RegisterDeviceApiModule_ProvidesRegisterDeviceApiFactory(registerDeviceApiProvider);
  }

  /**
   * Static form used by get(). If the module returns null, a NullPointerException is thrown
   * instead of returning it.
   */
  public static RegisterDeviceApi providesRegisterDeviceApi(
      DefaultRegisterDeviceApi defaultRegisterDeviceApi) {
    return Preconditions.checkNotNullFromProvides(RegisterDeviceApiModule.INSTANCE.providesRegisterDeviceApi(defaultRegisterDeviceApi));
  }
}
