/*
 * Drops from a list of value objects every entry that matches any entry in a second list, keeping
 * the rest in their order. Matching compares only uid fields, not whole-object equality. Each
 * public filter uses the private infix matches overload for its element type. Each kept entry
 * costs a scan of the removal list.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo

fun List<SharedFolderFolderVo>.filterOutSharedFolderFolders(
        foldersToFilterOut: List<SharedFolderFolderVo>
) = filter { vo -> !foldersToFilterOut.any { vo matches it } }


/**
 * Shared-folder folders match only when their shared folder, folder and parent uids are all equal.
 */
private infix fun SharedFolderFolderVo.matches(other: SharedFolderFolderVo) =
        sharedFolderUid == other.sharedFolderUid &&
        folderUid == other.folderUid &&
        parentUid == other.parentUid


fun List<UserFolderSharedFolderVo>.filterOutUserFolderSharedFolders(
    foldersToFilterOut: List<UserFolderSharedFolderVo>
) = filter { vo -> !foldersToFilterOut.any { vo matches it } }


fun List<SharedFolderFolderRecordVo>.filterOutSharedFolderFolderRecords(
        folderRecordsToFilterOut: List<SharedFolderFolderRecordVo>
) = filter { vo -> !folderRecordsToFilterOut.any { vo matches it } }


/**
 * Only the folder and shared folder uids are compared.
 */
private infix fun UserFolderSharedFolderVo.matches(other: UserFolderSharedFolderVo) =
        folderUid == other.folderUid &&
        sharedFolderUid == other.sharedFolderUid


/**
 * Folder records match on shared folder, folder and record uid.
 */
private infix fun SharedFolderFolderRecordVo.matches(other: SharedFolderFolderRecordVo) =
        sharedFolderUid == other.sharedFolderUid &&
        folderUid == other.folderUid &&
        recordUid == other.recordUid
