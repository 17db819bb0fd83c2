/*
 * Supplies SyncUserFolderHandler by passing the application Context to SyncImplModule. get()
 * resolves the Context provider, forwards it through the static helper and returns the non-null
 * result.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class SyncImplModule_ProvidesSyncUserFolderHandlerFactory implements Factory<SyncUserFolderHandler> {
  private final SyncImplModule module;

  private final Provider<Context> contextProvider;

  public SyncImplModule_ProvidesSyncUserFolderHandlerFactory(SyncImplModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncUserFolderHandler get() {
    // The Context is read at call time, so building the factory needs no Context yet; each call
    // also repeats the module call.
    return providesSyncUserFolderHandler(module, contextProvider.get());
  }

  public static SyncImplModule_ProvidesSyncUserFolderHandlerFactory create(SyncImplModule module, Provider<Context> contextProvider) {
    return new SyncImplModule_ProvidesSyncUserFolderHandlerFactory(module, contextProvider);
  }

  public static SyncUserFolderHandler providesSyncUserFolderHandler(SyncImplModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSyncUserFolderHandler(context));
  }
}
