/*
 * Builds a fresh screen state on a background context, then applies it through updateScreenState.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui

internal suspend fun CreateFolderViewModel.loadUiState(useSavedName: Boolean) {
    // When useSavedName is false, the name field starts empty.
    val savedFolderName = if (useSavedName) screenState.folderName else ""
    val newState = coroutineHelper.withBackgroundContext { loadUiStateScreenState(savedFolderName) }
    updateScreenState(newState)
}
