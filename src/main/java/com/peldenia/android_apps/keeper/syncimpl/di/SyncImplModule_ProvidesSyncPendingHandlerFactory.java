package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.syncapi.SyncPendingHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncPendingHandlerFactory implements Factory<SyncPendingHandler> {
  /**
   * Hands the DataCache to the module unchanged. If providesSyncPendingHandler returns null,
   * checkNotNullFromProvides throws NullPointerException instead of injecting null.
   */
  public static SyncPendingHandler provideSyncPendingHandler(SyncImplModule module, DataCache dataCache) {
    return Preconditions.checkNotNullFromProvides(module.providesSyncPendingHandler(dataCache));
  }
}
