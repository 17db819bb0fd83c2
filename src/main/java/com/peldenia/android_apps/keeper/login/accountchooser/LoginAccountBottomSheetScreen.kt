/*
 * Shows a modal bottom sheet that lists the accounts from a StateFlow and lets the user pick one,
 * add one, or swipe a row away to remove it. LoginAccountBottomSheetScreen collects the state and
 * hosts MainContent. MainContent owns two shared pieces of state: the row waiting for removal
 * confirmation, and a map from email to each row's swipe state. keeperAccountList registers every
 * composed row's swipe state in that map and marks a swiped row as pending. MainContent then shows
 * ConfirmAccountRemoval, whose answer either reports the removal or resets the row.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.peldenia.android_apps.keeper.accountapi.SwipeState
import com.peldenia.android_apps.keeper.accountapi.SwipeToConfirmState
import com.peldenia.android_apps.keeper.accountapi.SwipeToRemove
import com.peldenia.android_apps.keeper.accountapi.rememberSwipeToConfirmState
import com.peldenia.android_apps.keeper.accountapi.switchaccount.AccountRowBody
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.showConfirmDialog
import com.peldenia.android_apps.keeper.login.R

import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginAccountBottomSheetScreen(
    accountChooserUiStateFlow: StateFlow<AccountChooserUiState>,
    onDismissRequest: () -> Unit,
    onAddAccountClicked: () -> Unit,
    onAccountSelected: (uiData: LoginAccountBottomSheetUiData) -> Unit,
    onAccountRemoved: (uiData: LoginAccountBottomSheetUiData) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // sheet shows the last value it received while in the background.
    val uiState by accountChooserUiStateFlow.collectAsStateWithLifecycle()

    // Progress is emitted beside the sheet, not in place of it, so the account list stays composed
    // while showProgress is true.
    if (uiState.showProgress) {
        Progress()
    }

    // With skipPartiallyExpanded the sheet opens fully expanded and has no half-height resting
    // position.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // The top padding keeps the sheet below the status bar plus one touch target. For example, a
    // 24dp status bar and a 48dp minTouchSize leave a 72dp gap above the sheet.
    KeeperModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        modifier = Modifier.padding(top = statusBarHeight + with(KeeperDimens) { MaterialTheme.current }.minTouchSize)
    ) {
        MainContent(
            uiState,
            onAddAccountClicked = onAddAccountClicked,
            onAccountSelected = onAccountSelected,
            onAccountRemoved = onAccountRemoved
        )
    }
}


@Composable
private fun MainContent(
    uiState: AccountChooserUiState,
    onAddAccountClicked: () -> Unit,
    onAccountSelected: (uiData: LoginAccountBottomSheetUiData) -> Unit,
    onAccountRemoved: (uiData: LoginAccountBottomSheetUiData) -> Unit,
) {
    // A non-null value is the account awaiting removal confirmation and makes the dialog below
    // appear. Null means no dialog is shown.
    val rememberedUiData = remember { mutableStateOf<LoginAccountBottomSheetUiData?>(null) }
    // This is a plain map, not snapshot state, so changing it never triggers recomposition. Row
    // DisposableEffects fill it, keyed by email.
    val swipeStates = remember { mutableMapOf<String, SwipeToConfirmState>() }
    // Only the row awaiting removal confirmation may stay in the confirming state
    LaunchedEffect(rememberedUiData.value) {
        // This runs each time the pending row changes, including when it goes back to null. For
        // example, if row A is Confirming and row B is swiped next, A is reset here.
        swipeStates.forEach { (email, state) ->
            if (email != rememberedUiData.value?.email && state.swipeState == SwipeState.Confirming) {
                state.reset()
            }
        }
    }
    val listState = rememberLazyListState()
    // derivedStateOf recomposes only when the boolean flips, not on every scroll frame.
    val isScrolled by remember {
        derivedStateOf {
            // canScrollBackward stays true after scrolling stops while the list is not at its top,
            // so the divider remains visible.
            listState.isScrollInProgress || listState.canScrollBackward
        }
    }
    Column(
        modifier =
            Modifier
                .background(color = MaterialTheme.colorScheme.surface),
    ) {
        ChooseAccount()
        // A weight with fill = false lets a short list shrink to its content. A long list takes
        // only the remaining height and scrolls, which keeps the add-account row on screen.
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f, fill = false), state = listState) {
            keeperAccountList(uiState, swipeStates, rememberedUiData, onAccountSelected)
        }
        if (isScrolled) {
            KeeperRowDivider()
        }
        AddAccount(onClick = onAddAccountClicked)
        Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.current }.x3))
    }
    // The callback clears the pending row on both outcomes, and that closes the dialog.
    rememberedUiData.value?.let { uiData ->
        ConfirmAccountRemoval(email = uiData.email) { confirmed ->
            val swipeState = swipeStates[uiData.email]
            if (confirmed) {
                // The entry is removed from the map right away. If the row later leaves
                // composition, its onDispose removes the same key again, which changes nothing.
                onAccountRemoved(uiData)
                swipeStates.remove(uiData.email)
            } else {
                // Cancelling resets the row so it slides back. The safe call covers a row that has
                // already been disposed.
                swipeState?.reset()
            }
            rememberedUiData.value = null
        }
    }
}

/**
 * Items are keyed by email, so remembered swipe state follows its account when the list order
 * changes. Emails must be unique because LazyColumn rejects duplicate keys.
 */
private fun LazyListScope.keeperAccountList(
    uiState: AccountChooserUiState,
    swipeStates: MutableMap<String, SwipeToConfirmState>,
    rememberedUiData: MutableState<LoginAccountBottomSheetUiData?>,
    onAccountSelected: (uiData: LoginAccountBottomSheetUiData) -> Unit
) {
    items(
        count = uiState.keeperAccountList.size,
        key = { uiState.keeperAccountList[it].email },
        contentType = { null }
    ) { index ->
        val uiData = uiState.keeperAccountList[index]
        val swipeToConfirmState =
            rememberSwipeToConfirmState().also { swipeState ->
                DisposableEffect(uiData.email, swipeState) {
                    swipeStates[uiData.email] = swipeState
                    onDispose {
                        swipeStates.remove(uiData.email)
                    }
                }
            }
        // Completing the swipe only records this row as pending. The actual removal waits for the
        // dialog opened by MainContent.
        SwipeToRemove(swipeToConfirmState, { rememberedUiData.value = uiData }) {
            AccountRowBody(
                sessionIconBadgeType = SessionIconBadgeType.None,
                email = uiData.email,
                onClick = { onAccountSelected(uiData) },
                imageViewType = uiData.profileUseCase.toAvatarData(),
                availableOffline = uiData.availableOffline,
                accountSelected = uiData.isCurrentUser
            )
        }
    }
}

@Composable
private fun ConfirmAccountRemoval(email: String, onConfirmResult: (confirmed: Boolean) -> Unit) {
    val confirmationTitle = stringResource(R.string.remove_account_from_list)
    // The literal placeholder XXX in the resource is replaced with the email. A string without XXX
    // is used unchanged.
    val confirmationMessage = stringResource(R.string.remove_from_login_list).replace("XXX", email)
    val confirmationButtonText = stringResource(R.string.Delete)
    // Confirm maps to true and dismiss maps to false, and both go to the caller's handler.
    showConfirmDialog(
        icon = null,
        title = confirmationTitle,
        message = confirmationMessage,
        confirmButtonText = confirmationButtonText,
        onConfirm = { onConfirmResult(true) },
        onDismiss = { onConfirmResult(false) }
    )
}

@Composable
private fun AddAccount(onClick: () -> Unit) {
    val contentPadding = with(KeeperPadding) { MaterialTheme.current }
    // The whole row is the click target, not just the icon or the label.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(start = contentPadding.x3, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_add),
            contentDescription = stringResource(id = R.string.Add_Account),
            modifier =
                Modifier
                    .size(with(KeeperDimens) { MaterialTheme.current }.avatarSize)
                    .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape)
                    .padding(6.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.width(contentPadding.x3))
        Text(
            stringResource(id = R.string.Add_Account),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Emits a spacer, the title and a second spacer straight into the caller's Column, without a
 * container of its own.
 */
@Composable
private fun ChooseAccount() {
    Spacer(Modifier.height(12.dp))
    val contentPadding = with(KeeperPadding) { MaterialTheme.current }
    Text(
        stringResource(id = R.string.choose_account),
        Modifier
                .fillMaxWidth()
                .padding(start = contentPadding.x3, top = 2.dp, bottom = 2.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(contentPadding.x2))
}
