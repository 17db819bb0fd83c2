/*
 * Adds one lazy-list entry per user to a LazyListScope, showing an avatar, the email, an
 * invitation status line and a remove icon; tapping the icon hands that entry's user to
 * onUserClick, and nothing else in the entry reacts to input.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.account.ManagerUserUser
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * Composable list items, one row for each [ManagerUserUser].
 *
 * @param users The list of users
 * @param onUserClick Invoked with the user whose remove icon was clicked
 */
fun LazyListScope.manageUsersUserListItems(
    users: List<ManagerUserUser>,
    onUserClick: (ManagerUserUser) -> Unit
) {
    // Status value 2 selects the joined string; every other value, including unexpected ones,
    // falls through to the pending string.
    items(users) { user ->
        val statusString = if (user.status == 2) R.string.fp_invitation_joined else R.string.fp_invitation_pending

        // KeeperPadding's members come into scope here, which is where the MaterialTheme.padding
        // values used below resolve from.
        with(KeeperPadding) {
            // The bottom padding spaces consecutive users apart, so the divider at the end sits
            // above that gap.
            Column(
                modifier = Modifier.padding(bottom = MaterialTheme.padding.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The avatar is built from the user's useCase, not from the email shown beside
                    // it.
                    KeeperAvatar(user.useCase.toAvatarData())

                    // Medium top and bottom padding set the row's height around the two text
                    // lines.
                    Column(
                        modifier = Modifier.padding(
                            start = MaterialTheme.padding.large,
                            top = MaterialTheme.padding.medium,
                            bottom = MaterialTheme.padding.medium
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = user.email,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // The label is looked up from resources at composition, so it follows the
                        // device locale.
                        Text(
                            text = stringResource(statusString),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The weighted spacer takes all leftover width, pushing the remove icon to the
                    // row's end edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The same lambda is reused across recompositions until onUserClick or user
                    // changes.
                    val onUserClickCallback = remember(onUserClick, user) {
                        { onUserClick(user) }
                    }

                    // The icon itself is the only clickable element, so tapping the email or
                    // avatar does nothing.
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_remove_circle_outline_24),
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = onUserClickCallback),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
                    )
                }
                // A divider is drawn under every user, including the last one.
                KeeperRowDivider(0.dp)
            }
        }
    }
}
