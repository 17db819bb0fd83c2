/*
 * Holds a user folder with data and key as strings and an integer key type; folderType defaults to
 * the user-folder value.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFolderServerObject(
    val folderUid: String,
    val parentUid: String?,
    val revision: Long,
    val folderType: String = FolderType.UserFolder.folderTypeValue,
    val data: String,
    val userFolderKey: String,
    val keyType: Int
)
