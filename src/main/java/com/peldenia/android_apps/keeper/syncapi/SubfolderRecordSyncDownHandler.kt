package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Interface for sync down handling of Subfolder/Folder records.
 */
interface SubfolderRecordSyncDownHandler {

    /**
     * Capture the removed records for Shared Folder and User Folder.
     * @param removedRecordsUids - The list of removed records uids.
     */
    fun onRemovedRecords(removedRecordsUids: List<String>, canceled: AtomicBoolean?)

    /**
     * Remove shared folder records that are removed from the sharedFolderRemovedRecords.
     * @param sharedFolderRemovedRecords - Map of the shared folder key and list of removed records uids.
     */
    fun onSharedFolderRemovedRecords(sharedFolderRemovedRecords: MutableMap<String, List<String>>)

    /**
     * Update changed shared folder folder records or insert them if they do not exist.
     * @param sharedFolderFolderRecords - The sync data for shared folder folder records.
     */
    fun onSharedFolderFolderRecordsUpdated(
        sharedFolderFolderRecords: List<Vault.SharedFolderFolderRecord>,
        syncType: SyncType,
        canceled: AtomicBoolean?
    )

    /**
     * Delete shared folder folder records that are removed in the sync data.
     * @param sharedFolderFolderRecordRemoved - The sync data for removed shared folder folder records.
     */
    fun onSharedFolderFolderRecordsRemoved(
        sharedFolderFolderRecordRemoved: List<Vault.SharedFolderFolderRecord>,
        canceled: AtomicBoolean?
    )

    /**
     * Check if the record is a shared folder record.
     * @param recordUid - The record uid to check.
     * @return - True if the record is a shared folder record, otherwise false.
     */
    fun isSharedFolderRecord(recordUid: String): Boolean

    /**
     * Check if the record is a user folder record.
     * @param recordUid - The record uid to check.
     * @return - True if the record is a user folder record, otherwise false.
     */
    fun isUserFolderRecord(recordUid: String): Boolean

    /**
     * Update changed user folder records or insert them if they do not exist.
     * @param userFolderRecordsList - The sync down records for user folders.
     */
    fun onUserFolderRecordsUpdated(
        userFolderRecordsList: List<Vault.UserFolderRecord>,
        syncType: SyncType,
        canceled: AtomicBoolean?
    )

    /**
     * Delete user folder records from storage.
     * @param userFoldersRemovedRecords - List of removed user folder records.
     * {@link Vault.UserFolderRecordRemove}
     */
    fun onUserFoldersRecordsRemoved(
        userFoldersRemovedRecords: List<Vault.UserFolderRecordRemove>,
        canceled: AtomicBoolean?
    )
}
