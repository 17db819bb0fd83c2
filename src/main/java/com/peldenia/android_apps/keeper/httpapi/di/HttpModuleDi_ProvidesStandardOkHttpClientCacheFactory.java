/*
 * Supplies the OkHttpClientCache bound under the StandardOkHttpClientCache qualifier by passing a
 * DefaultOkHttpClientCache to the given HttpModuleDi. The binding is marked Singleton, so the
 * component keeps the first result for its lifetime.
 */
package com.peldenia.android_apps.keeper.httpapi.di;

import com.peldenia.android_apps.keeper.httpapi.DefaultOkHttpClientCache;
import com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.peldenia.android_apps.keeper.httpapi.StandardOkHttpClientCache")
@DaggerGenerated
public abstract class HttpModuleDi_ProvidesStandardOkHttpClientCacheFactory implements Factory<OkHttpClientCache> {
  public static OkHttpClientCache providesStandardOkHttpClientCache(HttpModuleDi instance,
      DefaultOkHttpClientCache cache) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesStandardOkHttpClientCache(cache));
  }
}
