/*
 * Shows a modal bottom sheet that asks the user to confirm removing a list of users and teams as
 * accessors. RemoveAccessorSheet wraps the content in the sheet and sends the sheet's dismiss
 * request to the same onCancel used by the Cancel button. The content puts a lazy list above fixed
 * Remove and Cancel buttons. addAccessorItems fills that list with a header item followed by one
 * row per RemoveAccessorItem. The header builds its title from how many items are users and how
 * many are teams, and the sheet itself removes nothing: it only reports the choice through the two
 * callbacks.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.verticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.verticalSpacerMedium
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * The caller owns the state and decides what onRemove and onCancel do. Apart from the remembered
 * bottom sheet state, this composable keeps no state of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemoveAccessorSheet(
    state: RemoveAccessorSheetState,
    onRemove: () -> Unit,
    onCancel: () -> Unit,
) {
    KeeperModalBottomSheet(
        onDismissRequest = onCancel,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        RemoveAccessorSheetContent(state, onRemove, onCancel)
    }
}

@Composable
private fun RemoveAccessorSheetContent(
    state: RemoveAccessorSheetState,
    onRemove: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = KeeperPadding.of(MaterialTheme).sheetEdge)
            .padding(
                top = KeeperPadding.of(MaterialTheme).standard,
                bottom = KeeperPadding.of(MaterialTheme).sheetEdge,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight with fill = false lets the list shrink to the height left over after the buttons
        // when there are many items. With few items it stays only as tall as its content, so
        // Remove and Cancel stay on screen either way.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            addAccessorItems(state, this)
        }

        verticalSpacerLarge()

        KeeperButton(
            onClick = onRemove,
            modifier = Modifier.fillMaxWidth(),
            colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).error,
        ) {
            Text(text = stringResource(R.string.remove))
        }

        verticalSpacerSmall()

        KeeperSecondaryButton(
            onClick = onCancel,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.cancel))
        }
    }
}

/**
 * This is a plain function, not a composable. It only registers item slots on the given
 * LazyListScope, and the composables inside them run when the list lays them out.
 */
private fun addAccessorItems(
    state: RemoveAccessorSheetState,
    scope: LazyListScope,
) {
    // The header is a list item, so it scrolls away with the rows instead of staying pinned above
    // them.
    scope.item {
        RemoveAccessorsHeader(items = state.items)
    }

    val items = state.items
    // Keying by id keeps each row's identity when the list changes. LazyColumn throws if two items
    // share the same key.
    scope.items(
        items = items,
        key = { item -> item.id },
    ) { item ->
        AccessorInfoRow(item = item)
        // A divider follows every row, the last one included, once there are two or more items. A
        // single item gets no divider.
        if (state.items.size > 1) KeeperRowDivider(0.dp)
    }
}

@Composable
private fun RemoveAccessorsHeader(items: List<RemoveAccessorItem>) {
    // The title below depends only on these per-type counts, not on the list's size.
    val userCount = items.count { it.type == RemoveAccessorType.User }
    val teamCount = items.count { it.type == RemoveAccessorType.Team }

    // The XXX and YYY placeholders of the strings are replaced by the counts
    val title = when {
        teamCount == 0 && userCount == 1 -> stringResource(R.string.remove_user)
        teamCount == 0 -> stringResource(R.string.remove_xxx_users)
            .replace("XXX", userCount.toString())
        userCount == 0 && teamCount == 1 -> stringResource(R.string.remove_team)
        userCount == 0 -> stringResource(R.string.remove_xxx_teams)
            .replace("XXX", teamCount.toString())
        userCount == 1 && teamCount == 1 -> stringResource(R.string.remove_one_user_one_team)
        userCount == 1 -> stringResource(R.string.remove_one_user_xxx_teams)
            .replace("XXX", teamCount.toString())
        teamCount == 1 -> stringResource(R.string.remove_xxx_users_one_team)
            .replace("XXX", userCount.toString())
        else -> stringResource(R.string.remove_xxx_users_yyy_teams)
            .replace("XXX", userCount.toString())
            .replace("YYY", teamCount.toString())
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The icon is decorative, so contentDescription is null and accessibility services skip
        // it.
        Icon(
            painter = painterResource(R.drawable.ic_baseline_error_outline_24),
            contentDescription = null,
            modifier = Modifier
                .size(KeeperDimens.of(MaterialTheme).largeIconSize)
                .align(Alignment.CenterHorizontally),
            tint = MaterialTheme.colorScheme.error,
        )

        verticalSpacerSmall()

        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.titleMedium,
        )

        verticalSpacerMedium()

        // This line is fixed and shows the same text for any mix of users and teams.
        Text(
            text = stringResource(R.string.the_following_users_will_lose_access),
            modifier = Modifier.padding(vertical = KeeperPadding.of(MaterialTheme).itemVertical),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Each row shows the avatar, then the display name above the role label in a muted color.
 */
@Composable
private fun AccessorInfoRow(item: RemoveAccessorItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = KeeperPadding.of(MaterialTheme).itemVertical),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        KeeperAvatar(avatar = item.avatarData)
        horizontalSpacerStandard()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.displayName,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = item.roleLabel,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
