package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderRecordHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncUserFolderRecordHandlerFactory implements Factory<SyncUserFolderRecordHandler> {
  /**
   * Receives the ApplicationContext-qualified Context and forwards it unchanged. A null
   * SyncUserFolderRecordHandler from the module throws instead of being injected.
   */
  public static SyncUserFolderRecordHandler provideSyncUserFolderRecordHandler(SyncImplModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providesSyncUserFolderRecordHandler(context));
  }
}
