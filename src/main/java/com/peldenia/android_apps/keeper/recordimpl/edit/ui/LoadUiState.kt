/*
 * Builds the edit screen state by taking the current screen state and, when a file-reference edit
 * state is given, folding it in through the state updater.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState

private suspend fun RecordEditViewModel.loadUiState(
    fileEditState: FileRefEditFieldState?
): RecordEditScreenState {
    val initialState = getScreenState()

    return if (fileEditState != null) {
        recordEditStateUpdater.updateFileRefEditState(initialState, fileEditState)
    } else {
        initialState
    }
}
