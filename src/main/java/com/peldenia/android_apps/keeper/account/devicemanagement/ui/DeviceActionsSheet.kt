/*
 * Shows a more-options icon that opens a modal bottom sheet of device actions (lock, unlock, log
 * out, remove), chosen from the device's login state. DeviceActionsSheet owns a coroutine scope
 * and uses the caller's showSheet flag: tapping the icon sets the flag and animates the sheet in.
 * Dismissing the sheet or tapping an action animates it out and then clears the flag. ActionsSheet
 * draws the title and the rows, builds the rows through DeviceActionSheetItems and the per-action
 * helpers, and passes the tapped action to the caller before hiding.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementListItem
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.veltalix.proto.Authentication.LoginState
import com.veltalix.proto.DeviceManagement.DeviceActionType as DA
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders the sheet's content. It gets the same showSheet, sheetState and scope as
 * DeviceActionsSheet, so a row tap hides and closes the same sheet that dismissal would.
 */
@ExperimentalMaterial3Api
@Composable
fun ActionsSheet(
    showSheet: MutableState<Boolean>,
    sheetState: SheetState,
    device: DeviceManagementListItem,
    onActionItemClick: (DA, DeviceManagementListItem) -> Unit,
    scope: CoroutineScope
) {
    val ctx = LocalContext.current
    // The title is remembered with device and context as keys, so recomposition reuses it until
    // either one changes.
    val deviceDesc = remember(device, ctx) { device.formattedDescription }
    Column(
        modifier = Modifier.padding(bottom = MaterialTheme.keeperPadding.medium),
        verticalArrangement = Arrangement.Center
    ) {

        // sheet title
        Row {
            Text(
                text = deviceDesc,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = MaterialTheme.keeperPadding.medium,
                        top = MaterialTheme.keeperPadding.small,
                        end = MaterialTheme.keeperPadding.medium,
                        bottom = MaterialTheme.keeperPadding.large
                    ),
                style = MaterialTheme.typography.titleMedium
            )
        }

        // action items
        DeviceActionSheetItems(device = device).forEach { item ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The callback fires before hiding starts, so the caller gets the action
                        // even if the hide animation is cut short.
                        onActionItemClick(item.deviceActionType, item.device)

                        // Hiding suspends while it animates, so it has to run in the shared scope
                        // rather than in the click handler.
                        scope
                            .launch {
                                sheetState.hide()
                            }
                            .invokeOnCompletion {
                                // invokeOnCompletion also runs if the job is cancelled, so the
                                // flag is cleared either way and the sheet leaves composition.
                                showSheet.value = false
                            }
                    }
                    .padding(
                        horizontal = MaterialTheme.keeperPadding.small,
                        vertical = MaterialTheme.keeperPadding.small
                    )
            ) {
                Icon(
                    imageVector = item.icon,
                    contentDescription = "",
                    tint = item.tint ?: LocalContentColor.current
                )
                Text(
                    text = item.deviceActionName,
                    modifier = Modifier.padding(start = MaterialTheme.keeperPadding.medium),
                    color = item.tint ?: LocalContentColor.current,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * This is composable because the helpers read string and vector resources, which need a
 * composition.
 */
@Composable
private fun DeviceActionSheetItems(device: DeviceManagementListItem): List<DeviceActionMenuItem> {

    // For example, LOGGED_IN yields three rows (lock, log out, remove), DEVICE_ACCOUNT_LOCKED
    // yields unlock and remove, and LOGGED_OUT yields lock and remove. Any other state yields no
    // rows, so the sheet shows only the title.
    return when (device.loginState) {
        LoginState.LOGGED_IN -> listOf(getAccountLockItem(device), getLogoutItem(device), getAccountRemoveItem(device))

        LoginState.DEVICE_ACCOUNT_LOCKED -> listOf(getAccountUnlockItem(device), getAccountRemoveItem(device))

        LoginState.LOGGED_OUT -> listOf(getAccountLockItem(device), getAccountRemoveItem(device))

        else -> emptyList()
    }
}


@ExperimentalMaterial3Api
@Composable
fun DeviceActionsSheet(
    device: DeviceManagementListItem,
    onActionItemClick: (action: DA, device: DeviceManagementListItem) -> Unit,
    showSheet: MutableState<Boolean>,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // This scope lives as long as this composable, and show or hide jobs launched in it are
    // cancelled when it leaves composition.
    val scope = rememberCoroutineScope()

    Icon(
        painter = painterResource(R.drawable.ic_more_vert_white_24dp),
        contentDescription = stringResource(R.string.more_options),
        modifier = Modifier
            .padding(MaterialTheme.keeperPadding.small)
            .clickable {
                // The flag is set first so the sheet enters composition; show() then animates it
                // open.
                showSheet.value = true
                scope
                    .launch { sheetState.show() }
            },
    )
    // The sheet is composed only while the flag is true. Clearing it after hiding removes the
    // sheet.
    if (showSheet.value) {
        KeeperModalBottomSheet(onDismissRequest = {
            scope
                .launch { sheetState.hide() }
                // the sheet leaves the composition once hiding has finished
                .invokeOnCompletion {
                    showSheet.value = false
                }
        }, sheetState = sheetState) {
            // The same scope is passed in, so row taps hide the sheet through the job lifetime
            // used here.
            ActionsSheet(showSheet, sheetState, device, onActionItemClick, scope)
        }
    }
}

/**
 * Builds the lock row with no tint. It is offered for logged-in and logged-out devices.
 */
@Composable
private fun getAccountLockItem(device: DeviceManagementListItem) =
    DeviceActionMenuItem(DA.DA_DEVICE_ACCOUNT_LOCK,
        stringResource(R.string.lock),
        device,
        ImageVector.vectorResource(R.drawable.ic_lock_black_24dp))

/**
 * Builds the remove row. It appears in every non-empty list and is the only row tinted with the
 * error color.
 */
@Composable
private fun getAccountRemoveItem(device: DeviceManagementListItem) =
    DeviceActionMenuItem(DA.DA_REMOVE,
        stringResource(R.string.Remove),
        device,
        ImageVector.vectorResource(R.drawable.outline_do_not_disturb_on_24),
        tint = MaterialTheme.colorScheme.error)

/**
 * Builds the unlock row, which is offered only when the device account is locked.
 */
@Composable
private fun getAccountUnlockItem(device: DeviceManagementListItem) =
    DeviceActionMenuItem(DA.DA_DEVICE_ACCOUNT_UNLOCK,
        stringResource(R.string.unlock),
        device,
        ImageVector.vectorResource(R.drawable.unlock))

/**
 * Builds the log-out row, which is offered only for LOGGED_IN devices.
 */
@Composable
private fun getLogoutItem(device: DeviceManagementListItem) =
    DeviceActionMenuItem(DA.DA_LOGOUT,
        stringResource(R.string.log_out),
        device,
        ImageVector.vectorResource(R.drawable.ic_logout_black_24dp))
