/*
 * Holds composable lambdas as object properties created once, so callers can pass the same
 * instances to composable slots instead of allocating new lambdas on each recomposition.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl.workflow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.notificationcenterimpl.R

/**
 * Shared composable lambdas used by the workflow denial screen.
 */
object ComposableSingletonsWorkflowDenialScreen {

    /**
     * No-op content for slots that need a composable but should show nothing.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Resources are resolved during composition, so the icon's description follows the current
     * locale.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close_white_24),
            contentDescription = stringResource(R.string.close)
        )
    }

    val selectReasonLabel: @Composable () -> Unit = {
        KeeperTextFieldLabel(stringResource(R.string.select_reason))
    }

    /**
     * The label text comes from the fastfill_save_to_other string resource.
     */
    val otherReasonLabel: @Composable () -> Unit = {
        KeeperTextFieldLabel(stringResource(R.string.fastfill_save_to_other))
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, which lay out their
     * children in a row.
     */
    val denyRequestButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(stringResource(R.string.deny_request))
    }
}
