package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault

/**
 * Interface for the pending shares sync down.
 */
interface SyncPendingHandler {

    /**
     * Sets the list of Pending Shares References for the sync down process.
     * @param pendingShares - The list of pending shares references.
     */
    fun onPendingSharesReceived(pendingShares: List<Vault.PendingShareReference?>?)

}
