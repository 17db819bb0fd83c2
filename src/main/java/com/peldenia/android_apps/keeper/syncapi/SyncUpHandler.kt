package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

/**
 * SyncUpHandler is an interface that defines the methods that the implementation needs to implement
 * in order to handle sync up between the client and the server.
 */
interface SyncUpHandler<T> {
    /**
     * Uploads sync up items to the server.
     *
     * @param canceled Object used to cancel running task.
     * @return Returns an object of type [Added].
     */
    fun uploadChanges(canceled: AtomicBoolean): Added
    /**
     * Unlike uploadChanges, these accept a null cancel flag. resyncIfNeeded is handed the
     * sync-down step as a callback instead of running it itself.
     */
    fun syncUserEmail(emailAddress: String, runSynchronously: Boolean, canceled: AtomicBoolean?): Boolean
    fun resyncIfNeeded(canceled: AtomicBoolean, resyncDown: () -> Unit): Boolean
    fun syncBreachWatchPaid(isBWPaid: Boolean, canceled: AtomicBoolean?): Boolean
}
