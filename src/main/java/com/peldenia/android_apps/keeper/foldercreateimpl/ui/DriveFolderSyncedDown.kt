package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult

internal suspend fun CreateFolderViewModel.driveFolderSyncedDown(createFolderResult: CreateFolderResult): Boolean {
    // Only a CreateFolderResult.Success may be passed; any other result makes this cast throw
    // ClassCastException.
    val success = createFolderResult as CreateFolderResult.Success
    // Synced down once the folder is stored locally.
    return folderRepository.getFolder(success.uid) != null
}
