/*
 * Provides the share-invite sheet's two button contents and a sample sheet as lambda properties
 * backed by private composables. The button lambdas render a KeeperPrimaryButton with the
 * unable-to-share/send-invite or Cancel string inside a RowScope. The sample builds a
 * ShareInviteSheetState from a fixed email and an initials avatar, then renders ShareInviteSheet
 * with no-op dismiss and confirm callbacks.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.KeeperPrimaryButton
import com.peldenia.android_apps.keeper.compose.R

// Shared composable lambdas used by the share-invite sheet and its preview.
object ComposableSingletonsShareInviteSheet {
    @Composable
    private fun RowScope.unableToShareContent() {
        KeeperPrimaryButton(text = stringResource(R.string.unable_to_share_send_invite))
    }

    @Composable
    private fun RowScope.cancelButtonContent() {
        KeeperPrimaryButton(text = stringResource(R.string.Cancel))
    }

    @Composable
    private fun sheetPreviewContent() {
        val state = ShareInviteSheetState(
            email = "sample.user4@demo.example",
            avatarData = KeeperAvatarData.InitialsAvatar(
                colorResId = R.color.profile_dark_green,
                initials = "BD"
            )
        )
        // Both callbacks are empty, so dismissing or confirming in the sample has no effect.
        ShareInviteSheet(
            state = state,
            onDismiss = { },
            onConfirm = { }
        )
    }

    /**
     * It is created once with the object, so each read yields the same lambda instance.
     */
    val unableToShareLambda: @Composable RowScope.() -> Unit = { unableToShareContent() }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = { cancelButtonContent() }

    val sheetPreviewLambda: @Composable () -> Unit = { sheetPreviewContent() }
}
