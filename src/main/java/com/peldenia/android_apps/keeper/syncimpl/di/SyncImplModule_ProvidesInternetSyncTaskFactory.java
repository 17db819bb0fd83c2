package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask;
import com.peldenia.android_apps.keeper.syncimpl.InternetSyncTaskImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class SyncImplModule_ProvidesInternetSyncTaskFactory implements Factory<InternetSyncTask> {
  /**
   * Passes the bound InternetSyncTaskImpl through the module. If the module returns null,
   * checkNotNullFromProvides throws instead of injecting it.
   */
  public static InternetSyncTask provideInternetSyncTask(SyncImplModule module, InternetSyncTaskImpl syncTask) {
    return Preconditions.checkNotNullFromProvides(module.providesInternetSyncTask(syncTask));
  }
}
