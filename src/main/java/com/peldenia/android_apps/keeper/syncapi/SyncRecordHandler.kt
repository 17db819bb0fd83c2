package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

interface SyncRecordHandler<T> {
    fun handleSyncDownResponse(response: Vault.SyncDownResponse, canceled: AtomicBoolean)
    fun hasRecordChanges(records: List<Vault.Record>): Boolean
    /**
     * The record uid list that results matches the input of deleteSharedFolderRecords, so the two calls
     * can be chained.
     */
    fun filterRemovedSharedFolders(removedSharedFolders: List<Vault.SharedFolderRemove>): List<String>
    fun deleteSharedFolderRecords(sffRecordUids: List<String>, canceled: AtomicBoolean)
    suspend fun saveRecords(response: Vault.SyncDownResponse, userEmail: String, syncType: SyncType, canceled: AtomicBoolean, onRecordsSaved: (List<T>) -> Unit)
}
