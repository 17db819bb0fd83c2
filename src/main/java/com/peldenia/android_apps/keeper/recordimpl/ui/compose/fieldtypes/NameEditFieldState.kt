/*
 * Groups the first, middle and last name edit states into one edit field. The screen can drag,
 * delete or relabel that field as a unit, and the three parts are exposed as its children.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class NameEditFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val firstNameState: FirstNameEditFieldState,
    val middleNameState: MiddleNameEditFieldState,
    val lastNameState: LastNameEditFieldState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
) :
    RecordEditFieldState,
    RootEditFieldState,
    ParentEditFieldState,
    EditableLabelEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState {
    /**
     * Because this is a getter, each read builds a new three-element list from the current
     * properties, in first, middle, last order.
     */
    override val children: List<RecordEditFieldState>
        get() {
            return listOf(
                firstNameState,
                middleNameState,
                lastNameState
            )
        }
}
