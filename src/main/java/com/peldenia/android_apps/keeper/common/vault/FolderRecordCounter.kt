package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.drive.DriveFolderRecordVo
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo

/**
 * Recursively counts the number of records contained within a folder, including all records
 * in nested subfolders. Works across drive, user and shared folder data.
 */
internal class FolderRecordCounter(
    private val driveFolders: List<DriveFolderVo>,
    private val driveFolderRecords: List<DriveFolderRecordVo>,
    private val userFolders: List<UserFolderVo>,
    private val userFolderRecords: List<UserFolderRecordVo>,
    private val sharedFolderFolders: List<SharedFolderFolderVo>,
    private val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
    private val userFolderSharedFolders: List<UserFolderSharedFolderVo>,
) {

    /**
     * Filled during counting and never cleared, so a counter reflects only the lists it was built
     * with.
     */
    private val folderCountCache = HashMap<String, Int>()

    // Lazy-built lookup maps: parentUid -> set of childFolderUids
    // Keys are nullable: a folder or record without a parent uid is stored under null, which
    // countRecursively never asks for.
    private val childFolders: Map<String?, Set<String>> by lazy {
        val map = HashMap<String?, MutableSet<String>>()

        // Drive folders
        for (folder in driveFolders) {
            // Sets collapse a child listed twice under the same parent, so it is counted once
            // there.
            map.getOrPut(folder.parentUid) { mutableSetOf() }.add(folder.uid)
        }

        // User folder sub-folders
        for (folder in userFolders) {
            map.getOrPut(folder.parentUid) { mutableSetOf() }.add(folder.folderUid)
        }

        // Shared folders linked under user folders
        for (link in userFolderSharedFolders) {
            // A linked shared folder is a child of the user folder it is linked under, so its
            // records roll up into that user folder.
            map.getOrPut(link.folderUid) { mutableSetOf() }.add(link.sharedFolderUid)
        }

        // Shared folder folders
        for (folder in sharedFolderFolders) {
            // Folders without a parent are attached to their shared folder.
            val parentUid = folder.parentUid?.takeUnless { it.isBlank() } ?: folder.sharedFolderUid
            map.getOrPut(parentUid) { mutableSetOf() }.add(folder.folderUid)
        }

        map
    }

    private val recordCounts: Map<String?, Int> by lazy {
        val map = HashMap<String?, Int>()

        for (record in driveFolderRecords) {
            map[record.folderUid] = (map[record.folderUid] ?: 0) + 1
        }

        for (record in userFolderRecords) {
            map[record.folderUid] = (map[record.folderUid] ?: 0) + 1
        }

        for (record in sharedFolderFolderRecords) {
            // Records with a null or blank folderUid count toward the shared folder itself,
            // matching how parentless folders are attached above.
            val parentUid = record.folderUid?.takeUnless { it.isBlank() } ?: record.sharedFolderUid
            map[parentUid] = (map[parentUid] ?: 0) + 1
        }

        map
    }

    /**
     * Returns the total record count for [folderUid], including all records in descendant folders.
     */
    fun countRecursively(folderUid: String): Int {
        // Parent links must not form a cycle, because a folder's entry is cached only after all of
        // its children have been counted.
        folderCountCache[folderUid]?.let { return it }

        // Example: folder A holds 2 records, its child B holds 3, and B's child C holds 1, so A
        // counts 6 and B counts 4.
        var count = recordCounts[folderUid] ?: 0
        childFolders[folderUid]?.forEach { childUid ->
            count += countRecursively(childUid)
        }

        folderCountCache[folderUid] = count
        return count
    }
}
