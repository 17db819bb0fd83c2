/*
 * Gives a SubfolderSyncDownHandler that applies nothing: each sync step only calls logUsageError,
 * the reference checks answer false, and the removed-records lookup answers an empty list. The
 * factory returns it when no private key is available, so callers can run the same sync-down
 * sequence without null checks or branching on the key.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo

import org.json.JSONArray

class SubfolderSyncDownHandlerNoOp : SubfolderSyncDownHandler {

    private val tag = "SubfolderSyncDownHandlerNoOp"

    /**
     * Removals are ignored as well, so this handler deletes nothing.
     */
    override fun syncUserFoldersRemoved(userFoldersRemoved: JSONArray) {
        logUsageError()
    }

    override fun syncUserFolders(userFolderJson: JSONArray, syncType: SubfolderSyncDownHandler.SyncType) {
        logUsageError()
    }

    override fun syncUserFolderRecords(userFolderRecordsJson: JSONArray, syncType: SubfolderSyncDownHandler.SyncType) {
        logUsageError()
    }

    override fun syncUserFoldersRemovedRecords(userFoldersRemovedRecords: JSONArray) {
        logUsageError()
    }

    /**
     * The shared-folder keys are never read, so nothing is decrypted or stored.
     */
    override fun syncSharedFolderFolders(
        sharedFolderFolders: JSONArray,
        sharedFolderKeys: Map<String, ByteArray?>,
        syncType: SubfolderSyncDownHandler.SyncType,
    ) {
        logUsageError()
    }

    override fun syncSharedFolderFolderRemoved(sharedFolderFolderRemoved: JSONArray) {
        logUsageError()
    }

    override fun syncUserFolderSharedFolders(userFolderSharedFolders: JSONArray, syncType: SubfolderSyncDownHandler.SyncType) {
        logUsageError()
    }

    override fun syncUserFolderSharedFoldersRemoved(userFolderSharedFoldersRemoved: JSONArray) {
        logUsageError()
    }

    override fun syncSharedFolderFolderRecords(
        sharedFolderFolderRecords: JSONArray,
        syncType: SubfolderSyncDownHandler.SyncType,
    ) {
        logUsageError()
    }

    override fun syncSharedFolderFolderRecordRemoved(sharedFolderFolderRecordRemoved: JSONArray) {
        logUsageError()
    }

    override fun syncRemoveUserFolderRecords(removedRecordsUids: JSONArray) {
        logUsageError()
    }

    override fun syncRemovedSharedFolderRecords(sharedFolderRemovedRecords: Map<String, List<String>>) {
        logUsageError()
    }

    override fun syncRemovedSharedFolders(removedSharedFolders: JSONArray) {
        logUsageError()
    }

    /**
     * Answering false means a caller treats the record UID as referenced by no user folder.
     */
    override fun isRecordUidReferencedByUserFolderRecord(recordUid: String): Boolean {
        logUsageError()
        return false
    }

    /**
     * Gives the same answer for shared-folder folders, so both checks agree that the UID is
     * unreferenced.
     */
    override fun isRecordUidReferencedBySharedFolderFolderRecord(recordUid: String): Boolean {
        logUsageError()
        return false
    }

    /**
     * Returns a fresh empty list on each call, so a caller that adds to it touches no shared
     * state.
     */
    override fun getRemovedSharedFolderFolderRecords(removedSharedFolderUids: List<String>): List<SharedFolderFolderRecordVo> {
        logUsageError()
        return ArrayList<SharedFolderFolderRecordVo>()
    }

    private fun logUsageError() {
    }
}
