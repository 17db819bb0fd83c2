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
 * Renders the visibility as a read-only text row; clicks are forwarded as click params built from
 * this state.
 */
@Composable
fun NetworkVisibilityDetailField(
    state: NetworkVisibilityDetailFieldState,
    onDetailToggle: (RecordDetailTextFieldClickParams) -> Unit
) {
    // A null visualTransformationType shows the visibility text as is, with no masking.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.visibility,
            visualTransformationType = null
        ),
        onClick = { onDetailToggle.invoke(state.toClickParams(it)) }
    )
}

@Composable
fun NetworkVisibilityEditField(
    state: NetworkVisibilityEditFieldState,
    onVisibilityChange: (NetworkVisibilityEditFieldState, String) -> Unit,
    onFieldEdit: (NetworkVisibilityEditFieldState) -> Unit,
    onFieldAction: (NetworkVisibilityEditFieldState) -> Unit,
    onFieldReset: (NetworkVisibilityEditFieldState) -> Unit,
    onExpandedChange: (NetworkVisibilityEditFieldState, Boolean) -> Unit,
) {
    // Every callback below passes the state captured in this composition, not a newer one.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            baseState = BaseRecordEditDropdownFieldState(
                value = state.visibilityDropdownState.selectedItem
                    ?.let { it.visibility } ?: "",
                label = state.label,
                dropdownMenuState = KeeperDropdownMenuState(
                    items = state.visibilityDropdownState.items
                        .map {
                            // Items map one to one, in list order, keeping each id next to the
                            // text that is shown.
                            KeeperDropdownMenuItemState.StandardItemState(
                                text = it.visibility,
                                id = it.id
                            )
                        }
                ),
            ),
            fieldActions = rememberFieldActions(
                deletable = state.isDeletable,
                hasEditableLabel = state.isEditableLabel
            ),
            isDraggable = state.isDraggable
        ),
        onValueChange = { onVisibilityChange(state, it) },
        onFieldEdit = { onFieldEdit(state) },
        onFieldAction = { onFieldAction.invoke(state) },
        onFieldReset = { onFieldReset(state) },
        onExpandedChange = { onExpandedChange(state, it) }
    )
}
