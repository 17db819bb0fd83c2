/*
 * Dagger factory for EncryptedDeviceTokenModel: get takes the application Context from
 * appContextProvider and passes it to ApiModule.providesEncryptedDeviceTokenModel, refusing a null
 * result.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesEncryptedDeviceTokenModelFactory implements Factory<EncryptedDeviceTokenModel> {
  private final ApiModule module;

  private final Provider<Context> appContextProvider;

  public ApiModule_ProvidesEncryptedDeviceTokenModelFactory(ApiModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EncryptedDeviceTokenModel get() {
    // No instance is kept here, so each call asks the provider for a Context and the module for a
    // fresh result.
    return providesEncryptedDeviceTokenModel(module, appContextProvider.get());
  }

  public static ApiModule_ProvidesEncryptedDeviceTokenModelFactory create(ApiModule module,
      Provider<Context> appContextProvider) {
    return new ApiModule_ProvidesEncryptedDeviceTokenModelFactory(module, appContextProvider);
  }

  public static EncryptedDeviceTokenModel providesEncryptedDeviceTokenModel(ApiModule instance,
      Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesEncryptedDeviceTokenModel(appContext));
  }
}
