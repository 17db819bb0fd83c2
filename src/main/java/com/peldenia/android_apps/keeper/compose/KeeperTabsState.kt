package com.peldenia.android_apps.keeper.compose

/**
 * The pages of a [KeeperTabs] row, in tab order, and the page it opens on.
 */
data class KeeperTabsState(
    val tabs: List<KeeperTabInfo>,
    val initialPage: Int = 0,
)
