package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A dropdown of the given item states. Selecting an item reports its id; the menu does not close
 * itself, so the caller clears isExpanded in onMenuItemSelected and onDismissRequest.
 */
@Composable
fun KeeperDropdownMenu(
    menuState: KeeperDropdownMenuState,
    isExpanded: Boolean,
    onMenuItemSelected: (String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DropdownMenu(expanded = isExpanded, onDismissRequest = onDismissRequest, modifier = modifier) {
        menuState.menuItemStates.forEach { item ->
            when (item) {
                is KeeperDropdownMenuItemState.StandardItemState -> DropdownMenuItem(
                    text = { Text(item.text) },
                    onClick = { onMenuItemSelected(item.id) },
                    leadingIcon = item.startIconState?.let { icon -> { KeeperUniversalIcon(state = icon) } },
                )

                is KeeperDropdownMenuItemState.UserItemState -> DropdownMenuItem(
                    text = { Text(item.text) },
                    onClick = { onMenuItemSelected(item.id) },
                )

                is KeeperDropdownMenuItemState.SectionItemState ->
                    Text(text = item.text, style = MaterialTheme.typography.labelSmall)

                KeeperDropdownMenuItemState.DividerItemState -> HorizontalDivider()
            }
        }
    }
}
