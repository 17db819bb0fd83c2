/*
 * Unlinks the record from one folder on a background coroutine, then runs follow-up work and
 * reloads the folders; a failed unlink shows an error and stops before any of that.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.recordapi.remove.UnlinkDriveRecordFromFolderUseCase
import com.peldenia.android_apps.keeper.recordshareimpl.compose.ExitState

internal suspend fun ShareRecordViewModel.removeFromFolderClick(folderUid: String) {
    val removeFromFolderState = coroutineHelper.runInBackground {
        unlinkFromFolder(folderUid)
    }
    if (removeFromFolderState is UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure) {
        showError(R.string.Error, removeFromFolderState.message)
        return
    }

    coroutineHelper.runInBackground {
        followUpUnlink()
    }

    reloadFolders()

    // Any remaining folder keeps the screen open, so the reference check runs only when the
    // reloaded folder list is empty.
    if (state.folderStates.isNotEmpty()) return

    // Without any folder and without other references the record is gone, so leave the screen.
    val isStill = coroutineHelper.runInBackground {
        hasReferencesCheck()
    }.let { !it }

    if (isStill) {
        updateState(state.copy(exit = ExitState.RecordDeleted))
    }
}
