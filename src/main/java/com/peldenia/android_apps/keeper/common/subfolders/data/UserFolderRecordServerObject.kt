/*
 * Pairs a record UID with a nullable user folder UID and a revision.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFolderRecordServerObject (
    val folderUid: String?,
    val recordUid: String,
    val revision: Long
)
