/*
 * Immutable folder selector display state: an action label, visibility and enable flags, and a
 * legacy folder name that defaults to empty.
 */
package com.peldenia.android_apps.keeper.vault

data class FolderSelectorUiState(
    val actionText: String,
    val showCreateFolderButton: Boolean = false,
    val primaryEnabled: Boolean,
    val showProgress: Boolean,
    val shouldShowEmptyView: Boolean,
    val showCreateLegacyFolder: Boolean = false,
    val legacyFolderName: String = "",
    val showIncompatibleFoldersHiddenMessage: Boolean = false
)
