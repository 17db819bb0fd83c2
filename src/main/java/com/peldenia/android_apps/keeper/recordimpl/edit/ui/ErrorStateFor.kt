/*
 * Builds a screen state with validation errors for the currently selected field ids, using the
 * view model's state updater.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState

internal fun errorStateFor(model: RecordEditViewModel, state: RecordEditScreenState): RecordEditScreenState =
    model.stateUpdater.withValidationErrors(state, model.selectedFieldIds)
