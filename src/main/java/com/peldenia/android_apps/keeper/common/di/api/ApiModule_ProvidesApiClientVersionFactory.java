/*
 * Dagger factory that returns ApiModule.providesApiClientVersion on each get and needs no input
 * besides the module.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidesApiClientVersionFactory implements Factory<ApiClientVersion> {
  private final ApiModule module;

  public ApiModule_ProvidesApiClientVersionFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ApiClientVersion get() {
    return providesApiClientVersion(module);
  }

  /**
   * create is equivalent to calling the constructor with the same module.
   */
  public static ApiModule_ProvidesApiClientVersionFactory create(ApiModule module) {
    return new ApiModule_ProvidesApiClientVersionFactory(module);
  }

  public static ApiClientVersion providesApiClientVersion(ApiModule instance) {
    // A null from the module is turned into a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.providesApiClientVersion());
  }
}
