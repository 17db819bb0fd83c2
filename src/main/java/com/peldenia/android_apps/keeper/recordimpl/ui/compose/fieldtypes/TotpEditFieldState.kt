package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

/**
 * Describes a TOTP edit field whose parameters live in an optional filled state; tooltip and error
 * default to null. Its deletable flag is separate from the one in the filled state, and its
 * interfaces mark it as a root, requirable, draggable, action-button, tooltip and parent field.
 */
data class TotpEditFieldState(
    override val id: RecordUiFieldId,
    val filledState: TotpEditFieldFilledState?,
    val tooltipState: RecordFieldTooltipState? = null,
    val draggable: Boolean,
    val deletable: Boolean,
    val error: String? = null,
) : RecordEditFieldState, RootEditFieldState, RequirableEditFieldState, DeletableEditFieldState, DraggableEditFieldState, ActionButtonEditFieldState, TooltipEditFieldState, ParentEditFieldState {

    /**
     * The filled state, when there is one, is the only child.
     */
    override val children: List<RecordEditFieldState>
        get() = listOfNotNull(filledState)
}
