/*
 * Shows a modal bottom sheet that lets the user choose which account autofill should use.
 * AutofillAccountListBottomSheet opens the sheet below the status bar and hands its inputs to
 * AccountListMainContent. That content shows the title from ChooseAccount, then a scrollable list
 * with the current autofill account first and the other accounts after it. Tapping one of those
 * other rows passes that account to onAccountSwitch, and a divider under the list appears only
 * while the list scrolls or has more rows below.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.accountapi.switchaccount.AccountRowBody
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.verticalSpacerUnit
import com.peldenia.android_apps.keeper.compose.verticalSpacerXLargeUnit
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Composable
fun AutofillAccountListBottomSheet(
    autofillAccount: AutofillSearchKeeperAccountInfo,
    keeperAccountList: List<AutofillSearchKeeperAccountInfo>,
    onDismissRequest: () -> Unit,
    onAccountSwitch: (AutofillSearchKeeperAccountInfo) -> Unit
) {
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height and has no
    // half-height resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keep the sheet below the status bar plus an extra theme offset
    val sheetTopInset =
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding() +
            with(KeeperDimens) { MaterialTheme.keeperDimens.sheetTopOffset }

    // No visibility state is kept here, so the caller decides whether this sheet is shown at all
    // and must react to onDismissRequest.
    KeeperModalBottomSheet(
        onDismiss = onDismissRequest,
        sheetState = sheetState,
        modifier = Modifier.padding(top = sheetTopInset)
    ) {
        AccountListMainContent(
            autofillAccount,
            keeperAccountList,
            onAccountSwitch
        )
    }
}

@Composable
private fun AccountListMainContent(
    autofillAccount: AutofillSearchKeeperAccountInfo,
    keeperAccountList: List<AutofillSearchKeeperAccountInfo>,
    onAccountSwitch: (AutofillSearchKeeperAccountInfo) -> Unit
) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf makes readers of this value recompose only when the boolean flips, not on
    // every scroll offset change.
    val showBottomDivider by remember {
        derivedStateOf {
            // canScrollForward is false once the last row is fully shown, or when every row fits,
            // so the divider stays hidden unless the user is scrolling.
            lazyListState.isScrollInProgress || lazyListState.canScrollForward
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ChooseAccount()
        // weight(1f, fill = false) lets a short list shrink to its content, while a long list
        // takes only the leftover height and scrolls, so the divider and bottom spacer below it
        // stay on screen.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
            state = lazyListState
        ) {
            // The account currently used for autofill comes first and does nothing on click
            item {
                // This row is always marked available offline and shows no trailing icon, whatever
                // its own availableOffline value is.
                AccountRowBody(
                    email = autofillAccount.email,
                    sessionIconBadgeType = autofillAccount.sessionIconBadgeType,
                    onClick = {},
                    avatarData = autofillAccount.profileUseCase.toAvatarData(),
                    isCurrentUser = autofillAccount.isCurrentUser,
                    availableOffline = true,
                    showTrailingIcon = false,
                )
            }

            // Email is the item key, and LazyColumn keys must be unique, so keeperAccountList must
            // not hold two accounts with the same email. An empty list leaves only the
            // current-account row.
            items(
                count = keeperAccountList.size,
                key = { keeperAccountList[it].email },
                itemContent = { index ->
                    AccountRowBody(
                        email = keeperAccountList[index].email,
                        sessionIconBadgeType = keeperAccountList[index].sessionIconBadgeType,
                        onClick = { onAccountSwitch(keeperAccountList[index]) },
                        avatarData = keeperAccountList[index].profileUseCase.toAvatarData(),
                        isCurrentUser = keeperAccountList[index].isCurrentUser,
                        availableOffline = keeperAccountList[index].availableOffline,
                    )
                }
            )
        }
        // The divider sits outside the LazyColumn, so it stays fixed under the visible rows rather
        // than scrolling with them.
        if (showBottomDivider) {
            KeeperRowDivider()
        }
        // This adds standard padding under the list so the last row does not touch the sheet's
        // bottom edge.
        Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.keeperPadding.standard }))
    }
}

@Composable
private fun ChooseAccount() {
    val title = R.string.choose_account
    // The spacers before and after the title separate it from the sheet top and from the first
    // account row.
    verticalSpacerUnit()
    Text(
        text = stringResource(title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = with(KeeperPadding) { MaterialTheme.keeperPadding.standard },
                top = 2.dp,
                bottom = 2.dp
            ),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleMedium
    )

    verticalSpacerXLargeUnit()
}
