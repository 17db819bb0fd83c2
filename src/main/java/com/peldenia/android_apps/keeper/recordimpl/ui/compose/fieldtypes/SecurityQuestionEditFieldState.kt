/*
 * Immutable state for a security-question input on the edit screen. It holds a label, the question
 * text and an edit mask state, and is updatable, maskable, requirable and focusable. Its error
 * defaults to null, so callers can omit it.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class SecurityQuestionEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val question: String,
    val maskState: RecordEditMaskState,
    val error: String? = null,
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    MaskableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
