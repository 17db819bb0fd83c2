/*
 * An immutable value holding a folder's uid, name and record count.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

data class RecordFolderState(
    val uid: String,
    val name: String,
    val recordCount: Int
)
