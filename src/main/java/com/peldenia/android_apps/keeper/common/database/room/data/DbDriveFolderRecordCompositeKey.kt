/*
 * Pairs a possibly null folder uid with a record uid.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DbDriveFolderRecordCompositeKey(
    val folderUid: String?,
    val recordUid: String
)
