package com.peldenia.android_apps.keeper.vaultimpl.presentation

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.vaultapi.DriveOperationTypeDialogState
import com.peldenia.android_apps.keeper.vaultapi.LeaveSharedFolderDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs

/**
 * Each dialog forwards to its content composable, passing the callbacks unchanged.
 */
class VaultDialogsImpl : VaultDialogs {
    @Composable
    override fun DriveOperationTypeDialog(
        state: DriveOperationTypeDialogState,
        onSelected: (String) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The content takes only the callbacks; state is not forwarded.
        DriveOperationTypeDialogContent(onSelected, onDismiss)
    }

    @Composable
    override fun LeaveSharedFolderDialog(
        state: LeaveSharedFolderDialogState,
        onSelected: (LeaveSharedFolderResponse) -> Unit,
        onDismiss: () -> Unit
    ) {
        LeaveSharedFolderDialogContent(state, onSelected, onDismiss)
    }

    @Composable
    override fun PreDeleteDialog(
        state: PreDeleteDialogState,
        onSelected: (PreDeleteActionType) -> Unit,
        onDismiss: () -> Unit
    ) {
        PreDeleteDialogContent(state, onSelected, onDismiss)
    }

}
