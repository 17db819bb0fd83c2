package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.syncimpl.RecordUpdateHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class SyncImplModule_ProvidesRecordUpdateHandlerFactory implements Factory<RecordUpdateHandler> {
  /**
   * Needs nothing but the module. If providesRecordUpdateHandler returns null,
   * checkNotNullFromProvides throws rather than handing out null.
   */
  public static RecordUpdateHandler provideRecordUpdateHandler(SyncImplModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesRecordUpdateHandler());
  }
}
