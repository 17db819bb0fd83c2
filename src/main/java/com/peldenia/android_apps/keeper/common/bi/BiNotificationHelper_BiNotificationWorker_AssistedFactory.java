/*
 * Declares the assisted factory that builds BiNotificationWorker from a Context and
 * WorkerParameters.
 */
package com.peldenia.android_apps.keeper.common.bi;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface BiNotificationHelper_BiNotificationWorker_AssistedFactory extends WorkerAssistedFactory<BiNotificationHelper.BiNotificationWorker> {
}
