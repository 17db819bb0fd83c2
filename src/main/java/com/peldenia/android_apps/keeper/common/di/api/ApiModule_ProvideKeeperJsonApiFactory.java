/*
 * Dagger factory that exposes a DefaultKeeperBiApi as the KeeperBiApi interface: get obtains the
 * concrete object from keeperJsonApiProvider and passes it through ApiModule.provideKeeperJsonApi.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.api.DefaultKeeperBiApi;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperBiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideKeeperJsonApiFactory implements Factory<KeeperBiApi> {
  private final ApiModule module;

  private final Provider<DefaultKeeperBiApi> keeperJsonApiProvider;

  public ApiModule_ProvideKeeperJsonApiFactory(ApiModule module,
      Provider<DefaultKeeperBiApi> keeperJsonApiProvider) {
    this.module = module;
    this.keeperJsonApiProvider = keeperJsonApiProvider;
  }

  @Override
  public KeeperBiApi get() {
    // Whether the same DefaultKeeperBiApi comes back each time depends on the provider passed in;
    // this factory adds no caching of its own.
    return provideKeeperJsonApi(module, keeperJsonApiProvider.get());
  }

  public static ApiModule_ProvideKeeperJsonApiFactory create(ApiModule module,
      Provider<DefaultKeeperBiApi> keeperJsonApiProvider) {
    return new ApiModule_ProvideKeeperJsonApiFactory(module, keeperJsonApiProvider);
  }

  public static KeeperBiApi provideKeeperJsonApi(ApiModule instance,
      DefaultKeeperBiApi keeperJsonApi) {
    // A null result from the module throws a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideKeeperJsonApi(keeperJsonApi));
  }
}
