/*
 * Implements VaultDialogs by passing each composable request on to a matching dialog composable.
 * Where needed, it adapts the callbacks so the caller's handler receives the right state.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.vaultapi.DriveDeleteOperationType
import com.peldenia.android_apps.keeper.vaultapi.DriveOperationTypeDialogState
import com.peldenia.android_apps.keeper.vaultapi.LeaveSharedFolderDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs

class VaultDialogsImpl : VaultDialogs {
    @Composable
    override fun showDriveOperationTypeDialog(
        state: DriveOperationTypeDialogState,
        onSelect: (DriveDeleteOperationType) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The state argument is not passed on. This dialog receives only the selection and dismiss
        // callbacks.
        DriveOperationTypeDialogImpl(onSelect, onDismiss)
    }

    @Composable
    override fun showLeaveSharedFolderDialog(
        state: LeaveSharedFolderDialogState,
        onConfirm: (LeaveSharedFolderDialogState) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The wrapper always calls onConfirm with the same state this dialog was shown with,
        // whatever the dialog's own confirm action supplies.
        LeaveSharedFolderDialogImpl(state, { onConfirm(state) }, onDismiss)
    }

    @Composable
    override fun showPreDeleteDialog(
        state: PreDeleteDialogState,
        onConfirmDelete: (PreDeleteDialogState) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The callbacks are passed through unchanged, so any state the dialog hands to
        // onConfirmDelete reaches the caller directly.
        PreDeleteDialogImpl(state, onConfirmDelete, onDismiss)
    }
}
