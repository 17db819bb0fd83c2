/*
 * Dagger factory that turns an APICommand, taken from apiCommandProvider, into the
 * ApiCommandInterface type through ApiModule.providesAPICommand.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesAPICommandFactory implements Factory<ApiCommandInterface> {
  private final ApiModule module;

  private final Provider<APICommand> apiCommandProvider;

  public ApiModule_ProvidesAPICommandFactory(ApiModule module,
      Provider<APICommand> apiCommandProvider) {
    this.module = module;
    this.apiCommandProvider = apiCommandProvider;
  }

  @Override
  public ApiCommandInterface get() {
    // The concrete APICommand is fetched first and then handed to the module; nothing is cached
    // here, so every get repeats both steps.
    return providesAPICommand(module, apiCommandProvider.get());
  }

  public static ApiModule_ProvidesAPICommandFactory create(ApiModule module,
      Provider<APICommand> apiCommandProvider) {
    return new ApiModule_ProvidesAPICommandFactory(module, apiCommandProvider);
  }

  public static ApiCommandInterface providesAPICommand(ApiModule instance, APICommand apiCommand) {
    // checkNotNullFromProvides rejects a null return with a NullPointerException, so an injected
    // ApiCommandInterface is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesAPICommand(apiCommand));
  }
}
