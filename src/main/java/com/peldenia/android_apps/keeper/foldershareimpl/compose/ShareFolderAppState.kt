/*
 * Carries one folder UID as state, defaulting to an empty string.
 */
package com.peldenia.android_apps.keeper.foldershareimpl.compose

data class ShareFolderAppState(
    val folderUid: String = ""
)
