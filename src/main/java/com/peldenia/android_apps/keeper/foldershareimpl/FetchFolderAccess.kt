package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase

/**
 * Always queries access for the folder that folderUidOf() returns.
 */
internal suspend fun ShareFolderViewModel.fetchFolderAccess(): GetFolderAccessUseCase.UseCaseResult =
    getFolderAccessUseCaseOf().execute(folderUidOf())
