/*
 * Pairs a folder snapshot with whether its settings and share items show.
 */
package com.peldenia.android_apps.keeper.vaultimpl

data class FolderMenuVisibility(
    val snapshot: FolderMenuVisibilitySnapshot,
    val showFolderSettings: Boolean,
    val showFolderShare: Boolean
)
