package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncUserFolderHandlerFactory implements Factory<SyncUserFolderHandler> {
  /**
   * The Context passed in must be the ApplicationContext-qualified binding. If
   * providesSyncUserFolderHandler returns null, injection fails with NullPointerException.
   */
  public static SyncUserFolderHandler provideSyncUserFolderHandler(SyncImplModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providesSyncUserFolderHandler(context));
  }
}
