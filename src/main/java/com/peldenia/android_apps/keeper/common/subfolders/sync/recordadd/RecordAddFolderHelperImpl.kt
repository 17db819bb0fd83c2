/*
 * Resolves the destination folder for a record being added and returns it as a
 * RecordAddFolderInfo. The first lookup loads all user folder records, shared folder folder
 * records, shared folders and shared record uids into fields. Later lookups reuse that snapshot,
 * so changes made after the first call are not seen by the same instance. Matches are tried in a
 * fixed order: a new user folder record, then a shared folder folder record, then any shared
 * folder holding the record, else the user root.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import com.peldenia.android_apps.keeper.common.record.FolderInfoHelper
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

/**
 * Works out which folder a record being added belongs to, by comparing the record uid with the
 * locally stored user folder records, shared folder folder records and shared folders.
 */
class RecordAddFolderHelperImpl(
    private val repository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService
) : FolderInfoHelper {

    /**
     * Set only by loadFolders; reading any of these before the first getFolderInfoForRecord call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var allUserFolderRecords: List<UserFolderRecordVo>
    private lateinit var allSharedFolderFolderRecords: List<SharedFolderFolderRecordVo>
    private lateinit var allSharedFolders: List<SharedFolderVo>
    private lateinit var allRecordUidsInASharedFolder: Set<String>

    private var folderDataLoaded = false

    override fun getFolderInfoForRecord(recordUid: String): RecordAddFolderInfo {
        if (!folderDataLoaded) {
            loadFolders()
            folderDataLoaded = true
        }

        // Only user folder records flagged isNew count, while shared folder folder records match
        // on uid alone.
        val userFolderRecords = allUserFolderRecords.filter { folderRecord ->
            (folderRecord.recordUid == recordUid) && folderRecord.isNew
        }
        val sharedFolderFolderRecords = allSharedFolderFolderRecords.filter { it.recordUid == recordUid }

        val atLeastOneUserFolder = userFolderRecords.isNotEmpty()
        val atLeastOneSharedFolder = sharedFolderFolderRecords.isNotEmpty()

        return when {
            // A user folder match wins over a shared one. For example, a new record in user folder
            // f1 returns UserFolder with f1 and that folder's key, or INVALID if the repository
            // returns UserFolderVo.EMPTY for f1.
            atLeastOneUserFolder -> {
                val userFolderRecord = userFolderRecords.first()
                if (userFolderRecord.isInRoot) {
                    UserFolderRecordAddFolderInfo
                } else {
                    // Throws NullPointerException if a record outside the root has a null
                    // folderUid.
                    repository.getUserFolderByFolderUid(userFolderRecord.folderUid!!)
                        .takeUnless { it == UserFolderVo.EMPTY }?.let {
                            RecordAddFolderInfo(
                                FolderType.UserFolder, it.folderUid, folderKey = it.userFolderKey
                            )
                        } ?: RecordAddFolderInfo.INVALID
                }
            }
            atLeastOneSharedFolder -> {
                val sharedFolderFolderRecord = sharedFolderFolderRecords.first()
                // If the referenced shared folder is not among the loaded ones, the whole method
                // returns INVALID at once.
                val sharedFolder = allSharedFolders.find { it.uid == sharedFolderFolderRecord.sharedFolderUid }
                    ?: return RecordAddFolderInfo.INVALID
                if (sharedFolderFolderRecord.isInRoot) {
                    RecordAddFolderInfo(
                        FolderType.SharedFolder,
                        null, sharedFolder.uid, sharedFolder.key
                    )
                } else {
                    RecordAddFolderInfo(
                        FolderType.SharedFolderFolder, sharedFolderFolderRecord.folderUid!!,
                        sharedFolder.uid, sharedFolder.key
                    )
                }
            }
            // Reached for records known to the shared folder service but with no folder record. A
            // uid in this set that appears in no folder's sharedRecords gives INVALID.
            allRecordUidsInASharedFolder.contains(recordUid) -> {
                val foundSharedFolders = findSharedFoldersWithRecordUid(allSharedFolders, recordUid)
                if (foundSharedFolders.isNotEmpty()) {
                    RecordAddFolderInfo(
                        FolderType.SharedFolder,
                        null, foundSharedFolders.first().uid, foundSharedFolders.first().key
                    )
                } else {
                    RecordAddFolderInfo.INVALID
                }
            }
            else -> {
                // No match at all places the record in the user root, with no folder uid or key.
                RecordAddFolderInfo(FolderType.UserFolder, null, folderKey = null)
            }
        }
    }

    private fun loadFolders() {
        allUserFolderRecords = repository.getAllUserFolderRecords()
        allSharedFolderFolderRecords = repository.getAllSharedFolderFolderRecords()
        // blockingGet blocks the calling thread until the shared folder stream has been collected
        // into a list.
        allSharedFolders = sharedFolderService.fetchAllFolders().toList().blockingGet().toList()
        allRecordUidsInASharedFolder = sharedFolderService.fetchAllRecordUids()
    }

    private fun findSharedFoldersWithRecordUid(
        allSharedFolders: List<SharedFolderVo>,
        recordUid: String
    ): List<SharedFolderVo> {
        return allSharedFolders.filter { sharedFolder ->
            sharedFolder.sharedRecords.map { sharedFolderRecordVo ->
                sharedFolderRecordVo.recordUid
            }.contains(recordUid)
        }
    }

    companion object {
        /**
         * Same value the else branch builds, reused for root user folder records.
         */
        private val UserFolderRecordAddFolderInfo =
            RecordAddFolderInfo(FolderType.UserFolder, null, folderKey = null)
    }
}
