/*
 * Holds fixed composable lambdas for the team detail screen: a no-results list row, back and
 * permissions icons, and a sample of the whole screen. Each lambda is created once in the object
 * and can be passed wherever a composable slot of the matching type is expected, so callers reuse
 * the same instance.
 */
package com.peldenia.android_apps.keeper.common.sharing

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Suppress("FunctionName", "UNUSED_PARAMETER")
object ComposableSingletonsTeamDetailScreen {

    /**
     * Has LazyItemScope as receiver, so it is emitted as one item of a lazy list; its padding is
     * the standard value of MaterialTheme.padding, read inside the KeeperPadding scope.
     */
    val noResultsItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ext_NoResultsFound),
            modifier = Modifier.padding(with(KeeperPadding) { MaterialTheme.padding.standard }),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * Back arrow icon whose content description comes from the back string, so accessibility
     * services can announce it.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
            contentDescription = stringResource(id = R.string.back),
        )
    }

    /**
     * Permissions action icon, labeled with the Permissions string for accessibility.
     */
    val permissionsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_action_can_manage_users),
            contentDescription = stringResource(id = R.string.Permissions),
        )
    }

    /**
     * Sample screen: members and filteredMembers hold the same three entries, as if no search text
     * were applied, and canUpdateRole is true. Every callback is a no-op, so taps and dismissals
     * change nothing on screen.
     */
    val teamDetailScreenSample: @Composable () -> Unit = {
        val state = TeamDetailScreenState(
            teamName = "Design Team",
            members = listOf(
                buildTeamMember(email = "jamie@team.example", name = "Jamie Lane"),
                buildTeamMember(email = "chris@team.example", name = "Chris Moore"),
                buildTeamMember(email = "pat@team.example", name = "Pat Quinn"),
            ),
            filteredMembers = listOf(
                buildTeamMember(email = "jamie@team.example", name = "Jamie Lane"),
                buildTeamMember(email = "chris@team.example", name = "Chris Moore"),
                buildTeamMember(email = "pat@team.example", name = "Pat Quinn"),
            ),
            canUpdateRole = true,
        )
        TeamDetailScreen(
            state = state,
            onSearchChange = {},
            onEditTeam = {},
            onAccessorAction = { _, _ -> },
            onAccessorDismiss = {},
            onRemoveAccessorConfirm = {},
            onRemoveAccessorDismiss = {},
            onErrorDismiss = {},
            onNavigateBack = {},
        )
    }
}
