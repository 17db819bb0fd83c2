/*
 * Holds the approve button's label as a composable lambda with a RowScope receiver.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText

/**
 * The Approve string is resolved during composition, so it follows the current configuration.
 */
internal val approveButtonContent: @Composable RowScope.() -> Unit = {
    KeeperButtonText(stringResource(R.string.Approve))
}
