package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderRecordHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Context must be the ApplicationContext-qualified binding. The module builds the record
 * handler from it, and a null return throws NullPointerException.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncSharedFolderRecordHandlerFactory implements Factory<SyncSharedFolderRecordHandler> {
  public static SyncSharedFolderRecordHandler provideSyncSharedFolderRecordHandler(SyncImplModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providesSyncSharedFolderRecordHandler(context));
  }
}
