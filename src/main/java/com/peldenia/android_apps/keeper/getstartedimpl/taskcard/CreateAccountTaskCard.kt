/*
 * Shows the create-account step as an always-completed card with an untinted app icon, passing no
 * callbacks so TaskCard's defaults apply.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.getstartedimpl.R

@Composable
fun CreateAccountTaskCard() {
    TaskCard(
        state = TaskCardState.Completed(
            TaskCardStartIconState(R.drawable.keeper_icon_light_dark_24dp, tinted = false),
            stringResource(id = R.string.create_account)
        )
    )
}
