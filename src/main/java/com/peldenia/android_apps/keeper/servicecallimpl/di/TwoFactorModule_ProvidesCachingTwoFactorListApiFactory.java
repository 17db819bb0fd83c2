/*
 * Produces a TwoFactorListApi from a CachingTwoFactorListApi through
 * TwoFactorModule.providesCachingTwoFactorListApi. It returns the same interface type as the basic
 * list factory, but hands the module the caching implementation instead of
 * DefaultTwoFactorListApi. The module instance and provider are fixed when create or the
 * constructor runs.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.CachingTwoFactorListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesCachingTwoFactorListApiFactory implements Factory<TwoFactorListApi> {
  private final TwoFactorModule module;

  /**
   * Each get pulls a fresh value from this provider, so any caching across calls depends on how
   * that provider is scoped.
   */
  private final Provider<CachingTwoFactorListApi> cachingTwoFactorListApiProvider;

  public TwoFactorModule_ProvidesCachingTwoFactorListApiFactory(TwoFactorModule module,
      Provider<CachingTwoFactorListApi> cachingTwoFactorListApiProvider) {
    this.module = module;
    this.cachingTwoFactorListApiProvider = cachingTwoFactorListApiProvider;
  }

  @Override
  public TwoFactorListApi get() {
    // The module is passed explicitly because providesCachingTwoFactorListApi is an instance
    // method.
    return providesCachingTwoFactorListApi(module, cachingTwoFactorListApiProvider.get());
  }

  public static TwoFactorModule_ProvidesCachingTwoFactorListApiFactory create(TwoFactorModule module,
      Provider<CachingTwoFactorListApi> cachingTwoFactorListApiProvider) {
    return new TwoFactorModule_ProvidesCachingTwoFactorListApiFactory(module, cachingTwoFactorListApiProvider);
  }

  public static TwoFactorListApi providesCachingTwoFactorListApi(TwoFactorModule instance,
      CachingTwoFactorListApi cachingTwoFactorListApi) {
    return Preconditions.checkNotNullFromProvides(instance.providesCachingTwoFactorListApi(cachingTwoFactorListApi));
  }
}
