/*
 * Supplies BiNotificationHelper objects built from a Context and a WorkManager drawn from
 * providers. get reads both providers on every call and passes the results to newInstance, which
 * only calls the constructor. create wraps the providers in a new factory.
 */
package com.peldenia.android_apps.keeper.common.bi;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiNotificationHelper_Factory implements Factory<BiNotificationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkManager> workManagerProvider;

  public BiNotificationHelper_Factory(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider) {
    this.contextProvider = contextProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public BiNotificationHelper get() {
    // Nothing is cached here, and each get builds a fresh helper. Any single-instance behaviour
    // must come from a scoping wrapper around this factory.
    return newInstance(contextProvider.get(), workManagerProvider.get());
  }

  public static BiNotificationHelper_Factory create(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider) {
    return new BiNotificationHelper_Factory(contextProvider, workManagerProvider);
  }

  public static BiNotificationHelper newInstance(Context context, WorkManager workManager) {
    return new BiNotificationHelper(context, workManager);
  }
}
