/*
 * Renders the offline access setting row and the two overlays it can open. AllowOfflineAccess
 * keeps two remembered flags that decide whether the duration picker sheet or the restricted
 * dialog is composed. Tapping the row sets one of them, depending on state.allowOfflineAccess. The
 * sheet turns state.durations into labels, and the private content composable reports the tapped
 * label's position. That position goes to onDurationSelected, and then the sheet animates closed.
 */
package com.peldenia.android_apps.keeper.options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ModalMessageDialog
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess

import kotlinx.coroutines.launch

/**
 * Offline access setting: shows the selected duration and opens a duration picker,
 * or a restricted dialog when offline access isn't allowed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AllowOfflineAccess(
    state: SettingsViewState,
    onDurationSelected: (Int) -> Unit,
) {
    // Both flags start false, so no overlay shows until the row is tapped; remember keeps them
    // across recompositions but not across configuration changes.
    val showBottomSheet = remember { mutableStateOf(false) }
    val showRestrictedDialog = remember { mutableStateOf(false) }
    // This one state is shared by the ModalBottomSheet and the later hide() call, so the hide
    // animation runs on the sheet that is on screen.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // The sheet exists only while the flag is true. onDismissRequest clears the flag when the user
    // swipes the sheet away or taps outside it.
    if (showBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showBottomSheet.value = false },
            sheetState = sheetState,
            shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.dimens }.cornerRadius),
            dragHandle = { BottomSheetDefaults.DragHandle() },
        ) {
            // Labels keep the order of state.durations, so a reported index maps straight back to
            // a duration; tapping the third row passes 2.
            val names = state.durations.map { stringResource(it.resId) }
            // The selection is reported before the hide starts, so it is delivered even if the
            // animation is later cancelled.
            AllowOfflineAccessBottomSheetContent(names) { index ->
                onDurationSelected(index)
                // Close the sheet once its hide animation has finished.
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // The flag is cleared only if the sheet is really hidden; if the hide was
                    // interrupted and the sheet is still visible, it stays composed.
                    if (!sheetState.isVisible) showBottomSheet.value = false
                }
            }
        }
    }
    // This dialog has no other dismiss path wired here; only the OK button clears its flag.
    if (showRestrictedDialog.value) {
        ModalMessageDialog(
            title = stringResource(id = R.string.offline_access_restricted_title),
            message = stringResource(id = R.string.offline_access_restricted_message),
            onOkClick = { showRestrictedDialog.value = false },
        )
    }

    CustomSettingItem(
        CustomSetting(
            BaseSetting(
                titleRes = SettingTitle.TextTitle(stringResource(R.string.settings_offline_access_title)),
                messageRes = stringResource(R.string.settings_offline_access_message),
                type = SettingType.CUSTOM,
            ),
        ),
    ) {
        Row(
            modifier = Modifier.clickable {
                // The choice between picker and dialog is read from state at the moment of the
                // tap, not when the row was first composed.
                if (state.allowOfflineAccess) showBottomSheet.value = true else showRestrictedDialog.value = true
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // getOrElse guards against a selectedIndex outside the list, such as -1, an index
            // equal to the size, or any index into an empty list; in those cases the Off label
            // shows instead of throwing.
            val selected = state.durations.getOrElse(state.selectedIndex) {
                AllowOfflineAccess.OfflineAccessDurationUiItem.Off
            }
            Text(text = stringResource(selected.resId), style = MaterialTheme.typography.bodyMedium)
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_drop_down_black_24dp),
                contentDescription = stringResource(R.string.settings_offline_access_title),
                modifier = Modifier.padding(horizontal = with(KeeperPadding) { MaterialTheme.padding }.small),
            )
        }
    }
}

/** Bottom-sheet picker content: a title row followed by one row per duration. */
@Composable
private fun AllowOfflineAccessBottomSheetContent(
    items: List<String>,
    onItemClick: (Int) -> Unit,
) {
    // The title row and every item row share this height, so the sheet's rows line up evenly.
    val itemHeight = 48.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = with(KeeperPadding) { MaterialTheme.padding }.medium),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = with(KeeperPadding) { MaterialTheme.padding }.medium)
                .height(itemHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.offline_access_duration_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // Only visible rows are composed, so a long duration list stays cheap to show.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = with(KeeperPadding) { MaterialTheme.padding }.small),
        ) {
            // index is the item's position in items, and it is the value that goes back through
            // onItemClick to the caller.
            itemsIndexed(items) { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .clickable { onItemClick(index) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = item,
                        modifier = Modifier.padding(horizontal = with(KeeperPadding) { MaterialTheme.padding }.medium),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}
