package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault

/**
 * Interface for the pending shares sync down.
 */
interface SyncPendingHandler {

    /**
     * Sets the pending share invitations of the sync down process.
     * @param pendingShares - The share invitations; each names the user who shares.
     */
    fun onPendingSharesReceived(pendingShares: List<Vault.ShareInvitation>)

}
