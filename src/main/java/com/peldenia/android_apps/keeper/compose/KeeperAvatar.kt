/*
 * Draws a circular avatar for each kind of KeeperAvatarData. KeeperAvatar picks the composable for
 * the subtype and passes along the same size and optional tap callback. Image avatars crop a
 * bitmap into a circle. Initials and team avatars paint a circle in the avatar's color resource,
 * falling back to gray when the id is 0. System and undefined avatars draw a fixed drawable
 * clipped to a circle, and no state is kept between calls.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens

/**
 * Unified avatar composable that renders the appropriate avatar type.
 */
@Composable
fun KeeperAvatar(
    avatar: KeeperAvatarData,
    size: Dp = with(KeeperDimens) { MaterialTheme.dimens.avatarSize },
    onClick: (() -> Unit)? = null
) {
    // Each branch forwards size and onClick unchanged, so the theme's default avatar size chosen
    // above applies to every kind.
    when (avatar) {
        is KeeperAvatarData.ImageAvatar -> KeeperImageAvatar(avatar, size, onClick)
        is KeeperAvatarData.InitialsAvatar -> KeeperInitialsAvatar(avatar, size, onClick)
        is KeeperAvatarData.TeamAvatar -> KeeperTeamAvatar(avatar, size, onClick)
        is KeeperAvatarData.SystemAvatar -> KeeperSystemAvatar(avatar, size, onClick)
        is KeeperAvatarData.UndefinedAvatar -> KeeperUndefinedAvatar(avatar, size, onClick)
    }
}

/**
 * Crop scales the bitmap to fill the square before the circle clip, so a non-square photo loses
 * its edges instead of leaving empty gaps; a tap calls onClick only when one was given.
 */
@Composable
fun KeeperImageAvatar(
    avatar: KeeperAvatarData.ImageAvatar,
    size: Dp,
    onClick: (() -> Unit)? = null
) {
    val image = avatar.image
    val contentDescription = avatar.contentDescription
    Image(
        bitmap = image,
        contentDescription = contentDescription,
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .clickable { onClick?.invoke() },
        contentScale = ContentScale.Crop
    )
}

@Composable
fun KeeperInitialsAvatar(
    avatar: KeeperAvatarData.InitialsAvatar,
    size: Dp,
    onClick: (() -> Unit)? = null
) {
    // A colorResId of 0 is treated as unset, since 0 is never a valid resource id; for example, an
    // InitialsAvatar with colorResId 0 gets R.color.profile_gray.
    val bgColor = if (avatar.colorResId != 0) {
        colorResource(id = avatar.colorResId)
    } else {
        colorResource(id = R.color.profile_gray)
    }
    Box(
        modifier = Modifier
            .size(size)
            .background(bgColor, CircleShape)
            .clickable { onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        // The Box centers the initials, which use the theme's onAvatar color and the bodyMedium
        // style whatever the avatar size.
        Text(
            text = avatar.initials,
            color = with(KeeperColors) { MaterialTheme.colorScheme.onAvatar },
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun KeeperSystemAvatar(
    avatar: KeeperAvatarData.SystemAvatar,
    size: Dp,
    onClick: (() -> Unit)? = null
) {
    // The Box has no size of its own, so it wraps the Image and the clickable area matches the
    // icon's size.
    Box(
        modifier = Modifier.clickable { onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_system_notification),
            contentDescription = avatar.contentDescription,
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
        )
    }
}

@Composable
fun KeeperTeamAvatar(
    avatar: KeeperAvatarData.TeamAvatar,
    size: Dp,
    onClick: (() -> Unit)? = null
) {
    // Same fallback as for initials: a colorResId of 0 gives the profile_gray circle.
    val bgColor = if (avatar.colorResId != 0) {
        colorResource(id = avatar.colorResId)
    } else {
        colorResource(id = R.color.profile_gray)
    }
    Box(
        modifier = Modifier
            .size(size)
            .background(bgColor, CircleShape)
            .clickable { onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        // The 6dp padding insets the team icon inside the colored circle, so a 40dp avatar leaves
        // a 28dp icon area.
        Image(
            painter = painterResource(id = R.drawable.ic_team_white_24dp),
            contentDescription = avatar.contentDescription,
            modifier = Modifier
                .size(size)
                .padding(6.dp)
                .background(bgColor, CircleShape)
                .clickable { onClick?.invoke() }
        )
    }
}

@Composable
fun KeeperUndefinedAvatar(
    avatar: KeeperAvatarData.UndefinedAvatar,
    size: Dp,
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier.clickable { onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        // Tinting with onSurface makes the placeholder icon follow the current theme's surface
        // content color instead of the drawable's own color.
        Image(
            painter = painterResource(id = R.drawable.ic_account_circle_black_24dp),
            contentDescription = avatar.contentDescription,
            modifier = Modifier
                .size(size)
                .clip(CircleShape),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
}
