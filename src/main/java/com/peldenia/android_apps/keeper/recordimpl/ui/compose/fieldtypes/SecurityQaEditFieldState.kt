/*
 * Holds edit state for a security question and answer pair: both child field states plus the flags
 * that set title, drag handle, delete and label editing.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * State class for security Q&A edit field
 */
data class SecurityQaEditFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val securityQuestionFieldState: SecurityQuestionEditFieldState,
    val securityAnswerFieldState: SecurityAnswerEditFieldState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
) : RecordEditFieldState, RootEditFieldState, ParentEditFieldState, EditableLabelEditFieldState,
    DraggableEditFieldState, DeletableEditFieldState {
    /**
     * A fresh two-item list on every read, with question before answer, the same order in which
     * SecurityQaEditField draws them.
     */
    override val children: List<RecordEditFieldState>
        get() = listOf(securityQuestionFieldState, securityAnswerFieldState)
}
