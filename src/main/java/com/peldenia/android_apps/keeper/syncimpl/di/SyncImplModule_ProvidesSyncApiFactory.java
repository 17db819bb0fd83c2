/*
 * Supplies the SyncApi binding, which needs nothing but SyncImplModule; get() delegates to the
 * static helper on every call.
 */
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
public final class SyncImplModule_ProvidesSyncApiFactory implements Factory<SyncApi> {
  private final SyncImplModule module;

  public SyncImplModule_ProvidesSyncApiFactory(SyncImplModule module) {
    this.module = module;
  }

  @Override
  public SyncApi get() {
    return providesSyncApi(module);
  }

  public static SyncImplModule_ProvidesSyncApiFactory create(SyncImplModule module) {
    return new SyncImplModule_ProvidesSyncApiFactory(module);
  }

  public static SyncApi providesSyncApi(SyncImplModule instance) {
    // A null from the module becomes an immediate exception here rather than reaching whatever
    // injects SyncApi.
    return Preconditions.checkNotNullFromProvides(instance.providesSyncApi());
  }
}
