/*
 * Builds CachingTwoFactorListApi objects for Dagger from two providers, one for a TwoFactorListApi
 * and one for a DataCache. Each get call resolves both providers in order, first the list API and
 * then the cache, and passes the two values to newInstance, whose argument order matches the
 * constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CachingTwoFactorListApi_Factory implements Factory<CachingTwoFactorListApi> {
  private final Provider<TwoFactorListApi> twoFactorListApiProvider;

  private final Provider<DataCache> cacheProvider;

  public CachingTwoFactorListApi_Factory(Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<DataCache> cacheProvider) {
    this.twoFactorListApiProvider = twoFactorListApiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CachingTwoFactorListApi get() {
    // Both providers are resolved on every call, so a new CachingTwoFactorListApi is built each
    // time.
    return newInstance(twoFactorListApiProvider.get(), cacheProvider.get());
  }

  public static CachingTwoFactorListApi_Factory create(
      Provider<TwoFactorListApi> twoFactorListApiProvider, Provider<DataCache> cacheProvider) {
    return new CachingTwoFactorListApi_Factory(twoFactorListApiProvider, cacheProvider);
  }

  public static CachingTwoFactorListApi newInstance(TwoFactorListApi twoFactorListApi,
      DataCache cache) {
    return new CachingTwoFactorListApi(twoFactorListApi, cache);
  }
}
