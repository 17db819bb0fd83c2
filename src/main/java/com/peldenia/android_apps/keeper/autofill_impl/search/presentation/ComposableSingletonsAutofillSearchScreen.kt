/*
 * Small stateless composables for the autofill search screen: a fill-button label, the logo image,
 * a search label, and close, clear-search and search icons. Each one reads its text and drawable
 * from resources, so the wording follows the device locale. The clear-search icon and the search
 * image are tinted with the theme's onSurface color and follow light and dark schemes. The close
 * icon has no tint argument, so it keeps Icon's default content color.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperButtonText

/**
 * Only the button label is drawn here; the caller supplies the button itself.
 */
@Composable
fun renderFillButton(scope: RowScope) {
    KeeperButtonText(
        stringResource(id = R.string.fastfill_fill)
    )
}

@Composable
fun renderKeeperLogo() {
    // The logo is fixed at 32dp whatever space its parent offers.
    Image(
        modifier = Modifier.size(32.dp),
        painter = painterResource(id = R.drawable.keeper_logo),
        contentDescription = stringResource(id = R.string.keeper)
    )
}

@Composable
fun renderClearSearchIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_close_black_24dp),
        contentDescription = stringResource(id = R.string.clear_search),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun renderSearchText() {
    Text(stringResource(id = R.string.Search))
}

@Composable
fun renderCloseIcon() {
    // The drawable is the same as the clear-search icon's; only the content description differs,
    // so screen readers can tell the two apart.
    Icon(
        painter = painterResource(id = R.drawable.ic_close_black_24dp),
        contentDescription = stringResource(id = R.string.Close)
    )
}

@Composable
fun renderSearchIcon() {
    Image(
        painter = painterResource(id = R.drawable.ic_action_search_black),
        contentDescription = stringResource(id = R.string.search),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
    )
}
