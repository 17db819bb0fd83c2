/*
 * Builds the editing layout for a single record field as a vertical stack: an optional title, an
 * optional tooltip row, a content row and an optional action button. RecordEditFieldScaffold reads
 * which parts to show from a RecordEditFieldScaffoldState and hands the drag-handle flag and
 * action list to RecordEditFieldContent. That row places the caller's content between a drag
 * handle and an action menu. Each menu choice is routed to its own callback, and every callback
 * passes upward unchanged.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionButton
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionMenu
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.outlinedTextFieldLabelPaddingTop
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipRow

/**
 * The caller's modifier comes before clickable, so any padding passed in stays outside the
 * tappable area.
 */
@Composable
fun RecordEditDragHandleIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Icon(
        painter = painterResource(R.drawable.outline_drag_handle_black_24dp),
        contentDescription = stringResource(R.string.move),
        modifier = modifier.clickable(onClick = onClick)
    )
}

/**
 * Lays out the drag handle, the caller's content and the action menu in one full-width row.
 * Because content runs in RowScope, it can use weight to take the space between the icons.
 */
@Composable
fun RecordEditFieldContent(
    indent: Dp = 0.dp,
    isCentered: Boolean = false,
    showDragHandle: Boolean,
    actions: List<RecordEditFieldAction>,
    onDragHandleClick: () -> Unit,
    onDeleteField: () -> Unit,
    onEditFieldLabel: () -> Unit,
    onClearField: () -> Unit,
    content: @Composable (RowScope.() -> Unit)
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = if (isCentered) Alignment.CenterVertically else Alignment.Top
    ) {
        // When not centered the row aligns to the top, so the drag handle and action menu are
        // pushed down by the outlined label's top padding plus the indent. When centered, vertical centering
        // places them and no offset is added.
        val iconSideModifier = if (!isCentered) Modifier.padding(top = outlinedTextFieldLabelPaddingTop + indent) else Modifier
        // The spacer appears only together with the handle, so a hidden handle leaves no leading
        // gap.
        if (showDragHandle) {
            RecordEditDragHandleIcon(iconSideModifier, onClick = { onDragHandleClick() })
            horizontalSpacerSmall()
        }
        content()
        // An empty action list hides both the menu and its leading spacer, so the content reaches
        // the row's end.
        if (actions.isNotEmpty()) {
            horizontalSpacerSmall()
            // The menu reuses the drag handle's modifier, so both icons get the same top offset
            // when the row is not centered.
            RecordEditFieldActionMenu(modifier = iconSideModifier, actions = actions) { action ->
                when (action) {
                    RecordEditFieldAction.DeleteField -> onDeleteField()
                    RecordEditFieldAction.EditFieldLabel -> onEditFieldLabel()
                    RecordEditFieldAction.ClearField -> onClearField()
                }
            }
        }
    }
}

/**
 * Every callback defaults to a no-op, so callers pass only the ones their state makes reachable.
 * The modifier applies to the outer column, not to the inner row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordEditFieldScaffold(
    modifier: Modifier = Modifier,
    indent: Dp = 0.dp,
    isCentered: Boolean = false,
    tooltipSpacing: Dp = MaterialTheme.keeperPadding.tooltipSpacing,
    state: RecordEditFieldScaffoldState,
    onEditFieldLabel: () -> Unit = {},
    onDragHandleClick: () -> Unit = {},
    onDeleteField: () -> Unit = {},
    onClearField: () -> Unit = {},
    onActionButtonClick: () -> Unit = {},
    onTooltipClick: () -> Unit = {},
    content: @Composable (RowScope.() -> Unit)
) {
    Column(modifier = modifier) {
        // The title and the small spacer below it are added only when a title is set, so fields
        // without one start directly with the tooltip or the row.
        if (state.outerTitle != null) {
            Text(
                text = state.outerTitle,
                style = MaterialTheme.typography.bodyLarge
            )
            verticalSpacerXSmall()
        }

        // The position provider is remembered only inside this branch, so it exists only while
        // tooltip state is present. It places the tooltip above its anchor, separated by
        // tooltipSpacing.
        if (state.tooltipState != null) {
            val tooltipPositionProvider = TooltipDefaults.rememberTooltipPositionProvider(
                positioning = TooltipAnchorPosition.Above,
                spacingBetweenTooltipAndAnchor = tooltipSpacing
            )
            RecordFieldTooltipRow(
                state = state.tooltipState,
                provider = tooltipPositionProvider,
                onClick = onTooltipClick
            )
        }

        // Indent and centering reach only this row; the title, tooltip and action button ignore
        // them.
        RecordEditFieldContent(
            indent = indent,
            isCentered = isCentered,
            showDragHandle = state.showDragHandle,
            actions = state.fieldActions,
            onDragHandleClick = onDragHandleClick,
            onDeleteField = onDeleteField,
            onEditFieldLabel = onEditFieldLabel,
            onClearField = onClearField,
            content = content
        )

        // The action button sits below the content row and appears only when its state is set.
        if (state.actionButtonState != null) {
            RecordEditFieldActionButton(
                state = state.actionButtonState,
                onClick = onActionButtonClick
            )
        }
    }
}
