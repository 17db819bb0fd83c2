/*
 * Runs a blocking internet sync when the device reports being online. Connectivity is checked
 * first, then the caller's thread waits for the sync task to finish.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import android.content.Context
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

class AutofillInternetSyncHelper(context: Context) {

    companion object {
        private const val TAG = "AutofillInternetSyncHelper"
    }

    /**
     * Only the application context is held, so the Context passed in is not retained by this
     * helper.
     */
    private val appContext = context.applicationContext

    fun runInternetSync() {
        if (!isOnline) return
        // Failures of the sync are ignored
        try {
            // get() blocks the calling thread until the task completes, so this must not be called
            // where blocking is not allowed.
            InternetSyncTask(appContext).execute().get()
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        } catch (e: CancellationException) {
        }
    }

    /**
     * A new NetworkStatus is created on every read, so each call sees the current state.
     */
    private val isOnline: Boolean
        get() = NetworkStatus(appContext).isOnline
}
