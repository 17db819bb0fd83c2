package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.KeeperPrimaryButton
import com.peldenia.android_apps.keeper.compose.R

// Shared composable lambdas used by the remove-accessor sheet and its previews.
object ComposableSingletonsRemoveAccessorSheet {
    @Composable
    private fun RowScope.cancelButtonContent() {
        KeeperPrimaryButton(text = stringResource(R.string.Cancel))
    }

    @Composable
    private fun RowScope.removeButtonContent() {
        KeeperPrimaryButton(text = stringResource(R.string.Remove))
    }

    /**
     * Preview with a single accessor built from sample values.
     */
    @Composable
    private fun sheetPreviewContent() {
        val state = RemoveAccessorSheetState(
            accessorsLinks = listOf(
                RemoveAccessorItem(
                    accessorName = "1",
                    avatar = KeeperAvatarData.InitialsAvatar(
                        color = R.color.profile_bright_red,
                        initials = "BF"
                    ),
                    nameDetail = "sample.user2@demo.example",
                    permissionName = "Viewer"
                )
            )
        )
        // Dismiss and confirm are no-ops, so the preview's buttons change nothing.
        RemoveAccessorSheetContent(
            uiState = state,
            onDismiss = { },
            onConfirm = { }
        )
    }

    /**
     * Preview listing three accessors with mixed permission names: two Viewer and one Content
     * Manager.
     */
    @Composable
    private fun multiItemPreviewContent() {
        val state = RemoveAccessorSheetState(
            accessorsLinks = listOf(
                RemoveAccessorItem(
                    accessorName = "1",
                    avatar = KeeperAvatarData.InitialsAvatar(
                        color = R.color.profile_teal,
                        initials = "AL"
                    ),
                    nameDetail = "sample.user1@demo.example",
                    permissionName = "Viewer"
                ),
                RemoveAccessorItem(
                    accessorName = "2",
                    avatar = KeeperAvatarData.InitialsAvatar(
                        color = R.color.profile_bright_red,
                        initials = "BF"
                    ),
                    nameDetail = "sample.user2@demo.example",
                    permissionName = "Viewer"
                ),
                RemoveAccessorItem(
                    accessorName = "3",
                    avatar = KeeperAvatarData.InitialsAvatar(
                        color = R.color.profile_dark_green,
                        initials = "VD"
                    ),
                    nameDetail = "sample.user3@demo.example",
                    permissionName = "Content Manager"
                )
            )
        )
        // Same no-op callbacks as the single-item preview.
        RemoveAccessorSheetContent(
            uiState = state,
            onDismiss = { },
            onConfirm = { }
        )
    }

    /**
     * Single shared instances of the button and preview lambdas. The button lambdas need a
     * `RowScope` receiver, so they can only be placed inside a Row.
     */
    val removeButtonLambda: @Composable RowScope.() -> Unit = { removeButtonContent() }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = { cancelButtonContent() }

    val sheetPreviewLambda: @Composable () -> Unit = { sheetPreviewContent() }

    val multiItemPreviewLambda: @Composable () -> Unit = { multiItemPreviewContent() }
}
