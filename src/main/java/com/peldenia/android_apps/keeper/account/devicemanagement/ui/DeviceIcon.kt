/*
 * Draws a device icon, optionally topped with a circular status badge. deviceIconState turns the
 * item's login state and the grouped flag into drawable resource IDs taken from item.deviceIcons,
 * plus an optional badge description. DeviceIcon renders that state and draws the badge only when
 * its ID is above zero, so 0 means "no badge". The badge is shifted 25.dp right and 6.dp up from
 * the centred main icon and has an outline border and a primary-coloured circular background.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementListItem
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.veltalix.proto.Authentication

@Composable
fun DeviceIcon(
    item: DeviceManagementListItem,
    grouped: Boolean,
    modifier: Modifier = Modifier
) {
    // Recomputed on every composition. It is a plain mapping with no remembered state.
    val state = deviceIconState(item, grouped)

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Supplies the main icon size, the badge size and the badge border width used below.
        val dimens = KeeperDimens.getDimens(MaterialTheme)

        // Device Icon
        Icon(
            painter = painterResource(state.deviceIcon),
            tint = null,
            contentDescription = stringResource(item.descriptionResource),
            modifier = Modifier.size(dimens.iconSize)
        )

        // Badge Icon if applicable
        if (state.badge > 0) {
            // If badgeDescriptionRes is null, the badge gets an empty content description.
            Icon(
                painter = painterResource(state.badge),
                tint = null,
                contentDescription = state.badgeDescriptionRes?.let { stringResource(it) } ?: "",
                modifier = Modifier
                    .offset(x = 25.dp, y = (-6).dp)
                    .border(width = dimens.iconBorderWidth, color = MaterialTheme.colorScheme.outline, shape = CircleShape)
                    .size(dimens.statusIconSize)
                    .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape)
            )
        }
    }
}

fun deviceIconState(
    device: DeviceManagementListItem,
    grouped: Boolean,
): DeviceIconState {
    // Example: grouped=false with DEVICE_LOCKED gives the deviceLocked icon, the locked badge and
    // the locked description. grouped=true with LOGGED_IN gives the loggedIn icon, the linked
    // badge and R.string.linked.
    return when (device.loginState) {
        // Logged-in devices show a badge only when grouped. Otherwise the badge is 0 and no
        // description is set.
        Authentication.LoginState.LOGGED_IN -> {
            DeviceIconState(
                deviceIcon = device.deviceIcons.loggedIn,
                badge = if (grouped) device.deviceIcons.linked else 0,
                badgeDescriptionRes = if (grouped) {
                    R.string.linked
                } else {
                    null
                },
            )
        }
        // Both lock states share this branch and always get a badge: linkedLocked when grouped,
        // locked otherwise. The locked description applies either way.
        Authentication.LoginState.DEVICE_LOCKED, Authentication.LoginState.DEVICE_ACCOUNT_LOCKED -> {
            DeviceIconState(
                deviceIcon = device.deviceIcons.deviceLocked,
                badge = if(grouped) device.deviceIcons.linkedLocked else device.deviceIcons.locked,
                badgeDescriptionRes = R.string.kfg_usr_status_locked,
            )
        }
        else -> {
            // Any other login state uses the plain device icon, with the same grouped-only linked
            // badge as the logged-in case.
            DeviceIconState(
                deviceIcon = device.deviceIcons.device,
                badge = if (grouped) device.deviceIcons.linked else 0,
                badgeDescriptionRes = if (grouped) {
                    R.string.linked
                } else {
                    null
                },
            )
        }
    }
}
