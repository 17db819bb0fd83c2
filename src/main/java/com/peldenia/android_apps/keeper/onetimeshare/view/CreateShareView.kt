/*
 * Builds the form for creating a one-time share: an expiration dropdown, an info card, an
 * allow-edit checkbox and create and cancel buttons. The chosen entry, its index, the menu's open
 * state and the edit flag are remembered Compose state inside CreateShareView. On create, the
 * index and key go through currentExpireKey, and the resulting key plus the edit flag reach
 * onSubmit as ShareData. expireDateMenuItems supplies the entries, and currentExpireKey's indices
 * must follow their order. Screen(showScreen) is drawn last in the Box, so it sits over the form.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperCheckbox
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperExposedDropdownMenuBoxText
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCardAlert
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.main.OneTimeShareActivity
import com.peldenia.android_apps.keeper.onetimeshare.util.ninetyDays
import com.peldenia.android_apps.keeper.onetimeshare.util.oneHour
import com.peldenia.android_apps.keeper.onetimeshare.util.oneWeek
import com.peldenia.android_apps.keeper.onetimeshare.util.thirtyDays
import com.peldenia.android_apps.keeper.onetimeshare.util.oneDay

@Composable
fun CreateShareView(
    modifier: Modifier = Modifier,
    onSubmit: (OneTimeShareActivity.ShareData) -> Unit,
    onCancel: () -> Unit,
    showScreen: Boolean,
) {
    // The list is rebuilt on every recomposition, so each timed key reflects the moment the screen
    // was last composed rather than the moment the user submits.
    val menuItems = expireDateMenuItems()
    val defaultMenuItem = menuItems[0]
    // Only the first composition's entry seeds this state, so the stored item and its key can be
    // older than the current menuItems. This is why selectedIndex is kept alongside it.
    var selectedMenuItem by remember { mutableStateOf(defaultMenuItem) }
    // Starts at 0 to match defaultMenuItem, the one-hour entry. currentExpireKey relies on this
    // index, not on the stored key, to pick a timed expiration.
    var selectedIndex by remember { mutableStateOf(0) }
    var isExpanded by remember { mutableStateOf(false) }
    var allowEdit by remember { mutableStateOf(false)}

    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier
                .fillMaxSize()
                .padding(top = KeeperPadding.standard),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                Modifier.padding(horizontal = KeeperPadding.standard),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                KeeperExposedDropdownMenuBoxText(
                    modifier = Modifier.fillMaxWidth(),
                    expanded = isExpanded,
                    onExpandedChange = { isExpanded = it },
                    text = selectedMenuItem.text,
                    onValueChange = { key ->
                        isExpanded = false
                        selectedMenuItem = menuItems.firstOrNull { it.key == key } ?: defaultMenuItem
                        selectedIndex = menuItems.indexOfFirst { it.key == key }.coerceAtLeast(0)
                    },
                    menuState = KeeperDropdownMenuState(menuItems),
                    onDismiss = { isExpanded = false },
                    label = { Text(text = stringResource(id = R.string.expiration)) }
                )
                Spacer(modifier = Modifier.width(KeeperPadding.standard))
                KeeperOutlinedCardAlert(
                    icon = R.drawable.phonelink_lock,
                    title = stringResource(R.string.one_time_share_info_label),
                )
                Spacer(modifier = Modifier.height(KeeperPadding.standard))
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 2.dp,end = KeeperPadding.standard),
                verticalAlignment = Alignment.CenterVertically,
                ) {
                // The checked state lives only in allowEdit and is read when the create button is
                // pressed.
                KeeperCheckbox(
                    checked = allowEdit,
                    onCheckedChange = { allowEdit = it }
                )
                Text(
                    text = stringResource(id = R.string.allow_ots_edit_text),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 0.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge)
            }

            // The weighted spacer takes all leftover height, which pushes the buttons to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            ShareButtons(
                primaryText = stringResource(id = R.string.create_link),
                onPrimaryClick = { onSubmit(OneTimeShareActivity.ShareData(currentExpireKey(selectedIndex, selectedMenuItem.key), allowEdit)) },
                secondaryText = stringResource(id = R.string.Cancel),
                onSecondaryClick = { onCancel() },
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Box draws later children above earlier ones, so this is layered over the whole form.
        Screen(showScreen)
    }
}

// Each key holds the expiration time as a string, except the custom entry.
@Composable
fun expireDateMenuItems(): List<KeeperDropdownMenuItemState.StandardItemState> {
    // The position of each entry is its index in currentExpireKey: 0 one hour, 1 one day, 2 one
    // week, 3 thirty days, 4 ninety days, 5 custom. Reordering here without changing
    // currentExpireKey would submit the wrong expiration.
    return listOf(KeeperDropdownMenuItemState.StandardItemState(
        title = stringResource(id = R.string.in1hour),
        key = oneHour().toString()
    ),
        KeeperDropdownMenuItemState.StandardItemState(
            title = stringResource(id = R.string.in24hours),
            key = oneDay().toString()
        ),
        KeeperDropdownMenuItemState.StandardItemState(
            title = stringResource(id = R.string.tran_one_week),
            key = oneWeek().toString()
        ),
        KeeperDropdownMenuItemState.StandardItemState(
            title = stringResource(id = R.string.thirty_days),
            key = thirtyDays().toString()
        ),
        KeeperDropdownMenuItemState.StandardItemState(
            title = stringResource(id = R.string.tran_ninety_days),
            key = ninetyDays().toString()
        ),
        KeeperDropdownMenuItemState.StandardItemState(
            title = stringResource(id = R.string.custom_date_and_time),
            key = "CUSTOM_EXPIRATION"
        )
    )
}

// Recomputes a timed key from the current time, in the same order as expireDateMenuItems.
private fun currentExpireKey(index: Int, key: String): String = when (index) {
    // With index 2, an older stored key is ignored and a fresh oneWeek() value is returned. Index
    // 5, the custom entry, falls to else and passes its key through unchanged.
    0 -> oneHour().toString()
    1 -> oneDay().toString()
    2 -> oneWeek().toString()
    3 -> thirtyDays().toString()
    4 -> ninetyDays().toString()
    else -> key
}
