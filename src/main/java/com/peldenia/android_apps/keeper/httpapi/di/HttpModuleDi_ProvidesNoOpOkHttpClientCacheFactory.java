/*
 * Supplies an OkHttpClientCache under the NoOpOkHttpClientCache qualifier by calling the given
 * HttpModuleDi, which takes no inputs for this binding.
 */
package com.peldenia.android_apps.keeper.httpapi.di;

import com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("com.peldenia.android_apps.keeper.httpapi.NoOpOkHttpClientCache")
@ScopeMetadata
@DaggerGenerated
public abstract class HttpModuleDi_ProvidesNoOpOkHttpClientCacheFactory implements Factory<OkHttpClientCache> {
  public static OkHttpClientCache providesNoOpOkHttpClientCache(HttpModuleDi instance) {
    // With no scope on this binding, each injection calls the module again; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesNoOpOkHttpClientCache());
  }
}
