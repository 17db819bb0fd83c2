package com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain

import android.app.Application
import com.peldenia.android_apps.keeper.syncapi.SyncProvider

/**
 * Performs internet sync on the records being restored.
 */
class InternetSyncUseCase(private val application: Application) {

    /**
     * A new sync task is built from a fresh SyncProvider on every call.
     */
    fun sync() {
       val task = SyncProvider(application).getInternetSyncTask()
        task.start()
    }
}
