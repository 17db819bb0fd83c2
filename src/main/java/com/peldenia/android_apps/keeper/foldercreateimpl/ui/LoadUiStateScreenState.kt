package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.CreateFolderScreenState

// The remaining screen state fields keep their defaults.
internal suspend fun CreateFolderViewModel.loadUiStateScreenState(folderName: String) = CreateFolderScreenState(
    folderName,
    createFolderLocationFieldState(parentFolderParams),
    createLegacyFolderOptionState()
)
