/*
 * Starts a sync only when the network reports online, waits for it to finish, and ends silently if
 * it fails.
 */
package com.peldenia.android_apps.keeper.common.sync

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import javax.inject.Inject

class InternetSyncFacade @Inject constructor(
    context: Context,
    private val networkStatus: NetworkStatus
) {

    /**
     * The task is given the application context instead of the caller's.
     */
    private val applicationContext = context.applicationContext

    fun runInternetSync(syncType: SyncHandler.SyncType = SyncHandler.SyncType.Partial) {
        if (!isOnline) return

        try {
            // Set before the task starts; the default Partial stores false.
            SyncHandler.sIsFullSync = syncType == SyncHandler.SyncType.Full
            // get() blocks the calling thread until the task ends.
            InternetSyncTask(applicationContext).execute().get()
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        } catch (e: CancellationException) {
        }
    }

    private val isOnline: Boolean
        get() = networkStatus.isOnline()

}
