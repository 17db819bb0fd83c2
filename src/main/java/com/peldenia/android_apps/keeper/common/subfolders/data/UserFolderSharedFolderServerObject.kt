/*
 * Links a shared folder UID to a nullable user folder UID at a revision.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFolderSharedFolderServerObject (
    val folderUid: String?,
    val sharedFolderUid: String,
    val revision: Long
)
