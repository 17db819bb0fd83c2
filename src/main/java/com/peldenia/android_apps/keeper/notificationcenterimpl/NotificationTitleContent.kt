/*
 * Shows the localized notifications string as Material 3 text.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The string is resolved during composition, following the current configuration.
 */
internal val notificationTitleContent: @Composable () -> Unit = {
    Text(stringResource(R.string.notifications))
}
