/*
 * Draws a tab row above a horizontal pager built from a KeeperTabsState, and keeps the two in step
 * through one shared PagerState. KeeperTabs owns that pager state, scrolls it when a tab is
 * clicked and reports page changes. The stateless part draws tabs, indicator and pages only from
 * what it is given. The indicator reads the pager's page and scroll offset during layout, so it
 * slides between tabs while the user swipes.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Just a UI counterpart for HorizontalPager with indicator.
 *
 * @param modifier Modifier for composable root.
 * @param state State for tabs.
 * @param onTabClick Just a callback, invoked on tab click before the pager scrolls
 *     to the tab. By default does nothing.
 * @param pageChanged Invoked with the page the pager is on, first with the initial page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun KeeperTabs(
    modifier: Modifier = Modifier,
    state: KeeperTabsState,
    onTabClick: (index: Int) -> Unit = {},
    pageChanged: (page: Int) -> Unit = {}
) {
    // The pager state is remembered, so state.initialPage only seeds the first composition and
    // later changes to it do not move the pager.
    val pagerState = rememberPagerState(initialPage = state.initialPage)
    val coroutineScope = rememberCoroutineScope()
    // Reports every page the pager settles on, whether reached by a tab click or by a swipe.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page first and then only distinct changes, so a page is
        // not reported twice in a row.
        snapshotFlow { pagerState.currentPage }.collect { pageChanged(it) }
    }

    KeeperTabsStateless(
        modifier = modifier,
        state = state,
        pagerState = pagerState
    ) { index ->
        onTabClick(index)
        // The scroll is launched in the composition's scope, so onTabClick has already run when
        // the animation starts, and the animation is cancelled if KeeperTabs leaves the
        // composition.
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun KeeperTabsStateless(
    modifier: Modifier = Modifier,
    state: KeeperTabsState,
    pagerState: PagerState,
    onTabClick: (index: Int) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        KeeperTabRow(pagerState) {
            state.tabs.forEachIndexed { index, tab ->
                val selected = pagerState.currentPage == index
                KeeperTab(
                    selected = selected,
                    text = tab.title,
                    onClick = { onTabClick(index) }
                )
            }
        }

        HorizontalPager(
            count = state.tabs.size,
            state = pagerState
        ) { page ->
            state.tabs.forEachIndexed { index, tab ->
                if (page == index) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        tab.content()
                    }
                }
            }
        }
    }
}

@ExperimentalPagerApi
@Composable
private fun KeeperTabRow(
    pagerState: PagerState,
    content: @Composable () -> Unit
) {
    // The divider lambda is empty, so the row draws no divider and the indicator is the only line
    // under the tabs.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth(),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(
                    pagerState,
                    tabPositions
                )
            )
        },
        divider = {},
        tabs = content
    )
}

/**
 * Moves and resizes the indicator from the current tab towards the neighbouring one as far as the
 * pager has scrolled between their pages.
 */
@ExperimentalPagerApi
private fun Modifier.pagerTabIndicatorOffset(pagerState: PagerState, tabPositions: List<TabPosition>): Modifier =
    layout { measurable, constraints ->
        if (tabPositions.isEmpty()) {
            // Before any tab positions exist, the indicator spans the full width with zero height
            // and places nothing.
            return@layout layout(constraints.maxWidth, 0) {}
        }
        // The page is clamped into the tab range, so a page index beyond the last tab picks the
        // last tab instead of throwing.
        val current = tabPositions[pagerState.currentPage.coerceIn(tabPositions.indices)]
        val offset = pagerState.currentPageOffset
        // The sign of the offset picks the neighbour: an offset of 0.25 on page 1 heads to tab 2,
        // and -0.25 heads to tab 0. Zero, or a missing neighbour at either end, falls back to
        // current.
        val next = tabPositions.getOrNull(pagerState.currentPage + offset.sign.toInt()) ?: current
        // If the current tab is 100dp wide, the next is 140dp and the offset is 0.25, the
        // indicator is 110dp wide.
        val width = lerp(current.width, next.width, offset.absoluteValue).roundToPx()
        val left = lerp(current.left, next.left, offset.absoluteValue).roundToPx()
        // The width is fixed exactly, while the height may be anything up to the row's maximum.
        val placeable = measurable.measure(Constraints(width, width, 0, constraints.maxHeight))
        layout(constraints.maxWidth, maxOf(placeable.height, constraints.minHeight)) {
            // When the minimum height exceeds the indicator's height, the indicator is pushed to
            // the bottom edge.
            placeable.placeRelative(left, maxOf(constraints.minHeight - placeable.height, 0))
        }
    }

@Composable
private fun KeeperTab(
    selected: Boolean,
    text: String,
    onClick: () -> Unit
) {
    Tab(
        modifier = Modifier.fillMaxWidth(),
        selected = selected,
        onClick = {
            onClick()
        },
        text = {
            Text(
                text = text,
                style = MaterialTheme.typography.titleSmall,
                color = if (selected) {
                    // Selected tabs use the stronger onSurface colour and unselected ones the
                    // muted variant.
                    MaterialTheme.colorScheme.onSurface
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                }
            )
        }
    )
}

@OptIn(ExperimentalPagerApi::class)
@Preview
@Composable
private fun Preview(@PreviewParameter(KeeperTabsStateListProvider::class) state: KeeperTabsState) {
    PreviewKeeperTheme {
        // A plain PagerState is built here instead of a remembered one, and tab clicks do nothing.
        KeeperTabsStateless(state = state, pagerState = PagerState(state.initialPage)) {}
    }
}
