/*
 * Supplies the InternetSyncTask binding by handing an InternetSyncTaskImpl to SyncImplModule,
 * which returns it as the interface type. The container builds the factory through create(). Each
 * get() then pulls an impl from the stored provider and passes it, with the module, to the static
 * providesInternetSyncTask helper.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask;
import com.peldenia.android_apps.keeper.syncimpl.InternetSyncTaskImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncImplModule_ProvidesInternetSyncTaskFactory implements Factory<InternetSyncTask> {
  private final SyncImplModule module;

  private final Provider<InternetSyncTaskImpl> internetSyncTaskProvider;

  public SyncImplModule_ProvidesInternetSyncTaskFactory(SyncImplModule module, Provider<InternetSyncTaskImpl> internetSyncTaskProvider) {
    this.module = module;
    this.internetSyncTaskProvider = internetSyncTaskProvider;
  }

  @Override
  public InternetSyncTask get() {
    // The impl is fetched when get() runs, not when the factory is built. Nothing is cached here,
    // so every call repeats both the provider lookup and the module call.
    return providesInternetSyncTask(module, internetSyncTaskProvider.get());
  }

  public static SyncImplModule_ProvidesInternetSyncTaskFactory create(SyncImplModule module, Provider<InternetSyncTaskImpl> internetSyncTaskProvider) {
    return new SyncImplModule_ProvidesInternetSyncTaskFactory(module, internetSyncTaskProvider);
  }

  /**
   * This is static so a caller that already holds a module and an impl can skip the factory.
   * checkNotNullFromProvides throws if the module method returns null.
   */
  public static InternetSyncTask providesInternetSyncTask(SyncImplModule instance, InternetSyncTaskImpl internetSyncTask) {
    return Preconditions.checkNotNullFromProvides(instance.providesInternetSyncTask(internetSyncTask));
  }
}
