package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncTeamHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncTeamHandlerFactory implements Factory<SyncTeamHandler> {
  /**
   * Context comes from the ApplicationContext-qualified binding. A null team handler from the
   * module is rejected with NullPointerException and never returned.
   */
  public static SyncTeamHandler provideSyncTeamHandler(SyncImplModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providesSyncTeamHandler(context));
  }
}
