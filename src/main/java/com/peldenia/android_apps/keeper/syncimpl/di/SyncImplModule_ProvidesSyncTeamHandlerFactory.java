/*
 * Supplies SyncTeamHandler from SyncImplModule and the application-qualified Context. The factory
 * keeps the Context provider and resolves it on every get(). The static helper throws if the
 * module returns null.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncTeamHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class SyncImplModule_ProvidesSyncTeamHandlerFactory implements Factory<SyncTeamHandler> {
  private final SyncImplModule module;

  private final Provider<Context> contextProvider;

  public SyncImplModule_ProvidesSyncTeamHandlerFactory(SyncImplModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncTeamHandler get() {
    // The factory is unscoped, as the empty scope metadata shows, so this call does not reuse an
    // earlier handler.
    return providesSyncTeamHandler(module, contextProvider.get());
  }

  public static SyncImplModule_ProvidesSyncTeamHandlerFactory create(SyncImplModule module, Provider<Context> contextProvider) {
    return new SyncImplModule_ProvidesSyncTeamHandlerFactory(module, contextProvider);
  }

  public static SyncTeamHandler providesSyncTeamHandler(SyncImplModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSyncTeamHandler(context));
  }
}
