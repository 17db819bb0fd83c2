/*
 * Runs as a background WorkManager job that hands the profile to ProfileQueueDispatcher, but only
 * once a user is logged in. While no user is logged in it returns retry, so WorkManager runs it
 * again later instead of finishing the work.
 */
package com.peldenia.android_apps.keeper.common.payment

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.peldenia.android_apps.keeper.common.login.LoginStatus

class UploadProfileWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return Result.retry()
        }

        ProfileQueueDispatcher().dispatchProfile(applicationContext)

        return Result.success()
    }

    companion object {
        private val TAG = "UploadProfileWorker"
        const val WorkName: String = "Upload-Profile-Work"
    }
}
