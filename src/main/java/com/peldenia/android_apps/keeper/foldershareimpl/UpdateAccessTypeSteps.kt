/*
 * Changes the access type of the selected accessors: when the current user is among them, a folder
 * key encrypted for them joins the request, which then runs on a background context; success leads
 * to a sync and reload, failure to an error dialog.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessorState
import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessType
import kotlinx.coroutines.CoroutineScope

/**
 * Update flow: gather inputs, then execute and sync.
 */
private suspend fun ShareFolderViewModel.updateAccessTypeSteps(
    selectedUids: Set<String>,
    accessType: AccessType,
    allItems: List<AccessorState>,
    viewModelScope: CoroutineScope
) {
    // The folder key is encrypted for the current user only when they are among the selected accessors.
    val currentUserUid = loginStatus.localUser?.uid
    // A missing local user gives a null UID, which counts as not selected, so nothing is
    // encrypted.
    val selectedIncludesSelf = currentUserUid != null && currentUserUid in selectedUids
    val selfEncryptedKey = if (selectedIncludesSelf) {
        coroutineHelper.withBackgroundContext { selfEncryptedFolderKey() }
    } else {
        null
    }
    // The full accessor list and own UID go with the selection; the encrypted key is null whenever
    // self is not selected.
    val request = accessUpdateRequestBuilder.buildUpdateRequest(
        folderUid = folderUid,
        accessorIds = selectedUids,
        accessType = accessType,
        currentAccessorStates = allItems,
        selfAccessorId = currentUserUid,
        selfEncryptedFolderKey = selfEncryptedKey
    )

    when (val result = coroutineHelper.withBackgroundContext { updateAccessTypeResult(request) }) {
        is UpdateFolderAccessUseCase.UseCaseResult.Success -> {
            runSyncAfterUpdate()
            loadSuggestionsAndAccessors()
        }

        is UpdateFolderAccessUseCase.UseCaseResult.Failure -> {
            showErrorDialog(R.string.Error, result.message)
        }
    }
}
