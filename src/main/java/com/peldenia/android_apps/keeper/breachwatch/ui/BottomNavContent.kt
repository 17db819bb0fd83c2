/*
 * Draws the main bottom navigation bar, highlighting the option held in the activity's view model
 * and sending taps back to the activity.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.peldenia.android_apps.keeper.compose.BreachWatchDot
import com.peldenia.android_apps.keeper.compose.NavigationBarView
import com.peldenia.android_apps.keeper.compose.getMainNavBarItems

@Composable
internal fun BottomNavContent(
    breachWatchDot: MutableState<BreachWatchDot>,
    activity: BreachWatchActivity,
) {
    // A tap passes only the tapped item's options to navBarItemSelected.
    NavigationBarView(
        items = getMainNavBarItems(),
        breachWatchDot = breachWatchDot,
        selectedOptions = activity.viewModel.selectedNavBarItem,
        onClickListener = { item -> activity.navBarItemSelected(item.options) },
    )
}
