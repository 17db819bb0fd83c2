/*
 * Draws the remove-circle icon, using the remove-user string as its content description so
 * accessibility services announce the action.
 */
package com.peldenia.android_apps.keeper.accountapi

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun SwipeToRemoveIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_remove_circle_outline_24),
        contentDescription = stringResource(id = R.string.remove_user),
    )
}
