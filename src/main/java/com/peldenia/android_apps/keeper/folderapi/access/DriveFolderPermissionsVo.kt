/*
 * Holds thirteen yes/no capability flags for a drive folder, used as
 * DriveFolderAccessVo.permissions. The generated data class equality compares every flag.
 */
package com.peldenia.android_apps.keeper.folderapi.access

data class DriveFolderPermissionsVo(
    val canAdd: Boolean,
    val canRemove: Boolean,
    val canDelete: Boolean,
    val canListAccess: Boolean,
    val canUpdateAccess: Boolean,
    val canChangeOwnership: Boolean,
    val canEditRecords: Boolean,
    val canViewRecords: Boolean,
    val canApproveAccess: Boolean,
    val canRequestAccess: Boolean,
    val canUpdateSetting: Boolean,
    val canListRecords: Boolean,
    val canListFolders: Boolean,
)
