/*
 * Adapts network-visibility field state to the shared record text field for detail view and the
 * shared dropdown field for editing. Detail view shows the visibility string under the title. Edit
 * view shows the selected item's visibility as the value and offers every menu item as a dropdown
 * entry. Both views wrap the generic field callbacks so that each one reports this field's own
 * state back to the caller.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * The boolean passed to onTextChanged is forwarded as isLongClick to toClickParams, so the caller
 * learns both which field was tapped and whether the tap was a long press.
 */
@Composable
fun NetworkVisibilityDetailField(
    state: NetworkVisibilityDetailFieldState,
    onDetailToggle: (RecordDetailFieldClickParams) -> Unit
) {
    // The visibility text is shown as is; taps become click params built from this state.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.visibility,
        ),
        onTextChanged = { isLongClick -> onDetailToggle.invoke(state.toClickParams(isLongClick)) }
    )
}

/**
 * Each generic dropdown callback is tied to one caller action. The first action calls edit, the
 * second calls field action and the third calls reset. A focus change is reported as an expanded
 * change, and a selected item's string is passed on unchanged.
 */
@Composable
fun NetworkVisibilityEditField(
    state: NetworkVisibilityEditFieldState,
    onVisibilityChange: (NetworkVisibilityEditFieldState, String) -> Unit,
    onFieldEdit: (NetworkVisibilityEditFieldState) -> Unit,
    onFieldAction: (NetworkVisibilityEditFieldState) -> Unit,
    onFieldReset: (NetworkVisibilityEditFieldState) -> Unit,
    onExpandedChange: (NetworkVisibilityEditFieldState, Boolean) -> Unit,
) {
    // The wrapper state is rebuilt on every recomposition. The deletable and label-editable flags
    // pick the available field actions, and the drag handle appears only when the field is
    // draggable.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = BaseRecordEditDropdownFieldState(
                value = state.visibilityDropdownState.selectedVisibilityMenuItemState.visibility,
                label = state.label,
                dropdownMenuState = KeeperDropdownMenuState(
                    state.visibilityDropdownState.visibilityMenuItemStates
                        .map {
                            // Each option keeps its id next to its display text, so two options
                            // with the same visibility text still remain separate dropdown items.
                            KeeperDropdownMenuItemState.StandardItemState(
                                text = it.visibility,
                                id = it.id
                            )
                        }
                ),
            ),
            fieldActions = rememberFieldActions(
                canDelete = state.deletable,
                canEditLabel = state.editableLabel
            ),
            showDragHandle = state.draggable
        ),
        onItemSelected = { onVisibilityChange(state, it) },
        onFirstAction = { onFieldEdit(state) },
        onSecondAction = { onFieldAction.invoke(state) },
        onThirdAction = { onFieldReset(state) },
        onFocusChanged = { onExpandedChange(state, it) }
    )
}
