package com.peldenia.android_apps.keeper.vaultapi.access

/**
 * Folder-specific effective permissions, including folder-level flags and
 * the folder-specific capability gates.
 */
data class EffectiveFolderPermissions(
    val folderUid: String,
    val parentUid: String?,
    val folderName: String?,
    val sourceFolderUid: String,
    val actorUids: Set<String>,
    val inherited: Boolean,
    val hidden: Boolean,
    val deniedAccess: Boolean,
    val accessRoleTypes: Set<AccessRoleType>,
    val driveFolderPermissions: Set<FolderPermission>,
    val canView: Boolean,
    val canListAccess: Boolean,
    val canEdit: Boolean,
    val canShare: Boolean,
)
