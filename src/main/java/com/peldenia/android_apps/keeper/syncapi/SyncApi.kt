package com.peldenia.android_apps.keeper.syncapi

/**
 * Interface for the call made to sync down.
 */
interface SyncApi {

    /**
     * Starts a sync down.
     * @param continuationToken - Token that indicates the start position to download the sync down data.
     */
    fun syncDown(continuationToken: ByteArray)

}
