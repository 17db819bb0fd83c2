/*
 * Renders a text field label whose text is the email_team_name string resource, resolved for the
 * current locale during composition.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

@Composable
fun EmailTeamNameLabel() {
    KeeperTextFieldLabel(
        text = stringResource(R.string.email_team_name),
    )
}
