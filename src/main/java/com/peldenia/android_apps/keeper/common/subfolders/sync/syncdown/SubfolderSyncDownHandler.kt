/*
 * Declares the steps that apply the folder sections of a sync-down response, such as user folders,
 * shared-folder folders, their records and removals, plus checks on whether a record UID is still
 * referenced. Most steps receive the raw JSON array from the response. There are two
 * implementations: a full handler, and a no-op one that the factory returns when no private key
 * exists.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo

import org.json.JSONArray

interface SubfolderSyncDownHandler {

    fun syncUserFoldersRemoved(userFoldersRemoved: JSONArray)

    fun syncUserFolders(userFolderJson: JSONArray, syncType: SyncType)

    fun syncUserFolderRecords(userFolderRecordsJson: JSONArray, syncType: SyncType)

    fun syncUserFoldersRemovedRecords(userFoldersRemovedRecords: JSONArray)

    /**
     * Unlike the other steps, this one also takes a string-keyed map whose byte-array values may
     * be null.
     */
    fun syncSharedFolderFolders(
        sharedFolderFolders: JSONArray,
        sharedFolderKeys: Map<String, ByteArray?>,
        syncType: SyncType
    )

    fun syncSharedFolderFolderRemoved(sharedFolderFolderRemoved: JSONArray)

    fun syncUserFolderSharedFolders(userFolderSharedFolders: JSONArray, syncType: SyncType)

    fun syncUserFolderSharedFoldersRemoved(userFolderSharedFoldersRemoved: JSONArray)

    fun syncSharedFolderFolderRecords(
        sharedFolderFolderRecords: JSONArray,
        syncType: SyncType
    )

    fun syncSharedFolderFolderRecordRemoved(sharedFolderFolderRecordRemoved: JSONArray)

    fun isRecordUidReferencedByUserFolderRecord(recordUid: String): Boolean

    fun isRecordUidReferencedBySharedFolderFolderRecord(recordUid: String): Boolean

    fun syncRemoveUserFolderRecords(removedRecordsUids: JSONArray)

    /**
     * Takes already grouped data, a map from string to lists of strings, instead of a JSON array.
     */
    fun syncRemovedSharedFolderRecords(sharedFolderRemovedRecords: Map<String, List<String>>)

    fun syncRemovedSharedFolders(removedSharedFolders: JSONArray)

    fun getRemovedSharedFolderFolderRecords(removedSharedFolderUids: List<String>): List<SharedFolderFolderRecordVo>

    enum class SyncType {
        PartialSync, FullSync;

        companion object {
            @JvmStatic
            fun getSyncType(fullSync: Boolean): SyncType {
                // For example, true gives FullSync and false gives PartialSync.
                return if (fullSync) FullSync else PartialSync
            }
        }
    }
}
