package com.peldenia.android_apps.keeper.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Preview inputs for [KeeperTabs]: two tabs, opened on the first and on the second.
 */
class KeeperTabsStateListProvider : PreviewParameterProvider<KeeperTabsState> {
    private val tabs = listOf(KeeperTabInfo("Tab 1") {}, KeeperTabInfo("Tab 2") {})

    override val values: Sequence<KeeperTabsState> =
        sequenceOf(KeeperTabsState(tabs), KeeperTabsState(tabs, initialPage = 1))
}
