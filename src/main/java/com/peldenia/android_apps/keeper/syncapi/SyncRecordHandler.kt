package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

interface SyncRecordHandler<T> {
    fun handleSyncDownResponse(response: Vault.SyncDownResponse, canceled: AtomicBoolean)
    fun hasRecordChanges(records:List<*>):Boolean
    /**
     * The List<Any?> result matches the input type of deleteSharedFolderRecords, so the two calls
     * can be chained.
     */
    fun filterRemovedSharedFolders(removedSharedFolderUids: List<*>): List<Any?>
    fun deleteSharedFolderRecords(sffRecordUids: List<Any?>, canceled: AtomicBoolean)
    suspend fun saveRecords(response: Vault.SyncDownResponse, userEmail: String, syncType: SyncType, canceled: AtomicBoolean, onRecordsSaved: (Any?) -> Unit): Any?
}
