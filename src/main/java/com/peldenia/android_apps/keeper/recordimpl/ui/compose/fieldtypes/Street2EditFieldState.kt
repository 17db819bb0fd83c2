/*
 * Immutable edit-screen state for the second street line. Unlike the first street line, it has no
 * error field and is not typed as requirable, though it stays updatable, maskable and focusable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class Street2EditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val street2: String,
    val maskState: RecordEditMaskState,
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    MaskableEditFieldState,
    FocusableEditFieldState
