package com.peldenia.android_apps.keeper.vaultapi.access

/**
 * Folder-specific effective permissions, including folder-level flags and
 * the folder-specific capability gates.
 */
data class EffectiveFolderPermissions(
    val folderUid: String,
    val folderParentUid: String?,
    val folderName: String?,
    val sourceFolderUid: String,
    val actorUids: Set<String>,
    val isInherited: Boolean,
    val isHidden: Boolean,
    val isDeniedAccess: Boolean,
    val accessRoleTypes: Set<AccessRoleType>,
    val driveFolderPermissions: Set<FolderPermission>,
    val canViewRecords: Boolean,
    val canListAccess: Boolean,
    val canEditRecords: Boolean,
    val canUpdateAccess: Boolean,
)
