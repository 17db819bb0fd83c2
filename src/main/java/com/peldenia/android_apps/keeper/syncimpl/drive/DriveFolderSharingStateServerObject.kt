/*
 * Holds whether one folder, given by its uid, is shared.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

data class DriveFolderSharingStateServerObject(
    val folderUid: String,
    val shared: Boolean
)
