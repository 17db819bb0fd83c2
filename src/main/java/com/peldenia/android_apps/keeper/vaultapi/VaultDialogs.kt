/*
 * Declares composable entry points for three vault dialogs; each takes its state plus callbacks,
 * with confirmation or choice reported through one lambda and dismissal through onDismiss.
 */
package com.peldenia.android_apps.keeper.vaultapi

import androidx.compose.runtime.Composable

/**
 * Renders the vault-related dialogs.
 */
interface VaultDialogs {

    /**
     * The picked DriveDeleteOperationType goes to onSelect; dismissal is reported separately.
     */
    @Composable
    fun showDriveOperationTypeDialog(
        state: DriveOperationTypeDialogState,
        onSelect: (DriveDeleteOperationType) -> Unit,
        onDismiss: () -> Unit
    )

    /**
     * onConfirm receives a LeaveSharedFolderDialogState, which gives the caller the folder's name
     * and uid.
     */
    @Composable
    fun showLeaveSharedFolderDialog(
        state: LeaveSharedFolderDialogState,
        onConfirm: (LeaveSharedFolderDialogState) -> Unit,
        onDismiss: () -> Unit
    )

    /**
     * onConfirmDelete receives a PreDeleteDialogState, which includes its pendingDeleteKey and
     * count.
     */
    @Composable
    fun showPreDeleteDialog(
        state: PreDeleteDialogState,
        onConfirmDelete: (PreDeleteDialogState) -> Unit,
        onDismiss: () -> Unit
    )

}
