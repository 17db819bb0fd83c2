/*
 * Puts a group of inner fields inside the single-field scaffold, so the group shares one title,
 * drag handle, action button, tooltip and action list. The multi-field state is copied into a
 * RecordEditFieldScaffoldState with no label. The callbacks pass straight through, and the
 * caller's content is laid out as a spaced column inside the scaffold.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.outlinedTextFieldLabelPaddingTop
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.recordEditInnerFieldPadding

@Composable
internal fun RecordEditMultiFieldScaffold(
    modifier: Modifier = Modifier,
    spacing: Dp = recordEditInnerFieldPadding,
    state: RecordEditMultiFieldScaffoldState,
    onEditFieldLabel: () -> Unit = {},
    onDragHandleClick: () -> Unit = {},
    onDeleteField: () -> Unit = {},
    onClearField: () -> Unit = {},
    onActionButtonClick: () -> Unit = {},
    onTooltipClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // A labelled outlined text field placed first needs room above it for its label, so the whole
    // scaffold moves down by outlinedTextFieldLabelPaddingTop. Otherwise the padding is 0.dp and
    // nothing shifts.
    val topPadding: Dp = if (state.hasOutlinedTextFieldWithLabelAsFirstField) {
        outlinedTextFieldLabelPaddingTop
    } else 0.dp

    // The multi-field state has no label of its own, so fieldLabel is always null here; the other
    // five values are copied one to one.
    val scaffoldState = RecordEditFieldScaffoldState(
        outerTitle = state.outerTitle,
        fieldLabel = null,
        actionButtonState = state.actionButtonState,
        showDragHandle = state.showDragHandle,
        fieldActions = state.fieldActions,
        tooltipState = state.tooltipState,
    )
    // All six callbacks pass through unchanged. Each defaults to a no-op when the caller leaves
    // it out.
    RecordEditFieldScaffold(
        modifier = modifier.padding(top = topPadding),
        state = scaffoldState,
        onEditFieldLabel = onEditFieldLabel,
        onDragHandleClick = onDragHandleClick,
        onDeleteField = onDeleteField,
        onClearField = onClearField,
        onActionButtonClick = onActionButtonClick,
        onTooltipClick = onTooltipClick,
    ) {
        // weight(1f) gives the column the space the scaffold leaves. The spacing gap,
        // recordEditInnerFieldPadding by default, goes only between children.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}
