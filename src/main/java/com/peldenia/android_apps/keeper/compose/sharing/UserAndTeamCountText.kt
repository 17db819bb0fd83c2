/*
 * Turns user and team counts into one localized sentence and shows it as padded body text. The
 * composable reads eight templates from string resources and bundles them into
 * UserAndTeamCountTextTemplates. It passes them to selectCountText, which picks one template by
 * count and fills in the numbers.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * Displays a formatted text showing the number of both users and teams.
 * Uses string resources automatically.
 *
 * @param users Number of users
 * @param teams Number of teams
 * @param modifier Modifier for customizing the appearance
 */
@Composable
fun UsersWithAccessText(
    users: Int,
    teams: Int,
    modifier: Modifier = Modifier,
) {
    // Horizontal and vertical padding are read inside with(KeeperPadding) blocks and are added
    // after the caller's modifier.
    Text(
        text = userAndTeamCountTextFromResources(users, teams),
        modifier =
            modifier
                .padding(
                    horizontal = with(KeeperPadding) { MaterialTheme.padding.horizontal },
                    vertical = with(KeeperPadding) { MaterialTheme.padding.vertical },
                ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * Takes plain template strings rather than resources, so it needs no composition. Pair cases come
 * first, so a single-count branch is reached only when the other count is below one. Example:
 * users 3 and teams 2 give usersAndTeams with XXX set to "3" and YYY set to "2".
 */
internal fun selectCountText(
    users: Int,
    teams: Int,
    templates: UserAndTeamCountTextTemplates,
): String =
    when {
        users > 1 && teams > 1 ->
            templates.usersAndTeams
                .replace("XXX", users.toString())
                .replace("YYY", teams.toString())
        users > 1 && teams == 1 -> templates.usersAndOneTeam.replace("XXX", users.toString())
        // This template takes the team count in its XXX slot, because the user count is fixed at
        // one.
        users == 1 && teams > 1 -> templates.oneUserAndTeams.replace("XXX", teams.toString())
        users == 1 && teams == 1 -> templates.oneUserAndOneTeam
        // Reached only when teams is zero or below. For example, users 4 and teams 0 give
        // usersOnly with "4".
        users > 1 -> templates.usersOnly.replace("XXX", users.toString())
        teams > 1 -> templates.teamsOnly.replace("XXX", teams.toString())
        users == 1 -> templates.oneUserOnly
        // When both counts are zero or negative, including any negative values, no branch matches
        // and the result is an empty string.
        teams == 1 -> templates.oneTeamOnly
        else -> ""
    }

/**
 * Must be called from a composable because stringResource reads the current resources. All eight
 * strings are resolved on every call, although only one is used.
 */
@Composable
fun userAndTeamCountTextFromResources(
    users: Int,
    teams: Int,
): String =
    selectCountText(
        users,
        teams,
        UserAndTeamCountTextTemplates(
            usersAndTeams = stringResource(R.string.xxx_users_yyy_teams),
            usersAndOneTeam = stringResource(R.string.xxx_users_one_team),
            oneUserAndTeams = stringResource(R.string.one_user_xxx_teams),
            oneUserAndOneTeam = stringResource(R.string.one_user_one_team),
            usersOnly = stringResource(R.string.xxx_users),
            teamsOnly = stringResource(R.string.console_xxx_teams),
            oneUserOnly = stringResource(R.string.tran_one_user),
            oneTeamOnly = stringResource(R.string.console_one_team),
        ),
    )
