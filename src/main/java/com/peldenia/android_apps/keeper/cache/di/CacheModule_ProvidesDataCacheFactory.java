/*
 * Supplies DataCache instances to Dagger: each get calls the module's providesDataCache again, and
 * checkNotNullFromProvides throws a NullPointerException if it returns null.
 */
package com.peldenia.android_apps.keeper.cache.di;

import com.peldenia.android_apps.keeper.cache.DataCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheModule_ProvidesDataCacheFactory implements Factory<DataCache> {
  private final CacheModule module;

  public CacheModule_ProvidesDataCacheFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public DataCache get() {
    return providesDataCache(module);
  }

  public static CacheModule_ProvidesDataCacheFactory create(CacheModule module) {
    return new CacheModule_ProvidesDataCacheFactory(module);
  }

  public static DataCache providesDataCache(CacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDataCache());
  }
}
