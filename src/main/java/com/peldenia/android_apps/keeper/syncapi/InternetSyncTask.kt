/*
 * Declares a sync task that can run, start or be cancelled, and that reports its progress to a
 * listener.
 */
package com.peldenia.android_apps.keeper.syncapi

interface InternetSyncTask {

    fun execute(): Boolean
    fun start()
    fun cancel()
    /**
     * Returns a task, so configuration calls can be chained.
     */
    fun withReSyncDown(reSyncDown: Boolean): InternetSyncTask
    fun withListener(listener: InternetSyncListener): InternetSyncTask

    interface InternetSyncListener {
        fun onInternetSyncStarted(isFullSync: Boolean)
        fun onInternetSyncComplete(isFullSync: Boolean, success: Boolean, message: String?)
        fun onInternetSyncCancelled()
        fun hasWindowFocusIfActivity(): Boolean
    }
}
