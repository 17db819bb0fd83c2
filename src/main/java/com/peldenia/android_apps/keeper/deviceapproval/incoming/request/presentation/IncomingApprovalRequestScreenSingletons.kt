/*
 * Keeps composable lambdas as fields of a file-private object, so each lambda is built once and
 * the same instance is reused on every composition. They supply a progress dialog, an empty slot
 * that draws nothing, and the Approve and Deny button labels.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.ProgressDialog
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.deviceapproval.R

private object IncomingApprovalRequestScreenSingletons {
    val progressLambda: @Composable () -> Unit = {
        ProgressDialog { }
    }
    val emptyLambda: @Composable () -> Unit = {
        // Empty
    }

    /**
     * The RowScope receiver fits row-scoped button content slots, and the label is read from
     * string resources at composition, so it follows the current locale.
     */
    val approveButtonLambda: @Composable (RowScope.() -> Unit) = {
        KeeperButtonText(text = stringResource(id = R.string.Approve))
    }
    val denyButtonLambda: @Composable (RowScope.() -> Unit) = {
        KeeperButtonText(text = stringResource(id = R.string.Deny))
    }
}
