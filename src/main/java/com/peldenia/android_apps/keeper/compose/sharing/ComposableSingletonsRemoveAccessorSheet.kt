/*
 * Builds the remove-accessor sheet's Cancel and Remove button contents and two sample sheets, each
 * as a private composable held in a lambda property that is created once when the object
 * initialises. The sample composables build a RemoveAccessorSheetState from fixed
 * RemoveAccessorItem entries and pass it to RemoveAccessorSheet with empty remove and cancel
 * callbacks. Rendering them shows the layout without changing any data. The button lambdas take
 * RowScope as receiver and show a KeeperPrimaryButton labelled from a string resource.
 */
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

    @Composable
    private fun sheetPreviewContent() {
        // A single-item state renders the sheet with one accessor row, and its avatar is drawn as
        // initials on a colour resource.
        val state = RemoveAccessorSheetState(
            items = listOf(
                RemoveAccessorItem(
                    id = "1",
                    avatarData = KeeperAvatarData.InitialsAvatar(
                        colorResId = R.color.profile_bright_red,
                        initials = "BF"
                    ),
                    displayName = "sample.user2@demo.example",
                    roleLabel = "Viewer"
                )
            )
        )
        // Empty callbacks mean tapping remove or cancel in this sample does nothing.
        RemoveAccessorSheet(
            state = state,
            onRemove = { },
            onCancel = { }
        )
    }

    @Composable
    private fun multiItemPreviewContent() {
        // Three items with distinct ids and different colours fill the list. Two share the Viewer
        // label and the third carries the longer Content Manager label.
        val state = RemoveAccessorSheetState(
            items = listOf(
                RemoveAccessorItem(
                    id = "1",
                    avatarData = KeeperAvatarData.InitialsAvatar(
                        colorResId = R.color.profile_teal,
                        initials = "AL"
                    ),
                    displayName = "sample.user1@demo.example",
                    roleLabel = "Viewer"
                ),
                RemoveAccessorItem(
                    id = "2",
                    avatarData = KeeperAvatarData.InitialsAvatar(
                        colorResId = R.color.profile_bright_red,
                        initials = "BF"
                    ),
                    displayName = "sample.user2@demo.example",
                    roleLabel = "Viewer"
                ),
                RemoveAccessorItem(
                    id = "3",
                    avatarData = KeeperAvatarData.InitialsAvatar(
                        colorResId = R.color.profile_dark_green,
                        initials = "VD"
                    ),
                    displayName = "sample.user3@demo.example",
                    roleLabel = "Content Manager"
                )
            )
        )
        RemoveAccessorSheet(
            state = state,
            onRemove = { },
            onCancel = { }
        )
    }

    /**
     * Like the other properties here, it is created once at object initialisation and reused on
     * every read.
     */
    val removeButtonLambda: @Composable RowScope.() -> Unit = { removeButtonContent() }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = { cancelButtonContent() }

    val sheetPreviewLambda: @Composable () -> Unit = { sheetPreviewContent() }

    val multiItemPreviewLambda: @Composable () -> Unit = { multiItemPreviewContent() }
}
