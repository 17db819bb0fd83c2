package com.peldenia.android_apps.keeper.vaultapi.access

import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

/**
 * Permission checks for vault folders and records.
 */
interface VaultPermissionChecker {
    fun canViewFolder(folderUid: String): Boolean
    /**
     * folderUid is optional only for creation; sharing a folder requires a uid.
     */
    fun canCreateFolder(folderType: VaultFolderType, folderUid: String?): Boolean
    fun canShareFolder(folderType: VaultFolderType, folderUid: String): Boolean

    fun canViewRecord(recordUid: String, folderUid: String?): Boolean

    /**
     * recordUid may be null here and in removal, while folderUid is always required.
     */
    fun canEditRecordInFolder(recordUid: String?, folderUid: String): Boolean
    fun canRemoveRecordFromFolder(recordUid: String?, folderUid: String): Boolean

    fun filterRecordUidsForFolder(recordUids: Set<String>, folderUid: String): Set<String>
    fun filterAccessibleRecordUids(recordUids: Set<String>, folderUid: String): Set<String>
    fun hasFolderPermissions(folderUid: String, required: Set<FolderPermission>): Boolean
}
