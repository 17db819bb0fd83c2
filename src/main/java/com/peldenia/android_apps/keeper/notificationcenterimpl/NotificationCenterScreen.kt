/*
 * Builds the notification center UI from an immutable NotificationUiState: a row of category
 * filter chips, then either an empty view or a lazy list of notifications keyed by uid, with two
 * optional dialogs in the same Box. Every user action is passed back through callbacks, so the
 * screen changes only when the caller supplies a new state. The top app bar is built separately by
 * NotificationCenterAppBar. That bar keeps the only local state, a remembered
 * MutableState<Boolean> for whether the overflow menu is open, and reads and writes it through
 * small extension helpers. A dialog is shown only while its field in the state is non-null.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.peldenia.android_apps.keeper.compose.KeeperChipLabel
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenu
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.keeperFilterChip
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.dialogs.ErrorModalDialog
import com.peldenia.android_apps.keeper.dialogs.InfoModalDialog
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationReference
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategory
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategoryType
import com.peldenia.android_apps.keeper.notificationcenterimpl.workflow.WorkflowDenialScreen

@Composable
fun BackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(R.string.back)
    )
}

@Composable
fun NotificationsTitle() {
    Text(text = stringResource(R.string.notifications))
}

/**
 * Builds a new single-item menu state on every composition, because defaultMenuState is not
 * remembered. FirstDropdownMenu and SecondDropdownMenu differ only in the function references they
 * pass for selection and back.
 */
@Composable
fun FirstDropdownMenu() {
    val menuState = defaultMenuState()
    NotificationCenterAppBar(
        menuState,
        onMenuItemSelected = ::onSelectFirst,
        onBackClick = ::onDismissFirst
    )
}

@Composable
fun SecondDropdownMenu() {
    val menuState = defaultMenuState()
    NotificationCenterAppBar(
        menuState,
        onMenuItemSelected = ::onSelectSecond,
        onBackClick = ::onDismissSecond
    )
}

// Selection is not handled here
private fun onSelectFirst(item: String) {
}

// Dismissal is not handled here
private fun onDismissFirst() {
}

// Selection is not handled here
private fun onSelectSecond(item: String) {
}

// Dismissal is not handled here
private fun onDismissSecond() {
}

/**
 * Emits one filter chip per category, in list order. A chip is highlighted when its type equals
 * selected; if no category matches, no chip is highlighted.
 */
private fun LazyListScope.addFilterChipItems(
    categories: List<NotificationUICategory>,
    selected: NotificationUICategoryType,
    onSelect: (NotificationUICategoryType) -> Unit,
) {
    items(
        count = categories.size,
    ) { index ->
        val category = categories[index]
        // A count of zero or below shows the bare category name. A count of 3 shows the name
        // followed by " (3)".
        val label = when {
            category.unreadCount < 1 -> stringResource(category.type.nameResId)
            else -> "${stringResource(category.type.nameResId)} (${category.unreadCount})"
        }
        keeperFilterChip(
            selected = category.type == selected,
            onClick = { onSelect(category.type) },
            modifier = Modifier.padding(
                end = MaterialTheme.keeperPadding.itemSpacing,
            ),
            label = {
                KeeperChipLabel(label = label)
            },
        )
    }
}

@Composable
private fun NotificationsList(
    notifications: List<KeeperUiNotification>,
    onToggleRead: (String) -> Unit,
    onSharedObjectClick: (String, NotificationReference) -> Unit,
    onAcceptClick: (KeeperUiNotification) -> Unit,
    onDenyClick: (KeeperUiNotification) -> Unit,
) {
    // The list is rebuilt from the passed notifications on each recomposition. It is only reached
    // when that list is non-empty.
    LazyColumn {
        addNotificationItems(
            notifications = notifications,
            onToggleRead = onToggleRead,
            onSharedObjectClick = onSharedObjectClick,
            onAcceptClick = onAcceptClick,
            onDenyClick = onDenyClick,
        )
    }
}

private fun LazyListScope.addNotificationItems(
    notifications: List<KeeperUiNotification>,
    onToggleRead: (String) -> Unit,
    onSharedObjectClick: (String, NotificationReference) -> Unit,
    onAcceptClick: (KeeperUiNotification) -> Unit,
    onDenyClick: (KeeperUiNotification) -> Unit,
) {
    // Keying by uid lets Compose keep each row's state attached to the same notification when
    // items are inserted, removed or reordered. LazyColumn requires keys to be unique, so two
    // notifications with the same uid in one list would fail at layout. onToggleRead is passed as
    // the row's onClick.
    items(
        count = notifications.size,
        key = { index -> notifications[index].notificationKey() },
    ) { index ->
        NotificationItem(
            notification = notifications[index],
            onClick = onToggleRead,
            onLinkClick = onSharedObjectClick,
            onApprove = onAcceptClick,
            onDeny = onDenyClick,
        )
    }
}

/**
 * Returns the uid typed as Any, the type the items key lambda expects.
 */
private fun KeeperUiNotification.notificationKey(): Any = uid

@Composable
private fun WorkflowDenialDialog(
    state: WorkflowDenialUiState?,
    onDismiss: () -> Unit,
    onOtherReasonChange: (String) -> Unit,
    onMainReasonChange: (String) -> Unit,
    onMainReasonExpandedChange: (Boolean) -> Unit,
    onDenyClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Draws nothing while the state is null. Opening and closing the denial screen is done by the
    // state holder setting or clearing workflowDenialUiState.
    state?.let {
        WorkflowDenialScreen(
            state = it,
            onBackClick = onBackClick,
            onMainReasonSelected = onMainReasonChange,
            onMainReasonExpandedChange = onMainReasonExpandedChange,
            onDenyClick = onDenyClick,
            onOtherReasonChange = onOtherReasonChange,
            onDismiss = onDismiss,
        )
    }
}

private fun defaultMenuState(): KeeperDropdownMenuState = KeeperDropdownMenuState(
    menuItemStates = listOf(
        KeeperDropdownMenuItemState.StandardItemState(text = "Mark All As Read")
    ),
)

@Suppress("FunctionNaming")
@Composable
private fun RowScope.appBarMoreButton(
    menuExpanded: MutableState<Boolean>,
    menuState: KeeperDropdownMenuState,
    onMenuItemSelected: (String) -> Unit,
) {
    // Each click flips the expanded flag. The icon and the dropdown are both emitted as the
    // button's content.
    IconButton(onClick = { menuExpanded.toggleMenuExpanded() }) {
        moreMenuContent(
            menuState = menuState,
            onMenuItemSelected = onMenuItemSelected,
            menuExpanded = menuExpanded,
        )
    }
}

@Composable
private fun appBarNavigationIcon(onBackClick: () -> Unit) {
    IconButton(onClick = onBackClick) {
        BackIcon()
    }
}

@Suppress("FunctionNaming")
@Composable
internal fun NotificationCenterAppBar(
    menuState: KeeperDropdownMenuState,
    onMenuItemSelected: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    // Remembered per app bar instance, starting closed. It survives recomposition, but a new app
    // bar instance starts closed again.
    val menuExpanded = remember { mutableStateOf(false) }
    KeeperTopAppBar(
        title = { NotificationsTitle() },
        navigationIcon = { appBarNavigationIcon(onBackClick) },
        actions = { appBarMoreButton(menuExpanded, menuState, onMenuItemSelected) },
    )
}

private fun MutableState<Boolean>.isMenuExpanded(): Boolean = value

private fun MutableState<Boolean>.setMenuExpanded(expanded: Boolean) {
    value = expanded
}

private fun MutableState<Boolean>.toggleMenuExpanded() {
    // Reads the current value before writing its opposite, so two clicks restore the original
    // state.
    setMenuExpanded(!isMenuExpanded())
}

@Composable
private fun RowScope.moreMenuContent(
    menuState: KeeperDropdownMenuState,
    onMenuItemSelected: (String) -> Unit,
    menuExpanded: MutableState<Boolean>,
) {
    Icon(
        painter = painterResource(id = R.drawable.ic_more_vert_white_24dp),
        contentDescription = stringResource(R.string.fastfill_more),
    )
    // Choosing an item closes the menu before forwarding the item. A dismiss request closes it
    // without calling onMenuItemSelected.
    KeeperDropdownMenu(
        menuState = menuState,
        isExpanded = menuExpanded.isMenuExpanded(),
        onMenuItemSelected = { item ->
            menuExpanded.dismissMenu()
            onMenuItemSelected(item)
        },
        onDismissRequest = { menuExpanded.dismissMenu() },
    )
}

private fun MutableState<Boolean>.dismissMenu() {
    setMenuExpanded(false)
}

@Composable
internal fun NotificationCenterScreen(
    state: NotificationUiState,
    onToggleRead: (String) -> Unit,
    onSelectCategory: (NotificationUICategoryType) -> Unit,
    onSharedObjectClick: (String, NotificationReference) -> Unit,
    onDenyClick: (KeeperUiNotification) -> Unit,
    onAcceptClick: (KeeperUiNotification) -> Unit,
    onClearWorkflowAccessDenial: () -> Unit,
    onSelectDenialReason: (String) -> Unit,
    onSetDenialOtherReason: (String) -> Unit,
    onSetDenialExpanded: (Boolean) -> Unit,
    onSendDenialForWorkflow: () -> Unit,
    onClearDenialDialog: () -> Unit,
    onShowShowDenyWorkflowAccessDialog: () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        NotificationDialog(dialog = state.dialog, onDismiss = onClearWorkflowAccessDenial)
        // The callbacks are mapped crosswise by name. The message dialog's OK calls
        // onClearWorkflowAccessDenial, the denial screen's dismiss calls
        // onShowShowDenyWorkflowAccessDialog, and its back action calls onClearDenialDialog.
        WorkflowDenialDialog(
            state = state.workflowDenialUiState,
            onDismiss = onShowShowDenyWorkflowAccessDialog,
            onOtherReasonChange = onSetDenialOtherReason,
            onMainReasonChange = onSelectDenialReason,
            onMainReasonExpandedChange = onSetDenialExpanded,
            onDenyClick = onSendDenialForWorkflow,
            onBackClick = onClearDenialDialog,
        )
        // The filter chips stay visible even when the selected category has no notifications, so
        // the user can still switch categories.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            NotificationFilterChips(
                categories = state.categories,
                selected = state.selectedCategory,
                onSelect = onSelectCategory,
            )
            // An empty list shows EmptyView instead of an empty LazyColumn.
            if (state.notifications.isEmpty()) {
                EmptyView(EmptyViewType.EMPTY_NOTIFICATIONS, 0.dp)
            } else {
                NotificationsList(
                    notifications = state.notifications,
                    onToggleRead = onToggleRead,
                    onSharedObjectClick = onSharedObjectClick,
                    onAcceptClick = onAcceptClick,
                    onDenyClick = onDenyClick,
                )
            }
        }
    }
}

@Composable
private fun NotificationDialog(dialog: NotificationDialog?, onDismiss: () -> Unit) {
    // With no dialog in the state, nothing is shown. Otherwise isError chooses between the error
    // and info variants. Both receive the same title, message and button text, and both call
    // onDismiss when OK is tapped.
    if (dialog == null) {
        return
    }
    if (dialog.isError) {
        ErrorModalDialog(
            title = dialog.title,
            message = dialog.message,
            okText = dialog.actionButtonText,
            okTapped = onDismiss,
        )
    } else {
        InfoModalDialog(
            title = dialog.title,
            message = dialog.message,
            okText = dialog.actionButtonText,
            okTapped = onDismiss,
        )
    }
}

@Composable
private fun NotificationFilterChips(
    categories: List<NotificationUICategory>,
    selected: NotificationUICategoryType,
    onSelect: (NotificationUICategoryType) -> Unit,
) {
    // Horizontal content padding is applied to the row as a whole. Spacing between chips comes
    // from each chip's end padding in addFilterChipItems.
    LazyRow(
        modifier = Modifier.padding(
            horizontal = MaterialTheme.keeperPadding.contentPadding,
        ),
    ) {
        addFilterChipItems(
            categories = categories,
            selected = selected,
            onSelect = onSelect,
        )
    }
}
