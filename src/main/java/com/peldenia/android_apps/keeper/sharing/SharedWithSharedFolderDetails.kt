package com.peldenia.android_apps.keeper.sharing

/**
 * Row data for one shared folder that holds the record; a click reports the id.
 */
data class SharedWithSharedFolderDetails(
    val id: String,
    val title: String,
    val subtitle: String,
)
