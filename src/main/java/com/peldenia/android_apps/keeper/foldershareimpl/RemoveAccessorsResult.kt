package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase

/**
 * Executes the update use case with the given request.
 */
internal suspend fun ShareFolderViewModel.removeAccessorsResult(
    request: UpdateFolderAccessUseCase.Request
): UpdateFolderAccessUseCase.UseCaseResult = updateFolderAccessUseCase.execute(request)
