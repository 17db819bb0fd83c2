/*
 * Shows a modal bottom sheet that lists the signed-in account first, then the other saved
 * accounts, then a row for adding an account. The public composable works out the sheet's top
 * padding and passes every callback down to the content composable, which runs the removal flow.
 * Swiping a row stores its account in pendingRemoval, which opens a confirmation dialog. The
 * dialog's answer either calls onRemoveAccount or rolls the row's swipe back. A map from email to
 * swipe state, kept in step with rows entering and leaving composition, lets the code reset rows
 * other than the one being handled.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.peldenia.android_apps.keeper.accountapi.SwipeState
import com.peldenia.android_apps.keeper.accountapi.SwipeToConfirmState
import com.peldenia.android_apps.keeper.accountapi.SwipeToRemove
import com.peldenia.android_apps.keeper.accountapi.rememberSwipeToConfirmState
import com.peldenia.android_apps.keeper.accountapi.switchaccount.AccountRowBody
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ConfirmationDialog

/**
 * Dismissing the sheet goes straight to onDismiss, and the other callbacks are forwarded unchanged
 * to the content.
 */
@Composable
fun AccountListBottomSheet(
    currentUserAccountInfo: AccountScreenKeeperAccountInfo,
    accounts: List<AccountScreenKeeperAccountInfo>,
    onDismiss: () -> Unit,
    onAddAccount: () -> Unit,
    onSwitchAccount: (AccountScreenKeeperAccountInfo) -> Unit,
    onRemoveAccount: (AccountScreenKeeperAccountInfo) -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet opens fully expanded and has no half-height
    // resting point.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val density = LocalDensity.current
    val view = LocalView.current
    val sheetTopOffset = KeeperDimens.fromTheme(MaterialTheme).sheetTopOffset
    // Keep the sheet clear of the window inset at the top of the screen
    val topPadding = remember(view, density) {
        val insetSize = ViewCompat.getRootWindowInsets(view)?.f(WindowInsetsCompat.Type.h())?.b ?: 0
        with(density) { insetSize.toDp() } + sheetTopOffset
    }

    KeeperModalBottomSheet(
        onDismiss = onDismiss,
        modifier = Modifier.padding(top = topPadding),
        sheetState = sheetState,
    ) {
        AccountsMainContent(
            currentUserAccountInfo = currentUserAccountInfo,
            accounts = accounts,
            onAddAccount = onAddAccount,
            onSwitchAccount = onSwitchAccount,
            onRemoveAccount = onRemoveAccount,
        )
    }
}

@Composable
private fun AccountsMainContent(
    currentUserAccountInfo: AccountScreenKeeperAccountInfo,
    accounts: List<AccountScreenKeeperAccountInfo>,
    onAddAccount: () -> Unit,
    onSwitchAccount: (AccountScreenKeeperAccountInfo) -> Unit,
    onRemoveAccount: (AccountScreenKeeperAccountInfo) -> Unit,
) {
    // A non-null value shows the dialog, and at most one account is pending at a time because a
    // new swipe overwrites the previous value.
    var pendingRemoval by remember { mutableStateOf<AccountScreenKeeperAccountInfo?>(null) }
    // This is a plain map rather than Compose state, so adding or removing entries never triggers
    // recomposition. Each row registers and unregisters its own entry.
    val swipeStates = remember { mutableMapOf<String, SwipeToConfirmState>() }
    // Reset every other row that is still waiting for confirmation
    LaunchedEffect(pendingRemoval) {
        // This runs whenever pendingRemoval changes, including when it goes back to null. Since no
        // email matches null, every row still in Confirming is then reset. If A is pending while A
        // and B are both Confirming, only B is reset.
        swipeStates.forEach { (email, state) ->
            if (email != pendingRemoval?.email && state.currentState == SwipeState.Confirming) {
                state.reset()
            }
        }
    }

    val listState = rememberLazyListState()
    // derivedStateOf means the Column recomposes only when the boolean flips, not on every scroll
    // offset change.
    val showDivider =
        remember { derivedStateOf { listState.b() || listState.e() } }
    Column {
        ChooseAccount()
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            state = listState,
        ) {
            // The current account is always the first row. It is not wrapped in SwipeToRemove, so
            // it cannot be removed here, and tapping it does nothing.
            item {
                AccountRowBody(
                    accountEmail = currentUserAccountInfo.email,
                    sessionIconBadgeType = currentUserAccountInfo.sessionIconBadgeType,
                    onRowClick = { },
                    avatarData = currentUserAccountInfo.profileUseCase.toAvatarData(),
                    isAvailableOffline = currentUserAccountInfo.isAvailableOffline,
                    isCurrentUser = true,
                    isSelected = false,
                )
            }

            // Keying by email keeps each row's remembered swipe state tied to its account when the
            // list reorders or shrinks. Emails must be unique because LazyColumn rejects duplicate
            // keys.
            items(accounts.size, key = { index -> accounts[index].email }) { index ->
                val account = accounts[index]
                val swipeState = rememberSwipeToConfirmState()
                val accountKey = account.email

                // Once a row leaves composition, for example after scrolling far away, its entry
                // is dropped. Such a row is then skipped by the reset effect and by the cancel
                // path below.
                DisposableEffect(accountKey, swipeState) {
                    swipeStates[account.email] = swipeState
                    onDispose {
                        swipeStates.remove(account.email)
                    }
                }

                SwipeToRemove(
                    state = swipeState,
                    onRemove = { pendingRemoval = account },
                ) {
                    AccountRowBody(
                        accountEmail = accountKey,
                        sessionIconBadgeType = account.sessionIconBadgeType,
                        onRowClick = { onSwitchAccount(account) },
                        avatarData = account.profileUseCase.toAvatarData(),
                        isAvailableOffline = account.isAvailableOffline,
                        isCurrentUser = account.isCurrentUser,
                    )
                }
            }
        }
        if (showDivider.value) {
            KeeperRowDivider()
        }
        AddAccount(onClick = onAddAccount)
        Spacer(Modifier.height(KeeperPadding.fromTheme(MaterialTheme).contentPadding))
    }
    // The callback is remembered per pending account, so the dialog receives a stable lambda
    // across recompositions.
    pendingRemoval?.let { account ->
        val onResult = remember(swipeStates, account, onRemoveAccount) {
            { remove: Boolean ->
                val swipeState = swipeStates[account.email]
                // On confirm, the map entry is dropped straight after the callback, so clearing
                // pendingRemoval cannot reset that row. On cancel, the row is rolled back, and if
                // it has already left composition the state is null and nothing happens.
                if (remove) {
                    onRemoveAccount(account)
                    swipeStates.remove(account.email)
                } else {
                    swipeState?.reset()
                }
                // Clearing the pending account closes the dialog and reruns the reset effect
                // above.
                pendingRemoval = null
            }
        }
        ConfirmAccountRemoval(
            userEmail = account.email,
            onResult = onResult
        )
    }
}

@Composable
private fun ChooseAccount() {
    // A fixed 12 dp gap sits above the heading, and the theme's section spacing sits below it.
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = stringResource(R.string.choose_account),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = KeeperPadding.fromTheme(MaterialTheme).contentPadding,
                top = 2.dp,
                end = 0.dp,
                bottom = 2.dp
            ),
        color = MaterialTheme.colorScheme.J(),
        style = MaterialTheme.typography.s()
    )
    Spacer(
        modifier = Modifier.height(
            KeeperPadding.fromTheme(MaterialTheme).sectionSpacing
        )
    )
}

@Composable
private fun AddAccount(onClick: () -> Unit) {
    // The whole row is the tap target, because clickable comes before padding and so covers the
    // padded area too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                start = KeeperPadding.fromTheme(MaterialTheme).contentPadding,
                top = 10.dp,
                end = 0.dp,
                bottom = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn at the theme icon size on a filled circle, and the 6 dp inner padding
        // shrinks the glyph inside that circle.
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = stringResource(R.string.Add_Account),
            modifier = Modifier
                .size(
                    KeeperDimens.fromTheme(MaterialTheme).iconSize
                )
                .background(
                    color = MaterialTheme.colorScheme.f0(),
                    shape = CircleShape
                )
                .padding(6.dp),
            tint = MaterialTheme.colorScheme.Q()
        )
        Spacer(
            modifier = Modifier.width(
                KeeperPadding.fromTheme(MaterialTheme).contentPadding
            )
        )
        Text(
            text = stringResource(R.string.Add_Account),
            color = MaterialTheme.colorScheme.Q(),
            style = MaterialTheme.typography.A()
        )
    }
}

@Composable
private fun ConfirmAccountRemoval(
    userEmail: String,
    onResult: (confirmed: Boolean) -> Unit,
) {
    // The XXX placeholder in the message is replaced with the account's email. Any dismissal other
    // than confirming is reported as false, which the caller treats as a cancel.
    ConfirmationDialog(
        icon = null,
        message = stringResource(R.string.remove_from_login_list).replace("XXX", userEmail),
        confirmText = stringResource(R.string.Delete),
        title = stringResource(R.string.remove_account_from_list),
        onConfirm = { onResult(true) },
        onDismiss = { onResult(false) }
    )
}
