/*
 * Renders the device management screen: a ranked list of device cards, an empty state, a
 * cancelable loading overlay and one dialog chosen by the UI state's dialog variant. Data flows
 * from DeviceManagementUiState into DeviceManagementContent, which sorts the devices and emits one
 * DeviceCard per entry. A card's action reaches the caller through onDeviceAction, and a dialog's
 * confirmation goes through onDialogAction with a list of devices. The current device is found by
 * comparing each item's encryptedDeviceToken with currentDeviceToken, and that same token keys the
 * list items.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceListItem
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceListType
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementListItem
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementUiState
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.LoadingOverlay
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.google.protobuf.ByteString
import com.veltalix.proto.DeviceManagement.DeviceActionType

/**
 * Draws one device row with an icon, details and, for some devices, an action sheet, forwarding
 * the chosen action and item unchanged to onDeviceAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeviceCard(
    item: DeviceManagementListItem,
    onDeviceAction: (DeviceActionType, DeviceManagementListItem) -> Unit,
    isLinked: Boolean,
    modifier: Modifier,
    isCurrentDevice: Boolean
) {
    // Per-card sheet flag that starts closed and is handed to the sheet as MutableState so it can
    // be read and changed there; it lives only while this card stays in composition.
    val actionsSheetOpen = remember { mutableStateOf(false) }

    // The caller's modifier carries animateItem, so the whole card, not just the row, moves when
    // the list reorders.
    Box(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // Only vertical padding is applied here because the list's contentPadding already supplies
        // the horizontal inset; DeviceDetails takes weight 1f so it fills the space between the
        // icon and the trailing sheet.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = KeeperPadding.forTheme(MaterialTheme).vertical,
                    bottom = KeeperPadding.forTheme(MaterialTheme).vertical,
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading icon
            DeviceIcon(
                item = item,
                grouped = isLinked,
                modifier = Modifier.padding(end = KeeperPadding.forTheme(MaterialTheme).horizontal)
            )

            // Device details
            DeviceDetails(
                item = item,
                isThisSession = isCurrentDevice,
                modifier = Modifier.weight(1f)
            )

            // Actions menu (only show for named, non-current devices)
            if (item.name.isNotBlank() && !isCurrentDevice) {
                // The card's onDeviceAction is passed straight through, so the sheet's chosen
                // action and this item reach the screen without any mapping.
                DeviceActionsSheet(
                    device = item,
                    onActionItemClick = onDeviceAction,
                    showSheet = actionsSheetOpen
                )
            }
        }
    }
}

/**
 * Device Management screen with content and dialogs.
 * Renders the device management interface based on the current UI state.
 *
 * It handles:
 * - Dialog rendering for various states (Information, Alert, GroupActionConfirm, SessionExpiredError, Error)
 * - Content area including device list, empty state and loading overlay
 *
 */
@Composable
fun DeviceManagementScreenUi(
    uiState: DeviceManagementUiState,
    onDialogAction: (DeviceActionType, List<DeviceManagementListItem>) -> Unit,
    onDialogDismiss: () -> Unit,
    onDeviceAction: (DeviceActionType, DeviceManagementListItem) -> Unit,
    onSessionExpired: () -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false and is only set by the effect below, which runs after composition, so the first
    // composition after dialogState changes gives the dialogs the flag's previous value.
    val isDialogVisible = remember { mutableStateOf(false) }
    // Keyed on dialogState, so if an equal dialog state arrives again the effect does not rerun
    // and the flag keeps whatever value it currently has.
    LaunchedEffect(uiState.dialogState) {
        isDialogVisible.value = uiState.dialogState !is DialogState.Hidden
    }

    // Main content
    DeviceManagementContent(
        isLoading = uiState.isLoading,
        onDeviceAction = onDeviceAction,
        devices = uiState.devices,
        currentDeviceToken = uiState.currentDeviceToken,
        onCancel = onCancel,
        modifier = modifier
    )

    // Dialogs based on UI state
    when (val dialogState = uiState.dialogState) {
        is DialogState.Hidden -> {
            // No dialog to show
        }
        is DialogState.Information -> {
            // Unlike the other dialogs, this one gets no visibility flag and shows whenever the
            // state is Information; the single device is wrapped in a one-element list so
            // onDialogAction serves single and group actions alike.
            InformationDialog(
                title = dialogState.title,
                body = dialogState.message,
                onConfirm = {
                    onDialogAction(
                        dialogState.actionType,
                        listOf((dialogState as DialogState.Information).device)
                    )
                },
                okLabel = dialogState.actionButtonText,
                onCancel = onDialogDismiss,
                details = dialogState.sessionTypeDescription
            )
        }
        is DialogState.Alert -> {
            // Same one-device list as above; cancelling only calls onDialogDismiss and performs no
            // action.
            AlertDialog(
                showDialog = isDialogVisible,
                title = dialogState.title,
                body = dialogState.message,
                performCallback = {
                    onDialogAction(
                        dialogState.actionType,
                        listOf((dialogState as DialogState.Alert).device)
                    )
                },
                okLabel = dialogState.actionButtonText,
                cancelCallback = onDialogDismiss,
                details = dialogState.sessionTypeDescription
            )
        }
        is DialogState.GroupActionConfirm -> {
            // Every device in the state is both shown in the dialog and passed to the confirm
            // action, and the destructive flag decides the icon tint.
            GroupActionConfirmDialog(
                showDialog = isDialogVisible,
                title = dialogState.title,
                body = dialogState.message,
                confirmLabel = dialogState.actionButtonText,
                listItems = dialogState.devices,
                iconTintPrimary = dialogState.destructive,
                onConfirm = {
                    onDialogAction(
                        dialogState.actionType,
                        (dialogState as DialogState.GroupActionConfirm).devices
                    )
                },
                onCancel = onDialogDismiss
            )
        }
        is DialogState.SessionExpiredError -> {
            // Fields are mapped differently from the other dialogs: title becomes the body,
            // message the cancel label and actionButtonText the details. Cancel dismisses first
            // and then calls onSessionExpired, in that order.
            ErrorDialog(
                showDialog = isDialogVisible,
                body = dialogState.title,
                cancelLabel = dialogState.message,
                onCancel = {
                    onDialogDismiss()
                    onSessionExpired()
                },
                details = dialogState.actionButtonText
            )
        }
        is DialogState.Error -> {
            // Same field mapping as the session-expired case, but cancelling only dismisses.
            ErrorDialog(
                showDialog = isDialogVisible,
                body = dialogState.title,
                cancelLabel = dialogState.message,
                onCancel = onDialogDismiss,
                details = dialogState.actionButtonText
            )
        }
    }
}

/**
 * Chooses between the empty state and the sorted device list, then draws the loading overlay on
 * top; the sort is remembered and recomputed only when devices or the current token change.
 */
@Composable
fun DeviceManagementContent(
    isLoading: Boolean,
    onDeviceAction: (DeviceActionType, DeviceManagementListItem) -> Unit,
    devices: List<DeviceListItem>,
    currentDeviceToken: ByteString?,
    onCancel: () -> Unit = { },
    modifier: Modifier = Modifier
) {
    // Sort devices: current first, then logged in, grouped and the rest; newest first within each rank
    val sortedDevices = remember(devices, currentDeviceToken) {
        // Lower rank sorts first, and the current-device check wins over the type, so a LoggedIn
        // current device ranks 0; a null current token matches only items whose token is also
        // null.
        fun deviceRank(item: DeviceListItem): Int = when {
            currentDeviceToken == item.device.encryptedDeviceToken -> 0
            item.type == DeviceListType.LoggedIn -> 1
            item.type == DeviceListType.Grouped -> 2
            else -> 3
        }

        // Example: A (current, time 5), B (LoggedIn, 9), C (Grouped, 20), D (other, 1) sort to A,
        // B, C, D; within one rank a larger lastModifiedTime comes first, and sortedWith is
        // stable, so full ties keep their input order.
        devices.sortedWith(
            compareBy<DeviceListItem> { deviceRank(it) }
                .thenByDescending { it.device.lastModifiedTime }
        )
    }

    // Remembered so the scroll position survives recomposition and re-sorting.
    val listState = rememberLazyListState()

    // The overlay is drawn after the inner Box, so it sits above the list or empty state.
    Box(modifier = modifier.fillMaxSize()) {
        Box {
            // The empty state is shown only when no load is running; an empty list during loading
            // shows only the overlay.
            if (devices.isEmpty() && !isLoading) {
                EmptyDevicesState(values = PaddingValues())
            } else {
                // There is only the non-empty branch, so an empty list while loading draws nothing
                // under the overlay.
                when {
                    devices.isNotEmpty() -> {
                            // Device list
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = KeeperPadding.top),
                                state = listState,
                                contentPadding = PaddingValues(
                                    start = KeeperPadding.forTheme(MaterialTheme).horizontal,
                                    end = KeeperPadding.forTheme(MaterialTheme).horizontal
                                )
                            ) {
                                // Items are keyed by encrypted token, which lets animateItem
                                // follow a device across re-sorts; LazyColumn needs these keys to
                                // be distinct across the list.
                                items(
                                    count = sortedDevices.size,
                                    key = { index ->
                                        val item = sortedDevices[index]
                                        item.device.encryptedDeviceToken
                                    }
                                ) { index ->
                                    val item = sortedDevices[index]
                                    // Uses the same comparison as rank 0, so the top-ranked item
                                    // is the one treated as this session.
                                    val isCurrentDevice =
                                        currentDeviceToken == item.device.encryptedDeviceToken
                                    // This fresh Modifier shadows the content's modifier
                                    // parameter, so cards get only animateItem and not the
                                    // caller's modifier.
                                    val modifier = Modifier.animateItem()

                                    // The card receives the inner device model, and the item's
                                    // linked flag is shown as grouping on the icon.
                                    DeviceCard(
                                        item = item.device,
                                        onDeviceAction = onDeviceAction,
                                        isLinked = item.linked,
                                        modifier = modifier,
                                        isCurrentDevice = isCurrentDevice
                                    )

                                    // Add standard divider
                                    KeeperRowDivider(
                                        modifier = Modifier.padding(
                                            start = 0.dp,
                                            end = KeeperPadding.forTheme(MaterialTheme).vertical
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

        }

        // Show cancelable loading overlay when operations are in progress
        if (isLoading) {
            // Cancelling calls onCancel, which defaults to doing nothing when the caller passes
            // none.
            LoadingOverlay(onCancel = onCancel)
        }
    }
}
