package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Interface for the sync down process.
 */
interface SyncHandler {

    /**
     * Syncs down the vault data.
     * @param canceled - The object that tells if an operation has been stopped
     * @return - An object with the results of the sync down records that were added.
     */
    fun syncAll(canceled: AtomicBoolean): Added

    /**
     * Syncs down the records.
     * @param canceled - The object that tells if an operation has been stopped
     * @return - The flag indicating if the sync was successful or not.
     */
    fun syncRecords(canceled: AtomicBoolean): Boolean

    /**
     * Resets the sync state.
     */
    fun reset()

    /**
     * Starts the sync process, optionally clearing the sync token first.
     */
    fun syncClearingToken(canceled: AtomicBoolean, clearTokenFirst: Boolean): Boolean

    /**
     * Starts the sync process and checks that the sync process needs to be performed.
     */
    fun syncOptionally(runSynchronously: Boolean, canceled: AtomicBoolean): Boolean
}
