/*
 * Builds and draws the app's bottom navigation bar in Jetpack Compose. getMainNavBarItems
 * assembles the ordered tab entries, setNavBarInJava installs NavigationBarView into a ComposeView
 * inside KeeperTheme, and NavigationBarView draws one tab per entry. The selected tab and the
 * BreachWatch dot are read from Compose State objects, so the bar redraws whenever the caller
 * changes either. A tap only forwards the tapped item to the caller's listener; the highlighted
 * tab changes only when the caller updates selectedOptions.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperUserTheme
import com.peldenia.android_apps.keeper.utilsui.theme.Theme

/**
 * Returns the tabs in display order: vault, favorites, two-factor, then BreachWatch. That gives
 * four items by default and three when includeBreachWatch is false.
 */
fun getMainNavBarItems(includeBreachWatch: Boolean = true): List<KeeperNavBarItem> {
    val items = mutableListOf(
        KeeperNavBarItem(
            R.drawable.ic_my_vault,
            R.drawable.ic_my_vault_selected,
            R.string.my_vault,
            NavigationBarOptions.MY_VAULT
        ),
        KeeperNavBarItem(
            R.drawable.ic_favorite,
            R.drawable.ic_favorite_selected,
            R.string.sidebar_shortcut_favorites,
            NavigationBarOptions.FAVORITE
        ),
        KeeperNavBarItem(
            R.drawable.ic_ico_twofactor,
            R.drawable.ic_ico_twofactor_selected,
            R.string.two_factor,
            NavigationBarOptions.TWO_FACTOR_CODE
        )
    )

    // Appending keeps BreachWatch as the last tab whenever it is present.
    if (includeBreachWatch) {
        items.add(
            KeeperNavBarItem(
                R.drawable.ic_breachwatch_black_24dp,
                R.drawable.ic_breachwatch_selected,
                R.string.breachwatch,
                NavigationBarOptions.BREACHWATCH
            )
        )
    }

    return items
}

/**
 * Lets non-Compose code host the bar. A null composeView makes this a no-op, and each call
 * replaces whatever content the view showed before.
 */
fun setNavBarInJava(
    composeView: ComposeView?,
    isTablet: Boolean,
    breachWatchDot: State<BreachWatchDot>,
    items: List<KeeperNavBarItem>,
    selectedOptions: State<NavigationBarOptions>,
    onClickListener: (KeeperNavBarItem) -> Unit
) {
    composeView?.setContent {
        KeeperTheme(isTablet) {
            NavigationBarView(
                items = items,
                breachWatchDot = breachWatchDot,
                selectedOptions = selectedOptions,
                onClickListener = onClickListener
            )
        }
    }
}

@Composable
fun NavigationBarView(
    items: List<KeeperNavBarItem>,
    breachWatchDot: State<BreachWatchDot>,
    selectedOptions: State<NavigationBarOptions>,
    useHeightSpacer: Boolean = true,
    onClickListener: (KeeperNavBarItem) -> Unit
) {
    // Picks the first item whose options equals the selected value. If no item matches, for
    // example BREACHWATCH selected while the list was built without it, selectedItem is null and
    // no tab is highlighted.
    val selectedItem = items.firstOrNull { it.options == selectedOptions.value }

    // These colors are computed once and shared by every tab. Selected tabs draw onUserPrimary on
    // a userPrimary indicator, and unselected ones use the dimmed variant.
    val userTheme = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme)
    val colors = NavigationBarItemDefaults.colors(
        selectedIconColor = userTheme.onUserPrimary,
        selectedTextColor = userTheme.onUserPrimary,
        indicatorColor = userTheme.userPrimary,
        unselectedIconColor = userTheme.onUserPrimaryDim,
        unselectedTextColor = userTheme.onUserPrimaryDim
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(userTheme.userPrimary),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weighted spacer takes up any spare height so the bar sits at the bottom of the
        // column. The weight only has an effect when the column's height is bounded.
        if (useHeightSpacer) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }

        // Caps the bar at bottomNavMaxWidth, and the column centers it, so on wide screens the
        // tabs do not spread edge to edge.
        NavigationBar(
            modifier = Modifier.widthIn(
                max = KeeperDimens.getDimens(MaterialTheme).bottomNavMaxWidth
            ),
            containerColor = userTheme.userPrimary
        ) {
            items.forEach { item ->
                val isSelected = selectedItem?.options == item.options
                // A selectedIconId of 0 is treated as having no selected variant, so the plain
                // iconId is shown instead.
                val iconRes = if (isSelected && item.selectedIconId != 0) {
                    item.selectedIconId
                } else {
                    item.iconId
                }

                // The dot appears only on the BreachWatch tab and only while the state is ShowDot.
                // Reading the value here makes the bar redraw when the dot toggles.
                val hasBadge = item.options == NavigationBarOptions.BREACHWATCH &&
                        breachWatchDot.value is BreachWatchDot.ShowDot

                NavigationBarItem(
                    selected = isSelected,
                    onClick = { onClickListener(item) },
                    icon = {
                        NavigationBarItemIcon(
                            iconId = iconRes,
                            hasBadge = hasBadge
                        )
                    },
                    label = { NavigationBarItemLabel(item = item) },
                    colors = colors
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewNavigationBar() {
    // Holds a fixed selection of MY_VAULT and a hidden dot. Because the listener is empty, tapping
    // a tab in the preview never changes the selection.
    val selected = remember { mutableStateOf(NavigationBarOptions.MY_VAULT) }
    val breachWatchDot = remember { mutableStateOf<BreachWatchDot>(BreachWatchDot.HideDot) }
    Column(horizontalAlignment = Alignment.Start) {
        // Stacks one bar per Theme value so every user theme's colors can be compared; the spacer
        // is off because the bars are stacked.
        for (theme in Theme.values()) {
            PreviewKeeperUserTheme(theme) {
                NavigationBarView(
                    items = getMainNavBarItems(includeBreachWatch = true),
                    breachWatchDot = breachWatchDot,
                    selectedOptions = selected,
                    useHeightSpacer = false,
                    onClickListener = { }
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewNavigationBarWithoutBW() {
    val selected = remember { mutableStateOf(NavigationBarOptions.MY_VAULT) }
    val breachWatchDot = remember { mutableStateOf<BreachWatchDot>(BreachWatchDot.HideDot) }
    // Uses the default preview theme with the three-tab list, which has no BreachWatch entry.
    PreviewKeeperUserTheme {
        NavigationBarView(
            items = getMainNavBarItems(includeBreachWatch = false),
            breachWatchDot = breachWatchDot,
            selectedOptions = selected,
            useHeightSpacer = false,
            onClickListener = { }
        )
    }
}
