/*
 * Draws one selectable row of the account switcher: an avatar with an optional session badge, the
 * username, an optional offline icon and a check mark. AccountRow lays these out left to right and
 * hands the avatar to AvatarWithBadge, which gets the badge colour from getBadgeColor based on the
 * SessionIconBadgeType. All parts take their colours from MaterialTheme, so they follow the
 * current colour scheme.
 */
package com.peldenia.android_apps.keeper.accountapi.switchaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.accountapi.R
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Composable
fun AccountRow(
    modifier: Modifier = Modifier,
    username: String,
    type: SessionIconBadgeType,
    onClick: () -> Unit,
    avatarData: KeeperAvatarData,
    offlineAvailable: Boolean,
    isChecked: Boolean,
    enabled: Boolean = true,
) {
    // The clickable comes after the background and before the padding, so the whole padded row
    // reacts to taps, and enabled set to false keeps the row drawn but ignores taps.
    Row(modifier = modifier
        .background(MaterialTheme.colorScheme.surface)
        .clickable(enabled = enabled, onClick = onClick)
        .fillMaxWidth()
        .padding(
            start = KeeperPadding.medium,
            top = KeeperPadding.small,
            end = KeeperPadding.medium,
            bottom = KeeperPadding.small
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start)
    {
        AvatarWithBadge(type, avatarData)

        Spacer(Modifier.width(KeeperPadding.medium))

        // Weight 1f gives the username column all the width left after the fixed-size items, which
        // pushes the offline and check icons to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AccountUsername(username)
        }

        // Without offline availability, the icon and its start padding are left out entirely, so
        // the username column widens instead.
        if (offlineAvailable) {
            Icon(
                painter = painterResource(R.drawable.ic_baseline_offline_bolt_24dp),
                contentDescription = stringResource(R.string.offline_available),
                modifier = Modifier.padding(start = KeeperPadding.medium),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }

        Spacer(Modifier.width(KeeperPadding.medium))

        // Invisible but still takes its space when the account is not checked
        Icon(
            painter = painterResource(R.drawable.ic_check_white_24dp),
            contentDescription = null,
            modifier = Modifier
                .size(KeeperDimens.iconSize)
                .alpha(if (isChecked) 1f else 0f),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Keeps a long username to a single line and cuts it with an ellipsis, so the row never wraps.
 */
@Composable
fun AccountUsername(username: String) {
    Text(
        text = username,
        style = MaterialTheme.typography.bodyLarge,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun AvatarWithBadge(type: SessionIconBadgeType, avatarData: KeeperAvatarData) {
    // None shows the bare avatar, while both session states lay a 12 dp badge over the avatar's
    // bottom-end corner.
    when (type) {
        SessionIconBadgeType.None -> {
            KeeperAvatar(avatarData)
        }
        SessionIconBadgeType.ActiveSession,
        SessionIconBadgeType.NoActiveSession -> {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                KeeperAvatar(avatarData)
                // The 2 dp border in the surface colour sets the badge off from the avatar beneath
                // it, and the clip keeps the badge round.
                Badge(
                    modifier = Modifier
                        .size(12.dp)
                        .border(2.dp, MaterialTheme.colorScheme.surface, CircleShape)
                        .align(Alignment.BottomEnd)
                        .clip(CircleShape),
                    containerColor = getBadgeColor(type)
                )
            }
        }
    }
}

/**
 * ActiveSession maps to the theme's success colour. Every other type gets the error colour, and in
 * practice that type is NoActiveSession, since AvatarWithBadge never calls this for None.
 */
@Composable
fun getBadgeColor(
    type: SessionIconBadgeType
): Color {
    return if (type == SessionIconBadgeType.ActiveSession) {
        KeeperColors.getSuccess(MaterialTheme.colorScheme)
    } else {
        MaterialTheme.colorScheme.error
    }
}
