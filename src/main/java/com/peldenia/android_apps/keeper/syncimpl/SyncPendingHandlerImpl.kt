package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.syncapi.SyncPendingHandler
import com.veltalix.proto.Vault
import org.json.JSONArray

class SyncPendingHandlerImpl(private val cache: DataCache) : SyncPendingHandler {
    /**
     * Stores the inviting users' emails under the PendingShares key, as the JSON array that the
     * pending-share dialogs and counters read.
     */
    override fun onPendingSharesReceived(pendingShares: List<Vault.ShareInvitation>) {
        cache.put(DataCache.Key.PendingShares, JSONArray(pendingShares.map { it.username }))
    }
}
