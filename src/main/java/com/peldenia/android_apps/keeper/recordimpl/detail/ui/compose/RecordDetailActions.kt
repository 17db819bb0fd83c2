/*
 * Builds the row of three action cards on a record detail screen: a share card, a middle card and
 * an options card. The share and options cards each open a dropdown whose items come from grouped
 * RecordDetailMenuItem lists. The groups are flattened into dropdown item states with dividers
 * between them, each item keyed by its name. A selected id is turned back into a
 * RecordDetailMenuItem through fromMenuItemId and passed to the caller, possibly as null. The
 * middle card is Info or Launch, chosen by the state, and reports its clicks through
 * onMiddleActionClick.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenu
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIconState
import com.peldenia.android_apps.keeper.compose.keeperCard
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailMenuItem

/**
 * Card showing an icon above a title; the whole card calls onClick when tapped.
 */
@Composable
private fun ActionCard(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit
) {
    keeperCard(
        modifier = modifier,
        colors = KeeperColors.cardColors().surfaceContainerLowest
    ) {
        // The click handler sits before the padding in the modifier chain, so the touch target
        // covers the full card width including the padding, not just the icon and text.
        val cardModifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Button,
                onClick = onClick
            )
        Column(
            modifier = cardModifier.padding(KeeperPadding.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is labelled with the same title string that the Text below it shows.
            Icon(
                painter = painterResource(icon),
                modifier = Modifier.size(KeeperDimens.iconSize),
                contentDescription = title
            )
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Card that opens a dropdown menu when tapped; each inner list of groups becomes one section of
 * the menu.
 */
@Composable
private fun ActionCardWithDropdownMenu(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    groups: List<List<RecordDetailMenuItem>>,
    onItemSelected: (RecordDetailMenuItem?) -> Unit
) {
    // Held with remember, so the open or closed state survives recomposition but resets when this
    // card leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // The Box is the shared parent of the card and its dropdown menu.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The card only opens the menu; items are chosen inside KeeperDropdownMenu.
        ActionCard(
            icon = icon,
            title = title,
            onClick = { expanded = true }
        )
        val context = LocalContext.current
        // A divider follows every group except the last. For example, groups [[A, B], [C], [D]]
        // become A, B, divider, C, divider, D. An empty middle group still adds its divider, so
        // [[A], [], [D]] gives A, divider, divider, D.
        val items = groups.flatMapIndexed { groupIndex, group ->
            group.map { it.toDropdownItem(context) }.toMutableList<KeeperDropdownMenuItemState>().apply {
                if (groupIndex != groups.lastIndex)
                    add(KeeperDropdownMenuItemState.DividerItemState)
            }
        }
        // When an item is selected, the menu closes before the id is resolved, so it also closes
        // when the id maps to no item and null is passed on.
        KeeperDropdownMenu(
            menuState = KeeperDropdownMenuState(menuItemStates = items),
            isExpanded = expanded,
            onMenuItemSelected = { menuItemId ->
                expanded = false
                val menuItem = findMenuItem(menuItemId)
                onItemSelected(menuItem)
            },
            onDismissRequest = { expanded = false },
            modifier = Modifier.widthIn(max = 360.dp)
        )
    }
}

/**
 * Share menu with a single group, so it never shows dividers.
 */
@Composable
private fun ShareActionCard(
    modifier: Modifier,
    showOneTimeShare: Boolean,
    showAddToNewSharedFolder: Boolean,
    showAddToSharedFolder: Boolean,
    onMenuItemSelected: (RecordDetailMenuItem?) -> Unit
) {
    ActionCardWithDropdownMenu(
        modifier = modifier,
        icon = R.drawable.ic_group_black_24dp,
        title = stringResource(R.string.share),
        groups = listOf(
            mutableListOf<RecordDetailMenuItem>().apply {
                // Share with user is always present and always first. The optional items follow in
                // a fixed order: new shared folder, existing shared folder, one-time share.
                add(RecordDetailMenuItem.ShareWithUser)
                if (showAddToNewSharedFolder)
                    add(RecordDetailMenuItem.AddToNewSharedFolder)
                if (showAddToSharedFolder)
                    add(RecordDetailMenuItem.AddToSharedFolder)
                if (showOneTimeShare)
                    add(RecordDetailMenuItem.OneTimeShare)
            }
        ),
        onItemSelected = onMenuItemSelected
    )
}

/**
 * Options menu built from four groups, so it shows up to three dividers.
 */
@Composable
private fun OptionsActionCard(
    modifier: Modifier,
    isFavorite: Boolean,
    isWatchFavorite: Boolean,
    isDefaultPaymentCard: Boolean,
    showRecordInfo: Boolean,
    showDefaultCard: Boolean,
    showMove: Boolean,
    showCreateShortcut: Boolean,
    showAddToBreachWatchScan: Boolean,
    showDuplicate: Boolean,
    onMenuItemSelected: (RecordDetailMenuItem?) -> Unit
) {
    // Each toggle item offers the reverse of the current state: a record that is already a
    // favorite gets RemoveFavorite, otherwise AddFavorite. The watch favorite and default card
    // items work the same way.
    val favoriteMenuItem = if (isFavorite) RecordDetailMenuItem.RemoveFavorite else RecordDetailMenuItem.AddFavorite
    val watchFavoriteMenuItem = if (isWatchFavorite)
        RecordDetailMenuItem.RemoveWatchFavorite else RecordDetailMenuItem.AddWatchFavorite
    val defaultCardMenuItem = if (isDefaultPaymentCard)
        RecordDetailMenuItem.RemoveAsDefaultCard else RecordDetailMenuItem.SetAsDefaultCard

    ActionCardWithDropdownMenu(
        modifier = modifier,
        icon = R.drawable.ic_more_vert_white_24dp,
        title = stringResource(R.string.Options),
        groups = listOf(
            mutableListOf<RecordDetailMenuItem>().apply {
                if (showRecordInfo)
                    add(RecordDetailMenuItem.RecordInfo)
                // Record history and autofill associations are always added, so this first group
                // is never empty.
                add(RecordDetailMenuItem.RecordHistory)
                add(RecordDetailMenuItem.AutofillAssociations)
            },
            mutableListOf<RecordDetailMenuItem>().apply {
                // The favorite, watch favorite and change color items are always added. Only the
                // default card item depends on a flag.
                add(favoriteMenuItem)
                add(watchFavoriteMenuItem)
                add(RecordDetailMenuItem.ChangeColor)
                if (showDefaultCard)
                    add(defaultCardMenuItem)
            },
            mutableListOf<RecordDetailMenuItem>().apply {
                // Every item in this group is optional. If all four flags are false, the group is
                // empty and two dividers end up next to each other.
                if (showAddToBreachWatchScan)
                    add(RecordDetailMenuItem.AddToBreachWatchScan)
                if (showCreateShortcut)
                    add(RecordDetailMenuItem.CreateShortcut)
                if (showDuplicate)
                    add(RecordDetailMenuItem.Duplicate)
                if (showMove)
                    add(RecordDetailMenuItem.Move)
            },
            mutableListOf<RecordDetailMenuItem>().apply {
                // Delete is always present, alone in the last group, so it always comes after a
                // divider and is the final menu entry.
                add(RecordDetailMenuItem.Delete)
            }
        ),
        onItemSelected = onMenuItemSelected
    )
}

/**
 * Public entry point: lays out the share, middle and options cards in a row. Menu selections go to
 * onMenuItemSelected and middle card taps go to onMiddleActionClick.
 */
@Composable
fun RecordDetailActions(
    state: RecordDetailActionsState,
    onMenuItemSelected: (RecordDetailMenuItem?) -> Unit,
    onMiddleActionClick: (MiddleAction) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(KeeperPadding.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight is only available inside the Row scope. One equal weight on all three cards
        // splits the width left after spacing into three equal parts.
        val cardModifier = Modifier.weight(1f)
        ShareActionCard(
            modifier = cardModifier,
            showOneTimeShare = state.showOneTimeShareMenuItem,
            showAddToNewSharedFolder = state.showAddToNewSharedFolderMenuItem,
            showAddToSharedFolder = state.showAddToSharedFolderMenuItem,
            onMenuItemSelected = onMenuItemSelected
        )

        // Only the middle card depends on state.middleAction. The tapped value is passed back so
        // the caller can tell Info from Launch.
        when (state.middleAction) {
            MiddleAction.Info -> {
                ActionCard(
                    modifier = cardModifier,
                    icon = R.drawable.ic_info_outline_black_24dp,
                    title = stringResource(R.string.info),
                    onClick = { onMiddleActionClick(MiddleAction.Info) }
                )
            }

            MiddleAction.Launch -> {
                ActionCard(
                    modifier = cardModifier,
                    icon = R.drawable.baseline_launch_24dp,
                    title = stringResource(R.string.Launch),
                    onClick = { onMiddleActionClick(MiddleAction.Launch) }
                )
            }
        }

        OptionsActionCard(
            modifier = cardModifier,
            isFavorite = state.isFavorite,
            isWatchFavorite = state.isWatchFavorite,
            isDefaultPaymentCard = state.isDefaultPaymentCard,
            showRecordInfo = state.showRecordInfoMenuItem,
            showDefaultCard = state.showDefaultCardMenuItem,
            showMove = state.showMoveMenuItem,
            showCreateShortcut = state.showCreateShortcutMenuItem,
            showAddToBreachWatchScan = state.showAddToBreachWatchScanMenuItem,
            showDuplicate = state.showDuplicateMenuItem,
            onMenuItemSelected = onMenuItemSelected
        )
    }
}

/**
 * transforms [RecordDetailMenuItem] to [KeeperDropdownMenuItemState.StandardItemState]
 */
private fun RecordDetailMenuItem.toDropdownItem(context: Context) =
    KeeperDropdownMenuItemState.StandardItemState(
        id = name,
        text = context.getString(titleRes),
        startIconState = KeeperUniversalIconState.DrawableIconState(iconRes)
    )

/**
 * Looks up the item for a dropdown id, which is the item's name. It returns null when
 * fromMenuItemId finds no match, and that null reaches onItemSelected unchanged.
 */
private fun findMenuItem(menuItemId: String): RecordDetailMenuItem? =
    RecordDetailMenuItem.fromMenuItemId(menuItemId)
        .apply {
            if (this == null)
                "Invalid menuItemId - '$menuItemId'"
        }
