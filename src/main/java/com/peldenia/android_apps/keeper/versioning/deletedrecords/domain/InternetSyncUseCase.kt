/*
 * Starts an InternetSyncTask for the Application on AsyncTask's serial executor, so runSync
 * returns at once and queued syncs run one after another.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import android.app.Application
import android.os.AsyncTask
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import javax.inject.Inject

class InternetSyncUseCase @Inject constructor(private val application: Application) {

    fun runSync() {
        InternetSyncTask(application).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }
}
