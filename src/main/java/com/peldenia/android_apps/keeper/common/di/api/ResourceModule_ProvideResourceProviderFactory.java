/*
 * Dagger factory for ResourceProvider that feeds the application Context from appContextProvider
 * into ResourceModule.provideResourceProvider on each get.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final ResourceModule module;

  private final Provider<Context> appContextProvider;

  public ResourceModule_ProvideResourceProviderFactory(ResourceModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ResourceProvider get() {
    // The Context is looked up when get runs, not when the factory is built, and no result is
    // cached.
    return provideResourceProvider(module, appContextProvider.get());
  }

  public static ResourceModule_ProvideResourceProviderFactory create(ResourceModule module,
      Provider<Context> appContextProvider) {
    return new ResourceModule_ProvideResourceProviderFactory(module, appContextProvider);
  }

  public static ResourceProvider provideResourceProvider(ResourceModule instance, Context appContext) {
    // This static form can be called without a provider; checkNotNullFromProvides throws a
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceProvider(appContext));
  }
}
