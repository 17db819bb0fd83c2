package com.peldenia.android_apps.keeper.vaultapi.access

import com.veltalix.proto.Folder

/**
 * One capability granted on a drive folder, either by explicit permission flags or by a role.
 */
enum class DriveFolderPermission {
    Add,
    Remove,
    Delete,
    ListAccess,
    UpdateAccess,
    ChangeOwnership,
    EditRecords,
    ViewRecords,
    ApproveAccess,
    RequestAccess,
    UpdateSetting,
    ListRecords,
    ListFolders,
}

typealias FolderPermission = DriveFolderPermission

typealias AccessRoleType = Folder.AccessRoleType
