/*
 * Holds the link between one folder and one record, each given by its uid.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

data class DriveFolderRecordServerObject(
    val folderUid: String,
    val recordUid: String
)
