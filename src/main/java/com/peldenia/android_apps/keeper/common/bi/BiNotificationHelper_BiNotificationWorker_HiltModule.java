/*
 * Binds the worker's assisted factory into a map of worker factories keyed by string, so the
 * worker can be built by its class name.
 */
package com.peldenia.android_apps.keeper.common.bi;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BiNotificationHelper_BiNotificationWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.peldenia.android_apps.keeper.common.bi.BiNotificationHelper$BiNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      BiNotificationHelper_BiNotificationWorker_AssistedFactory factory);
}
