/*
 * Supplies SyncPendingHandler by giving SyncImplModule a DataCache. The cache provider is stored
 * at construction, and each get() resolves it and routes both values through the static helper,
 * which rejects a null result.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.syncapi.SyncPendingHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncImplModule_ProvidesSyncPendingHandlerFactory implements Factory<SyncPendingHandler> {
  private final SyncImplModule module;

  private final Provider<DataCache> dataCacheProvider;

  public SyncImplModule_ProvidesSyncPendingHandlerFactory(SyncImplModule module, Provider<DataCache> dataCacheProvider) {
    this.module = module;
    this.dataCacheProvider = dataCacheProvider;
  }

  @Override
  public SyncPendingHandler get() {
    // The DataCache is fetched on every call and the handler is not kept, so two calls to get()
    // each make their own module call.
    return providesSyncPendingHandler(module, dataCacheProvider.get());
  }

  public static SyncImplModule_ProvidesSyncPendingHandlerFactory create(SyncImplModule module, Provider<DataCache> dataCacheProvider) {
    return new SyncImplModule_ProvidesSyncPendingHandlerFactory(module, dataCacheProvider);
  }

  public static SyncPendingHandler providesSyncPendingHandler(SyncImplModule instance, DataCache dataCache) {
    return Preconditions.checkNotNullFromProvides(instance.providesSyncPendingHandler(dataCache));
  }
}
