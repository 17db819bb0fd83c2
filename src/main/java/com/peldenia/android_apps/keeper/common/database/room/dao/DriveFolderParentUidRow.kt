/*
 * One folder uid with its parent uid, null when it has none.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

data class DriveFolderParentUidRow(
    val uid: String,
    val parentUid: String?,
)
