/*
 * Answers whether the user may edit the entry at the given index of the screen state.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState

internal fun isSaved(model: RecordEditViewModel, state: RecordEditScreenState, index: Int): Boolean =
    model.isEditAllowedForUser(state, index)
