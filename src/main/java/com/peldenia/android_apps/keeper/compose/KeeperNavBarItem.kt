package com.peldenia.android_apps.keeper.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * One entry of the bottom navigation bar. A selectedIconId of 0 means the item has no selected
 * variant.
 */
data class KeeperNavBarItem(
    @DrawableRes val iconId: Int,
    @DrawableRes val selectedIconId: Int,
    @StringRes val labelId: Int,
    val options: NavigationBarOptions
)

@Composable
internal fun NavigationBarItemIcon(iconId: Int, hasBadge: Boolean) {
    if (hasBadge) {
        BadgedBox(badge = { Badge() }) {
            Icon(painter = painterResource(iconId), contentDescription = null)
        }
    } else {
        Icon(painter = painterResource(iconId), contentDescription = null)
    }
}

@Composable
internal fun NavigationBarItemLabel(item: KeeperNavBarItem) {
    Text(text = stringResource(item.labelId))
}
