/*
 * Supplies SyncUserFolderRecordHandler from SyncImplModule and the application-qualified Context.
 * The Context provider is stored on construction and resolved each time get() runs. The static
 * helper throws if the module yields null.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderRecordHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class SyncImplModule_ProvidesSyncUserFolderRecordHandlerFactory implements Factory<SyncUserFolderRecordHandler> {
  private final SyncImplModule module;

  private final Provider<Context> contextProvider;

  public SyncImplModule_ProvidesSyncUserFolderRecordHandlerFactory(SyncImplModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncUserFolderRecordHandler get() {
    // No result is retained, so each request reads the Context again and calls
    // providesSyncUserFolderRecordHandler anew.
    return providesSyncUserFolderRecordHandler(module, contextProvider.get());
  }

  public static SyncImplModule_ProvidesSyncUserFolderRecordHandlerFactory create(SyncImplModule module, Provider<Context> contextProvider) {
    return new SyncImplModule_ProvidesSyncUserFolderRecordHandlerFactory(module, contextProvider);
  }

  public static SyncUserFolderRecordHandler providesSyncUserFolderRecordHandler(SyncImplModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSyncUserFolderRecordHandler(context));
  }
}
