/*
 * Holds fixed composable lambdas for the incoming approval request screen: a progress dialog, an
 * empty slot and the approve and deny button labels; as object properties, each lambda is built
 * once and reused on every recomposition.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.ProgressDialog
import com.peldenia.android_apps.keeper.deviceapproval.R

object ComposableSingletonsIncomingApprovalRequestScreen {
    /**
     * ProgressDialog gets a no-op lambda.
     */
    val progressContent : @Composable () -> Unit = @Composable { ProgressDialog({}) }

    val emptyContent : @Composable () -> Unit = @Composable { }

    /**
     * The RowScope receiver lets this fill a row-scoped content slot; the label is looked up from
     * resources at composition time.
     */
    val approveButtonContent : @Composable RowScope.() -> Unit = @Composable {
        KeeperButtonText(
            stringResource(
            R.string.Approve)
        )
    }

    val denyButtonContent : @Composable RowScope.() -> Unit = @Composable {
        KeeperButtonText(
            stringResource(
            R.string.Deny)
        )
    }
}
