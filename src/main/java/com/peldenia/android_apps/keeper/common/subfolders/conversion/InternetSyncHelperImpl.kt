/*
 * Runs an internet sync as a blocking call for the subfolder converter: internetSync sets the
 * static SyncHandler.sIsFullSync flag for the requested sync type, starts an InternetSyncTask on
 * an RxJava io thread, waits on a latch until the listener reports completion or cancellation or
 * 120 seconds pass, then restores the flag.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import android.content.Context
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class InternetSyncHelperImpl(context: Context) : SubfolderConverter.InternetSyncHelper {

    private val applicationContext: Context = context.applicationContext

    companion object {
        private const val TAG = "InternetSyncHelperImpl"
        private const val timeoutSeconds = 120L
    }

    /**
     * Returns the value given to onInternetSyncComplete, or false after cancellation or when no
     * callback arrives before the timeout.
     */
    override fun internetSync(syncType: SubfolderConverter.InternetSyncHelper.SyncType): Boolean {
        val latch = CountDownLatch(1)
        var syncResultStatus = false

        val listener = object : InternetSyncTask.InternetSyncListener {
            override fun onInternetSyncCancelled() {
                syncResultStatus = false
                latch.countDown()
            }

            override fun onInternetSyncComplete(result: Boolean) {
                syncResultStatus = result
                latch.countDown()
            }

            override fun onInternetSyncMessage(message: String?) {
                // unused
            }
        }

        val previousSyncHandlerIsFullSync = SyncHandler.sIsFullSync
        setSyncHandlerSyncType(syncType)
        runSync(listener)
        // A timeout is not reported separately; it only leaves syncResultStatus at whatever the
        // listener last set, false by default.
        latch.await(timeoutSeconds, TimeUnit.SECONDS)
        latch.count.downTo(0).forEach { latch.countDown() }
        SyncHandler.sIsFullSync = previousSyncHandlerIsFullSync

        return syncResultStatus
    }

    private fun setSyncHandlerSyncType(syncType: SubfolderConverter.InternetSyncHelper.SyncType) {
        // Any other sync type leaves the flag as it is.
        when (syncType) {
            SubfolderConverter.InternetSyncHelper.SyncType.Full -> SyncHandler.sIsFullSync = true
            SubfolderConverter.InternetSyncHelper.SyncType.Partial -> SyncHandler.sIsFullSync = false
            else -> { }
        }
    }

    private fun runSync(listener: InternetSyncTask.InternetSyncListener) {
        // With CurrentThreadExecutor the task's work runs inline on the io thread that calls this
        // callable.
        val observable = Observable.fromCallable {
                InternetSyncTask(applicationContext, listener)
                    .executeOnExecutor(CurrentThreadExecutor())
            }
            .subscribeOn(Schedulers.io())

        // Results come only through the listener; the empty error handler drops failures.
        observable.subscribe({},{})
    }

    private inner class CurrentThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            command.run()
        }
    }
}
