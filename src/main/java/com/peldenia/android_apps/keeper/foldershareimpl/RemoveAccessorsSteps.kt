/*
 * Removes the selected accessors from the folder by building a remove request, running it on a
 * background context, then either syncing and reloading or showing the failure message.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessorState
import kotlinx.coroutines.CoroutineScope

/**
 * Remove flow: build request, execute, then sync and reload.
 */
private suspend fun ShareFolderViewModel.removeAccessorsSteps(
    selectedAccessors: List<AccessorState>,
    viewModelScope: CoroutineScope
) {
    val request = accessUpdateRequestBuilder.buildRemoveRequest(
        folderUid = folderUid,
        selectedItems = selectedAccessors
    )

    when (val result = coroutineHelper.withBackgroundContext { removeAccessorsResult(request) }) {
        is UpdateFolderAccessUseCase.UseCaseResult.Success -> {
            // Suggestions and accessors are reloaded only after a successful removal, following
            // the sync.
            runSyncAfterUpdate()
            loadSuggestionsAndAccessors()
        }

        is UpdateFolderAccessUseCase.UseCaseResult.Failure -> {
            // Failure shows the use case's message under the generic error title.
            showErrorDialog(R.string.Error, result.message)
        }
    }
}
