/*
 * Renders one navigation drawer entry from a DrawerRowState as a Material 3 NavigationDrawerItem.
 * The label and the icon's content description both come from the same title string resource. The
 * state's destructiveAction flag picks the color set, and its selected flag drives the highlight.
 * The preview function feeds each state from DrawerRowStateProvider through PreviewKeeperTheme.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.peldenia.android_apps.keeper.compose.theme.KeeperNavDrawerColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@Composable
fun DrawerRow(
    state: DrawerRowState,
    onClick: (() -> Unit)?
) {
    // Destructive rows, such as the log-out entries in the preview data, get the destructive color
    // set; every other row gets the default set.
    val colors: NavigationDrawerItemColors = if (state.destructiveAction) {
        KeeperNavDrawerColors.destructive
    } else {
        KeeperNavDrawerColors.default
    }

    val shape = RoundedCornerShape(KeeperDimens.getDimens(MaterialTheme).borderedCardCornerSize)
    val selected = state.selected

    // A null onClick still yields a clickable item; the safe call makes a tap do nothing, because
    // NavigationDrawerItem needs a non-null handler.
    NavigationDrawerItem(
        label = {
            Text(
                text = stringResource(state.title),
                style = MaterialTheme.typography.titleSmall
            )
        },
        selected = selected,
        onClick = { onClick?.invoke() },
        icon = {
            Icon(painter = painterResource(state.icon),
                contentDescription = stringResource(state.title),
                modifier = Modifier.size(KeeperDimens.getDimens(MaterialTheme).iconSize))
        },
        shape = shape,
        colors = colors
    )
}

@Composable
private fun Preview(
    @PreviewParameter(DrawerRowStateProvider::class)
    state: DrawerRowState
) {
    PreviewKeeperTheme {
        DrawerRow(state = state, onClick = {})
    }
}
