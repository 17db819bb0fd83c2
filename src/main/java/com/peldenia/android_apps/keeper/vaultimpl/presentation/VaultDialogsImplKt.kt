/*
 * Shows the vault's confirmation and choice dialogs in Compose: leaving a shared folder,
 * confirming or reporting a pre-delete check, and picking how a Drive item is deleted. Each entry
 * point reads a state object from the vault API and reports the user's answer through its
 * callbacks. PreDeleteDialogImpl branches on the state to pick a dialog.
 * DriveOperationTypeDialogImpl hosts a bottom sheet whose content keeps the chosen option in local
 * remembered state. That choice is handed out only when the primary button is pressed.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedButton
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.keeperCardColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.dialogs.ConfirmModalDialog
import com.peldenia.android_apps.keeper.dialogs.SingleButtonModalDialog
import com.peldenia.android_apps.keeper.dialogs.TwoButtonModalDialog
import com.peldenia.android_apps.keeper.vaultapi.DriveDeleteOperationType
import com.peldenia.android_apps.keeper.vaultapi.LeaveSharedFolderDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogPresentation
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.peldenia.android_apps.keeper.vaultimpl.R

/**
 * Uses the folder name as the title. Yes hands onConfirm only state.uid, not the whole state, and
 * No goes straight to onDismiss.
 */
@Composable
internal fun LeaveSharedFolderDialogImpl(
    state: LeaveSharedFolderDialogState,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    TwoButtonModalDialog(
        title = state.name,
        body = stringResource(R.string.sf_remove_self),
        positiveActionButtonText = stringResource(R.string.Yes),
        onPositiveButtonClick = { onConfirm(state.uid) },
        negativeActionButtonText = stringResource(R.string.No),
        onNegativeButtonClick = onDismiss
    )
}

/**
 * Picks one of three dialogs. A failed state always gets the error dialog, whatever its
 * presentation. A successful Drive state gets DrivePreDeleteDialog. Any other successful state
 * gets the generic OK/Cancel confirmation built from state.message.
 */
@Composable
internal fun PreDeleteDialogImpl(
    state: PreDeleteDialogState,
    onConfirm: (PreDeleteDialogState) -> Unit,
    onDismiss: () -> Unit
) {
    if (state.success) {
        if (state.presentation == PreDeleteDialogPresentation.Drive) {
            DrivePreDeleteDialog(state, onConfirm, onDismiss)
        } else {
            TwoButtonModalDialog(
                title = stringResource(R.string.Confirm),
                body = state.message,
                positiveActionButtonText = stringResource(R.string.OK),
                onPositiveButtonClick = { onConfirm(state) },
                negativeActionButtonText = stringResource(R.string.Cancel),
                onNegativeButtonClick = onDismiss
            )
        }
    } else {
        // The error dialog's only button calls onConfirm with the failed state rather than
        // onDismiss, so onConfirm receives states where success is false and has to handle them.
        SingleButtonModalDialog(
            title = stringResource(R.string.Error),
            body = state.message,
            okActionButtonText = stringResource(R.string.OK),
            onButtonPress = { onConfirm(state) }
        )
    }
}

/**
 * Wraps DriveBottomSheetContent in a sheet. The swipe or outside-tap dismissal and the sheet's
 * Cancel button both end in the same onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DriveOperationTypeDialogImpl(
    onOperationSelected: (DriveDeleteOperationType) -> Unit,
    onDismissRequest: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open fully expanded, with no half-height stop,
    // so the buttons at the bottom are visible.
    KeeperModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(MaterialTheme.keeperPadding.large)
    ) {
        DriveBottomSheetContent(onOperationSelected, onDismissRequest)
    }
}

/**
 * Bottom sheet content that lets the user choose how a Drive item is deleted.
 */
@Composable
private fun DriveBottomSheetContent(
    onOperationSelected: (DriveDeleteOperationType) -> Unit,
    onDismiss: () -> Unit
) {
    // The selection starts at RemoveFromFolder. It is held with remember, so it survives
    // recomposition but is reset to that default whenever the sheet leaves and re-enters
    // composition.
    var selectedOption by remember { mutableStateOf(DriveDeleteOperationType.RemoveFromFolder) }

    // Header section: Info icon + title
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MaterialTheme.keeperPadding.large,
                vertical = MaterialTheme.keeperPadding.medium
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_action_info_white_24dp),
            contentDescription = null,
            modifier = Modifier.size(MaterialTheme.keeperDimens.iconSize),
            tint = MaterialTheme.colorScheme.primary
        )
        VerticalSpacerSmall()
        Text(
            text = stringResource(R.string.delete_one_item),
            style = MaterialTheme.typography.titleLarge
        )
    }

    Spacer(Modifier.height(MaterialTheme.keeperPadding.small))

    // The primary button's label follows the selection. For example, tapping the deleted-items
    // card turns it from the Remove string to the Delete string. Because this when is used as an
    // expression over the enum, a new DriveDeleteOperationType value will not compile until it is
    // given a label here.
    val actionLabel = when (selectedOption) {
        DriveDeleteOperationType.RemoveFromFolder -> stringResource(R.string.Remove)
        DriveDeleteOperationType.MoveToOwnerDeletedItems -> stringResource(R.string.Delete)
    }

    // selectableGroup marks the two option cards as one radio group for accessibility services.
    Column(
        modifier = Modifier
            .selectableGroup()
            .padding(horizontal = MaterialTheme.keeperPadding.large),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.small)
    ) {
        // Each card's isSelected compares against the shared selectedOption, so tapping one card
        // deselects the other.
        DriveDeleteOptionRow(
            title = stringResource(R.string.remove_from_folder),
            description = stringResource(R.string.remove_from_folder_desc),
            isSelected = selectedOption == DriveDeleteOperationType.RemoveFromFolder,
            onClick = { selectedOption = DriveDeleteOperationType.RemoveFromFolder }
        )

        DriveDeleteOptionRow(
            title = stringResource(R.string.remove_to_deleted_items),
            description = stringResource(R.string.remove_to_deleted_items_desc),
            isSelected = selectedOption == DriveDeleteOperationType.MoveToOwnerDeletedItems,
            onClick = { selectedOption = DriveDeleteOperationType.MoveToOwnerDeletedItems }
        )
    }

    Spacer(Modifier.height(MaterialTheme.keeperPadding.small))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MaterialTheme.keeperPadding.large)
    ) {
        // The lambda reads selectedOption when it is clicked, so it passes whichever option is
        // chosen at that moment, not the initial default.
        KeeperButton(
            onClick = { onOperationSelected(selectedOption) },
            modifier = Modifier.fillMaxWidth()
        ) {
            KeeperButtonText(actionLabel)
        }

        Spacer(Modifier.height(MaterialTheme.keeperPadding.small))

        KeeperOutlinedButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.Cancel))
        }
    }
}

/**
 * Selectable card with a radio button, a title and a description for one delete option.
 */
@Composable
private fun DriveDeleteOptionRow(
    title: String,
    description: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Swaps between the selected and unselected outlined card color sets so the chosen option is
    // highlighted.
    val cardColors = if (isSelected) {
        MaterialTheme.colorScheme.keeperCardColors.selectedOutlinedCardColors
    } else {
        MaterialTheme.colorScheme.keeperCardColors.outlinedCardColors
    }

    // The selectable modifier with Role.RadioButton makes the whole card the click target and
    // announces it as a radio button. That is why the inner RadioButton takes no click of its own.
    KeeperOutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = isSelected,
                role = Role.RadioButton,
                onClick = onClick
            ),
        cardColors = cardColors,
        shape = RoundedCornerShape(MaterialTheme.keeperPadding.large)
    ) {
        Row(
            modifier = Modifier.padding(MaterialTheme.keeperPadding.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selection is handled by the card itself
            RadioButton(
                selected = isSelected,
                onClick = null
            )

            // weight(1f) gives the text column the width left after the radio button, so long
            // descriptions wrap inside the card.
            Column(
                modifier = Modifier
                    .padding(start = MaterialTheme.keeperPadding.small)
                    .weight(1f)
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = description,
                    modifier = Modifier.padding(top = MaterialTheme.keeperPadding.extraSmall),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Builds the Drive confirmation from server-supplied text in the state. A null title or null
 * action-button text becomes an empty string. Confirming passes the whole state back, and the
 * negative button calls onDismiss.
 */
@Composable
private fun DrivePreDeleteDialog(
    state: PreDeleteDialogState,
    onConfirm: (PreDeleteDialogState) -> Unit,
    onDismiss: () -> Unit
) {
    ConfirmModalDialog(
        title = state.title ?: "",
        body = state.message,
        positiveActionButtonText = state.actionButtonText ?: "",
        onPositiveButtonClick = { onConfirm(state) },
        onNegativeButtonClick = onDismiss
    )
}
