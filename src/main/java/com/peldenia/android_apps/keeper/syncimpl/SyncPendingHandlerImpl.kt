package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.syncapi.SyncPendingHandler

class SyncPendingHandlerImpl(private val cache: DataCache) : SyncPendingHandler {
    /**
     * Stores the list under the PendingShares key without checking its element types.
     */
    override fun savePendingShares(pendingShares: List<*>) {
        cache.put(DataCache.Key.PendingShares, pendingShares)
    }
}
