/*
 * Turns a DefaultSyncDownApi into the SyncDownApi binding through the SyncDownApiModule singleton.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApi;
import com.peldenia.android_apps.keeper.servicecallimpl.syncdown.DefaultSyncDownApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SyncDownApiModule_ProvidesSyncDownApiFactory implements Factory<SyncDownApi> {
  public static SyncDownApi provideSyncDownApi(DefaultSyncDownApi impl) {
    // The module comes from its INSTANCE field; checkNotNullFromProvides throws a
    // NullPointerException when the module returns null, so a null binding fails here.
    return Preconditions.checkNotNullFromProvides(SyncDownApiModule.INSTANCE.providesSyncDownApi(impl));
  }
}
