package com.peldenia.android_apps.keeper.vaultapi.access

import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

/**
 * Permission checks for vault folders and records.
 */
interface VaultPermissionChecker {
    fun canViewFolder(folderUid: String): Boolean
    /**
     * folderUid is optional only for creation (the root has none).
     */
    fun canCreateFolder(folderType: VaultFolderType, folderUid: String?): Boolean
    fun canDeleteFolder(folderType: VaultFolderType, folderUid: String): Boolean

    /** Whether the folder's settings may be opened. */
    fun canManageFolder(folderType: VaultFolderType, folderUid: String): Boolean

    /** Whether the drive folder's sharing may be managed. */
    fun canManageDriveFolder(folderUid: String): Boolean

    /**
     * A null folderUid looks the record up without folder context.
     */
    fun canEditRecord(recordUid: String, folderUid: String?): Boolean
    fun canUpdateAccess(recordUid: String, folderUid: String?): Boolean
    fun canRemoveRecordFromFolder(recordUid: String, folderUid: String?): Boolean

    fun filterRecordUidsForFolder(recordUids: Set<String>, folderUid: String?): Set<String>
    fun filterAccessibleRecordUids(recordUids: Set<String>, folderUid: String?): Set<String>
    fun hasFolderPermissions(folderUid: String, required: Set<FolderPermission>): Boolean
}
