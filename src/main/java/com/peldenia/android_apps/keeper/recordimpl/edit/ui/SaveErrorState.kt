/*
 * Builds the error screen state from the given state and the pending file UIDs, using the state
 * updater.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState

@Suppress("unused")
private suspend fun RecordEditViewModel.saveErrorState(state: RecordEditScreenState): RecordEditScreenState {
    return recordEditStateUpdater.applyErrorState(state, pendingFileUids)
}
