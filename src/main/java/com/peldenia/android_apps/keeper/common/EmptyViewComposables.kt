/*
 * Draws the vault's empty-state screens in Compose. EmptyView shows one image and an optional
 * message chosen by an EmptyViewType. MainVaultEmptyView shows a headline, a swipeable carousel
 * built from a list of VaultEmptyView entries, dot indicators and a sync button. The carousel's
 * PagerState is shared by the pager, the auto-advance effect and the dots, so all three agree on
 * the current page.
 */
package com.peldenia.android_apps.keeper.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import kotlinx.coroutines.delay

/**
 * Default carousel content. List order is page order, and each entry gives the image, short title
 * and description that EmptyViewCarouselItem reads.
 */
internal val vaultEmptyViews: List<VaultEmptyView> = listOf(
    VaultEmptyView(R.drawable.empty_vault_records,
        R.string.sf_records,
        R.string.empty_state_carousel_records),
    VaultEmptyView(R.drawable.empty_vault_folders,
        R.string.Folders,
        R.string.organize_in_subfolders),
    VaultEmptyView(R.drawable.empty_vault_sharing,
        R.string.security_share,
        R.string.securely_share_from_vault),
)

/**
 * Draws one circular dot per page, spaced by the small padding. The dot whose index equals
 * state.currentPage uses the primary color and the rest use onSurfaceVariant. For example, with
 * count 3 on page 1, only the middle dot is primary.
 */
@Composable
private fun DotIndicators(modifier: Modifier, state: PagerState, count: Int) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(KeeperPadding.from(MaterialTheme).small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { i ->
            val color =
                if (state.currentPage == i) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
            Box(
                modifier = Modifier
                    .size(KeeperDimens.from(MaterialTheme).dotIndicatorSize)
                    .clip(
                        shape = CircleShape,
                    )
                    .background(color)
            )
        }
    }
}

@Composable
internal fun EmptyView(
    type: EmptyViewType,
    bottomPadding: Dp,
) {
    // EMPTY_NONE renders nothing at all, so no Box fills the screen and nothing covers the content
    // behind it.
    if (type == EmptyViewType.EMPTY_NONE) {
        return
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Only the start and end sides get theme padding. The bottom inset comes from the caller,
        // which keeps the centred content clear of whatever sits below it.
        Column(
            modifier = Modifier
                .padding(
                    start = KeeperPadding.from(MaterialTheme).medium,
                    end = KeeperPadding.from(MaterialTheme).medium,
                    bottom = bottomPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(type.imageResourceId),
                contentDescription = null,
            )
            // A message id of 0 leaves out the Text, so the view shows only the image.
            if (type.messageResourceId != 0) {
                Text(
                    stringResource(type.messageResourceId),
                    modifier = Modifier.padding(top = KeeperPadding.from(MaterialTheme).medium),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    minLines = 2,
                )
            }
        }
    }
}

/**
 * Lays out one carousel page in a full-height column: a fixed-height image, then the title, then a
 * description of at least two lines. The fixed sizes keep pages the same height while swiping.
 */
@Composable
private fun EmptyViewCarouselItem(view: VaultEmptyView) {
    Column(modifier = Modifier.fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(view.imageResourceId),
            "",
            modifier = Modifier.height(KeeperDimens.from(MaterialTheme).emptyStateImageHeight))
        Text(stringResource(view.shortTitleResourceId),
            modifier = Modifier.padding(top = KeeperPadding.from(MaterialTheme).medium),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium)
        Text(stringResource(view.descriptionResourceId),
            modifier = Modifier.padding(top = KeeperPadding.from(MaterialTheme).small),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            minLines = 2)
    }
}

/**
 * Both pager pages and dots come from emptyViews.size, so every page index the pager hands out is
 * a valid index into emptyViews. runSync is passed straight to the button.
 */
@Composable
internal fun MainVaultEmptyView(
    emptyViews: List<VaultEmptyView>,
    runSync: () -> Unit,
    bottomPadding: Dp,
) {
    val pagerState = rememberPagerState(pageCount = { emptyViews.size })
    val pageCount = emptyViews.size
    // While a drag is in progress, the if block below leaves composition. This cancels the
    // LaunchedEffect and forgets its remembered counter. When the drag ends, both start fresh, so
    // the next auto-advance waits a full five seconds.
    val isUserInteracting = pagerState.interactionSource.collectIsDraggedAsState().value
    // Advance the carousel every five seconds while the user isn't dragging it.
    if (!isUserInteracting) {
        var currentPage by remember { mutableStateOf(0) }
        // Writing currentPage below changes this key, which cancels and relaunches the effect for
        // the next five-second step. When the value stays the same, the loop runs the next step.
        LaunchedEffect(currentPage) {
            while (true) {
                delay(5000)
                // The next page comes from the pager's own current page, not the local counter, so
                // a manual swipe moves the starting point. With 3 pages on page 2, (2 + 1).mod(3)
                // = 0 wraps back to the first page.
                val nextPage = (pagerState.currentPage + 1).mod(pageCount)
                pagerState.animateScrollToPage(nextPage)
                currentPage = nextPage
            }
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(
                start = KeeperPadding.from(MaterialTheme).medium,
                end = KeeperPadding.from(MaterialTheme).medium,
                bottom = bottomPadding,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.protect_digital_life_short),
                modifier = Modifier.padding(bottom = KeeperPadding.from(MaterialTheme).medium),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )
            // Each page index selects its matching entry in emptyViews.
            HorizontalPager(state = pagerState) { page ->
                EmptyViewCarouselItem(emptyViews[page])
            }
            // Passing the same pagerState here moves the highlighted dot as soon as the pager
            // changes page, whether it was swiped or auto-advanced.
            DotIndicators(
                Modifier.padding(top = KeeperPadding.from(MaterialTheme).medium),
                pagerState,
                pageCount,
            )
            Spacer(modifier = Modifier.height(KeeperPadding.from(MaterialTheme).large))
            // The button's label is the sync string, and runSync is handed to KeeperButton
            // unchanged.
            KeeperButton(runSync) {
                Text(stringResource(R.string.sync))
            }
        }
    }
}
