package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState

internal fun loadUiStateWithFieldRef(
    model: RecordEditViewModel,
    fieldRef: FileRefEditFieldState?
): RecordEditScreenState {
    // The screen state is read once and used by both branches.
    val state = model.screenState
    // A null fieldRef returns the current screen state unchanged, without going through
    // stateUpdater.
    return if (fieldRef != null) {
        model.stateUpdater.withFileRefField(state, fieldRef)
    } else {
        state
    }
}
