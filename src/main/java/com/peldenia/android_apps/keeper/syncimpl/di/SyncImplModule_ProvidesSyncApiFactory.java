package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.syncapi.SyncApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncApiFactory implements Factory<SyncApi> {
  /**
   * Needs nothing beyond the module. checkNotNullFromProvides makes a null SyncApi fail at
   * injection rather than at first use.
   */
  public static SyncApi provideSyncApi(SyncImplModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesSyncApi());
  }
}
