/*
 * Draws the back-arrow drawable as a Material 3 icon with a localized description.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The content description comes from the back string, so accessibility services can announce the
 * icon.
 */
internal val notificationBackIconContent: @Composable () -> Unit =  {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(id = R.string.back)
    )
}
