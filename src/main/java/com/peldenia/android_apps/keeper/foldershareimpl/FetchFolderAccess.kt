package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase

/**
 * Always queries access for the folder that folderUid names.
 */
internal suspend fun ShareFolderViewModel.fetchFolderAccess(): GetFolderAccessUseCase.UseCaseResult =
    getFolderAccessUseCase.execute(folderUid)
