/*
 * Draws the record edit screen from one RecordEditScreenState: a progress indicator and up to four
 * dialogs, each shown only while its state is non-null, then a lazy list of editable fields
 * followed by a bottom inset spacer. RecordEditScreen keeps no data of its own apart from the list
 * scroll state and the focus manager. It reports every user action through callbacks, most of them
 * keyed by RecordUiFieldId. buildFieldList turns each field's object-based events from
 * RootEditField into those id-based callbacks and places the add-custom-field button near the end
 * of the list. A scroll request arrives as scrollToListIndex and is acknowledged through
 * onScrollToIndexCompleted, which the caller is expected to use to clear it.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.VerticalSpacerXSmall
import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.isEmptyActionButton
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordFieldEditLabelDialog
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipRow
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

/**
 * Holds no editable state; every change goes out through a callback, and the last four callbacks
 * default to no-ops so callers can leave them out.
 */
@Composable
internal fun RecordEditScreen(
    state: RecordEditScreenState,
    onDismissErrorDialog: () -> Unit,
    onDismissInformationTypeDialog: () -> Unit,
    onDismissLabelDialog: () -> Unit,
    onLabelDialogConfirmed: (RecordUiFieldId, String) -> Unit,
    onLabelChanged: (RecordUiFieldId, String) -> Unit,
    onValueChanged: (RecordUiFieldId, String) -> Unit,
    onSuggestionSelected: (RecordUiFieldId, String) -> Unit,
    onEntryParamSelected: (RecordUiFieldId) -> Unit,
    onFocusChanged: (RecordUiFieldId) -> Unit,
    onMaskedFieldClick: (RecordUiFieldId) -> Unit,
    onActionButtonClick: (RecordUiFieldId) -> Unit,
    onActionClick: (RecordUiFieldId) -> Unit,
    onCopy: (RecordUiFieldId) -> Unit,
    onRemove: (RecordUiFieldId) -> Unit,
    onMoveUp: (RecordUiFieldId) -> Unit,
    onMoveDown: (RecordUiFieldId) -> Unit,
    onShowTooltip: (RecordUiFieldId) -> Unit,
    onRename: (RecordUiFieldId, String) -> Unit,
    onAddCustomFieldClick: () -> Unit,
    onScrollToIndexCompleted: () -> Unit,
    onTooltipClosed: () -> Unit,
    onEditField: (RecordUiFieldId) -> Unit,
    onPermissionsModelUpdate: (Boolean) -> Unit,
    onPermissionModelCanceled: () -> Unit,
    onDropdownItemSelected: (RecordUiFieldId, String) -> Unit = { _, _ -> },
    onClearClicked: (RecordUiFieldId) -> Unit = {},
    onGeneratePasswordClicked: (RecordUiFieldId) -> Unit = {},
    onFocusLost: (RecordUiFieldId) -> Unit = {},
) {
    // Nothing here keeps the overlays apart, so the progress indicator and several dialogs are all
    // composed in the same pass if their states are set together.
    state.apply {
        // Progress is composed next to the list, not instead of it, so the fields stay in the
        // composition while it shows.
        if (showProgress) Progress()

        errorDialogState?.let {
            ErrorTypeDialog(
                state = it,
                dismiss = onDismissErrorDialog,
            )
        }

        informationTypeDialogState?.let {
            InformationTypeDialog(
                title = it.title,
                text = it.text,
                dismissButton = it.dismissButtonText,
                dismiss = onDismissInformationTypeDialog
            )
        }

        // Continue hands the stored pendingChecked value back to the caller, while cancel reports
        // only that the change was dropped.
        legacyRecordToggleDialogState?.let { toggleState ->
            val message = stringResource(R.string.linked_records_will_be_unlinked)
            ConfirmTypeDialog(
                title = stringResource(R.string.change_permission_model),
                text = { Text(message) },
                actionButton = stringResource(R.string.Continue),
                action = { onPermissionsModelUpdate(toggleState.pendingChecked) },
                cancel = onPermissionModelCanceled
            )
        }

        // The dialog hands over the field id and the new label, and both are passed on unchanged.
        editLabelDialogState?.let { dialogState ->
            RecordFieldEditLabelDialog(
                state = dialogState,
                onSave = { id, label -> onLabelDialogConfirmed(id, label) },
                onDismiss = onDismissLabelDialog,
            )
        }

        // The list state is remembered so the scroll position survives recomposition, and the
        // scroll effect below drives the same instance the LazyColumn uses.
        val listState = rememberLazyListState()
        val focusManager = LocalFocusManager.current
        // The effect is keyed by the index, so it restarts only when the requested index changes,
        // and it leaves the composition once the request becomes null.
        scrollToListIndex?.let { reorderedIndex ->
            LaunchedEffect(key1 = reorderedIndex) {
                // The finally block reports completion whether the scroll finishes, throws, or is
                // cancelled because the effect leaves the composition.
                try {
                    // Focus is cleared first so that no field keeps focus while the list jumps to
                    // the requested item.
                    focusManager.clearFocus()
                    listState.scrollToItem(reorderedIndex)
                } finally {
                    onScrollToIndexCompleted()
                }
            }
        }

        // The horizontal padding comes from the theme's medium step, and navigation bar padding
        // stops the list from running under those bars.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = with(KeeperPadding) { MaterialTheme.keeperPadding }.medium)
                .navigationBarsPadding(),
            state = listState,
        ) {
            // The list content is built in a plain function that receives this LazyListScope, so
            // it can add items without being a composable itself.
            buildFieldList(
                state = state,
                spacerContent = {
                    VerticalSpacerXSmall()
                },
                onLabelChanged = onLabelChanged,
                onRemove = onRemove,
                onValueChanged = onValueChanged,
                onSuggestionSelected = onSuggestionSelected,
                onEntryParamSelected = onEntryParamSelected,
                onFocusChanged = onFocusChanged,
                onMaskedFieldClick = onMaskedFieldClick,
                onActionButtonClick = onActionButtonClick,
                onActionClick = onActionClick,
                onCopy = onCopy,
                onMoveUp = onMoveUp,
                onMoveDown = onMoveDown,
                onShowTooltip = onShowTooltip,
                onRename = onRename,
                onEditField = onEditField,
                onAddCustomFieldClick = onAddCustomFieldClick,
                onTooltipClosed = onTooltipClosed,
                onDropdownItemSelected = onDropdownItemSelected,
                onClearClicked = onClearClicked,
                onGeneratePasswordClicked = onGeneratePasswordClicked,
                onFocusLost = onFocusLost,
                scope = this,
            )
        }
    }
}

/**
 * When a tooltip state is present, its row is drawn above the button, and clicking it reports that
 * the tooltip was closed.
 */
@Composable
private fun AddCustomFieldButton(
    tooltipState: RecordFieldTooltipState?,
    onAddCustomFieldClick: () -> Unit,
    onTooltipClosed: () -> Unit,
) {
    tooltipState?.run { RecordFieldTooltipRow(state = this, onClick = onTooltipClosed) }

    RecordEditFieldActionButton(
        state = RecordEditFieldActionButtonState(
            text = stringResource(R.string.custom_field),
            startIcon = R.drawable.ic_baseline_library_add_black_24dp
        ),
        onClick = onAddCustomFieldClick
    )
}

/**
 * Each field becomes one lazy item that also carries its surrounding spacers. For three fields A,
 * B and C: the item at index 0 starts with spacerContent, the item at index 1 (size - 2) ends with
 * the add-custom-field button, and the item at index 2 ends with spacerContent. With a single
 * field, size - 2 is -1 and never matches, so no button is added. An empty list adds no field
 * items, only the bottom inset.
 */
private fun buildFieldList(
    state: RecordEditScreenState,
    spacerContent: @Composable () -> Unit,
    onLabelChanged: (RecordUiFieldId, String) -> Unit,
    onRemove: (RecordUiFieldId) -> Unit,
    onValueChanged: (RecordUiFieldId, String) -> Unit,
    onSuggestionSelected: (RecordUiFieldId, String) -> Unit,
    onEntryParamSelected: (RecordUiFieldId) -> Unit,
    onFocusChanged: (RecordUiFieldId) -> Unit,
    onMaskedFieldClick: (RecordUiFieldId) -> Unit,
    onActionButtonClick: (RecordUiFieldId) -> Unit,
    onActionClick: (RecordUiFieldId) -> Unit,
    onCopy: (RecordUiFieldId) -> Unit,
    onMoveUp: (RecordUiFieldId) -> Unit,
    onMoveDown: (RecordUiFieldId) -> Unit,
    onShowTooltip: (RecordUiFieldId) -> Unit,
    onRename: (RecordUiFieldId, String) -> Unit,
    onEditField: (RecordUiFieldId) -> Unit,
    onAddCustomFieldClick: () -> Unit,
    onTooltipClosed: () -> Unit,
    onDropdownItemSelected: (RecordUiFieldId, String) -> Unit,
    onClearClicked: (RecordUiFieldId) -> Unit,
    onGeneratePasswordClicked: (RecordUiFieldId) -> Unit,
    onFocusLost: (RecordUiFieldId) -> Unit,
    scope: LazyListScope,
) = scope.run {
    // Keys come from fieldId, so each item's composed state follows its field when the field is
    // moved; Compose requires these keys to be unique within the list.
    itemsIndexed(
        items = state.fieldStates,
        key = { index: Int, model: RootEditFieldState -> model.id.fieldId },
        itemContent = { index: Int, model: RootEditFieldState ->
            if (index == 0) spacerContent()

            // The field reports the state it was drawn with; this screen hands on its id.
            // Dragging has no handler here, fields are moved with onMoveUp and onMoveDown.
            RootEditField(
                state = model,
                onValueChanged = { field, value -> onValueChanged(field.id, value) },
                onLabelClicked = { field -> onEditField(field.id) },
                onDropdownItemSelected = { field, itemId -> onDropdownItemSelected(field.id, itemId) },
                onSuggestionSelected = { field, suggestion -> onSuggestionSelected(field.id, suggestion) },
                onClicked = { field -> onEntryParamSelected(field.id) },
                onMaskIconClicked = { field -> onMaskedFieldClick(field.id) },
                onEndIconClicked = { field -> onActionClick(field.id) },
                onDrag = {},
                onDeleteClicked = { field -> onRemove(field.id) },
                onClearClicked = { field -> onClearClicked(field.id) },
                onGeneratePasswordClicked = { field -> onGeneratePasswordClicked(field.id) },
                onActionButtonClicked = { field -> onActionButtonClick(field.id) },
                onTooltipClicked = { field -> onShowTooltip(field.id) },
                onFocusRequested = { field -> onFocusChanged(field.id) },
                onFocusChanged = { field, focused -> if (focused) onFocusChanged(field.id) else onFocusLost(field.id) },
            )

            val isActionButtonOnThisIndex = model.isEmptyActionButton
            val isActionButtonOnNextIndex = state.fieldStates.getOrNull(index = index + 1)
                ?.isEmptyActionButton ?: false

            // The add-custom-field button goes right after the second-to-last field.
            if (index == state.fieldStates.size - 2) {
                // When the record already has a custom field, only a small spacer comes before the
                // button. Otherwise the field spacer is used, unless this item is itself an empty
                // action button.
                if (state.hasCustomField) {
                    VerticalSpacerXSmall()
                } else {
                    if (!isActionButtonOnThisIndex) RecordEditVerticalFieldSpacer()
                }

                // Because the button is part of this item rather than a separate one, it moves
                // with the second-to-last field when the list scrolls.
                AddCustomFieldButton(
                    tooltipState = state.addCustomFieldTooltipState,
                    onAddCustomFieldClick = onAddCustomFieldClick,
                    onTooltipClosed = onTooltipClosed,
                )
            }

            if (index == state.fieldStates.indices.last()) {
                // The last field gets the small trailing spacer instead of the gap used between
                // fields.
                spacerContent()
            } else {
                // The gap is left out only when this item and the next are both empty action
                // buttons. For example, two action buttons at indices 3 and 4 sit directly
                // together, but a field at index 3 followed by an action button at index 4 still
                // gets the gap.
                if (!isActionButtonOnThisIndex || !isActionButtonOnNextIndex)
                    RecordEditVerticalFieldSpacer()
            }
        },
    )
    // The inset spacer is a separate final item, so the last field can scroll above the system
    // bars and the keyboard.
    item(content = { InsetsBottom(modifier = Modifier) })
}

/**
 * Reserves the height of the system bars and the keyboard below the last field.
 */
@Composable
private fun InsetsBottom(modifier: Modifier) {
    // The height follows the current insets, so the spacer grows while the keyboard is open and
    // shrinks when it closes.
    Spacer(modifier.windowInsetsBottomHeight(WindowInsets.safeDrawing))
}
