/*
 * Pairs a folder uid with a record uid as one value.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFoldersRemovedRecordsServerObject(
    val folderUid: String,
    val recordUid: String,
)
