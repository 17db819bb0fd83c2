/*
 * Holds composable lambdas that each build one piece of dialog UI. One draws a Cancel-labelled
 * KeeperButton inside a RowScope. The others render PreDeleteDialog, LeaveSharedFolderDialog or
 * DriveBottomSheet with fixed sample state and empty callbacks, so they draw the dialogs without
 * acting on any tap.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.vaultapi.LeaveSharedFolderDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogPresentation
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.peldenia.android_apps.keeper.vaultimpl.R

// Cancel button content and sample dialogs with no-op callbacks.
internal object ComposableSingletonsVaultDialogsImplKt {
    /**
     * The label comes from a string resource, so it follows the device locale. The lambda needs a
     * RowScope receiver, so it can only be placed in a row-scoped slot.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButton(stringResource(R.string.Cancel))
    }

    /**
     * Differs from preDeleteDialogFlagOffPreview only in the third PreDeleteDialogState argument,
     * true here and false there, so the two show both branches of that flag.
     */
    val preDeleteDialogPreview: @Composable () -> Unit = {
        PreDeleteDialog(
            PreDeleteDialogState("Some sample message", null, true, 3),
            {},
            {}
        )
    }

    /**
     * Adds a Drive presentation plus two extra strings to the basic state, so the dialog is drawn
     * in its Drive form.
     */
    val drivePreDeleteDialogPreview: @Composable () -> Unit = {
        PreDeleteDialog(
            PreDeleteDialogState(
                "Items moved impact details",
                null,
                true,
                1,
                PreDeleteDialogPresentation.Drive,
                "Move to Deleted Items?",
                "Move"
            ),
            {},
            {}
        )
    }

    val driveMovePreDeleteDialogPreview: @Composable () -> Unit = {
        PreDeleteDialog(
            PreDeleteDialogState(
                "Items moved impact details",
                null,
                true,
                1,
                PreDeleteDialogPresentation.Drive,
                "Move to Deleted Items?",
                "Move"
            ),
            {},
            {}
        )
    }

    val preDeleteDialogFlagOffPreview: @Composable () -> Unit = {
        PreDeleteDialog(
            PreDeleteDialogState("Some sample message", null, false, 3),
            {},
            {}
        )
    }

    /**
     * The second LeaveSharedFolderDialogState argument is left empty, so only the folder name
     * carries sample text.
     */
    val leaveSharedFolderDialogPreview: @Composable () -> Unit = {
        LeaveSharedFolderDialog(
            LeaveSharedFolderDialogState("Some folder name", ""),
            {},
            {}
        )
    }

    /**
     * DriveBottomSheet takes only the two callbacks and no state object.
     */
    val driveDeleteDialogPreview: @Composable () -> Unit = {
        DriveBottomSheet(
            {},
            {}
        )
    }
}
