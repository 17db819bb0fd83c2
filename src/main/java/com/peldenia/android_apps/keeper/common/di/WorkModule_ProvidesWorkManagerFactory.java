/*
 * Dagger factory for WorkManager: each get fetches the application Context from appContextProvider
 * and hands it to WorkModule.providesWorkManager, whose result must be non-null.
 */
package com.peldenia.android_apps.keeper.common.di;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  private final WorkModule module;

  private final Provider<Context> appContextProvider;

  public WorkModule_ProvidesWorkManagerFactory(WorkModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public WorkManager get() {
    return providesWorkManager(module, appContextProvider.get());
  }

  /**
   * create does the same as the constructor; the provider is stored, not called, so no Context is
   * fetched until get runs.
   */
  public static WorkModule_ProvidesWorkManagerFactory create(WorkModule module,
      Provider<Context> appContextProvider) {
    return new WorkModule_ProvidesWorkManagerFactory(module, appContextProvider);
  }

  public static WorkManager providesWorkManager(WorkModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.providesWorkManager(appContext));
  }
}
