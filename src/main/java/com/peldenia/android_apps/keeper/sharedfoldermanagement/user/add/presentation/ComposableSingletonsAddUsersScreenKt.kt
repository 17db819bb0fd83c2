/*
 * Keeps one composable lambda in an object property so the same instance is reused across
 * compositions; it resolves the email/team-name string during composition and passes it to label.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

internal object ComposableSingletonsAddUsersScreenKt {
    // Label shown in the email / team name input field.
    val emailTeamNameLabel: @Composable () -> Unit = {
        label(stringResource(R.string.email_team_name))
    }
}
