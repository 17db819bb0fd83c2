/*
 * Renders the account screen from a StateFlow of AccountScreenUiState. It shows a profile header,
 * then the account type, optional manage-enterprise, expiration date and file storage sections for
 * non-enterprise accounts only, and then the recent activity, sessions, sync and help rows. Every
 * user action goes to one of the caller's lambdas. The only local state is whether the
 * account-list bottom sheet is open: the header opens it, and closing the sheet or picking an
 * account dismisses it. A progress indicator is drawn before the column whenever showProgress is
 * set.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.ProgressIndicator
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import kotlinx.coroutines.flow.StateFlow

@Composable
fun AccountScreen(
    accountScreenUiStateFlow: StateFlow<AccountScreenUiState>,
    onUpgradeClick: () -> Unit,
    onBackPressed: () -> Unit,
    onAccountTypeClick: (String) -> Unit,
    onManageEnterpriseClick: () -> Unit,
    onWaysToUpgradeClick: () -> Unit,
    onExpirationDateClick: () -> Unit,
    onFileStorageClick: () -> Unit,
    onFileStorageActionClick: () -> Unit,
    onRecentActivityClick: () -> Unit,
    onManageSessionsClick: () -> Unit,
    onSyncClick: () -> Unit,
    onHelpClick: () -> Unit,
    onAddAccountClick: () -> Unit,
    onSwitchAccountClick: (AccountScreenKeeperAccountInfo) -> Unit,
    onLogOutAccountClick: (AccountScreenKeeperAccountInfo) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // whole screen from the latest state.
    val accountScreenUiState by accountScreenUiStateFlow.collectAsStateWithLifecycle()

    // The indicator is emitted next to the column, not instead of it, so the account content stays
    // composed while progress is shown.
    if (accountScreenUiState.showProgress) {
        ProgressIndicator()
    }

    val scrollState = rememberScrollState()
    val horizontalAlignment = Alignment.Start
    val verticalArrangement = Arrangement.Top
    val accountScreenModifier = Modifier
        .verticalScroll(scrollState)
        .padding(with(KeeperPadding) { MaterialTheme.keeperPadding }.contentPadding)

    // Held with remember rather than rememberSaveable, so the sheet starts closed again after the
    // activity is recreated.
    var showBottomSheet by remember { mutableStateOf(false) }

    Column(
        modifier = accountScreenModifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // Choosing an account closes the sheet before forwarding the switch, while the
        // more-options action forwards the log-out with the sheet still open.
        if (showBottomSheet) {
            AccountListScreenBottomSheet(
                currentAccountOnDevice = accountScreenUiState.currentAccountOnDevice,
                keeperAccountList = accountScreenUiState.keeperAccountList,
                onAddAccountClick = onAddAccountClick,
                onCloseClick = {
                    showBottomSheet = false
                },
                onAccountItemMoreOptionsClick = onLogOutAccountClick,
                onAccountItemClick = { accountInfo ->
                    showBottomSheet = false
                    onSwitchAccountClick(accountInfo)
                },
            )
        }
        val keeperAccount = accountScreenUiState.currentAccountOnDevice
        // Arguments are positional, and the fourth one only opens the local bottom sheet without
        // calling back to the caller.
        AccountProfileHeader(
            keeperAccount.displayName,
            keeperAccount.email,
            keeperAccount.profileUseCase,
            { showBottomSheet = true },
            onUpgradeClick,
            onBackPressed
        )
        KeeperRowDivider(0.dp)
        // For enterprise accounts all four middle sections are skipped, so
        // isShowManageYourEnterprise has an effect only when isEnterpriseAccount is false.
        if (!accountScreenUiState.isEnterpriseAccount) {

            val accountTypeSectionState = accountScreenUiState.accountTypeSectionState
            AccountTypeSection(
                accountTypeSectionState = accountTypeSectionState,
                onClick = { onAccountTypeClick(accountTypeSectionState.accountType) },
                onWaysToUpgradeClick = onWaysToUpgradeClick
            )
            KeeperRowDivider(0.dp)

            if (accountScreenUiState.isShowManageYourEnterprise) {
                ManageEnterpriseSection(onManageEnterpriseClick = onManageEnterpriseClick)
            }

            val expirationDateSectionState = accountScreenUiState.expirationDateSectionState
            ExpirationDateSection(
                expirationDateSectionState = expirationDateSectionState,
                onClick = onExpirationDateClick
            )
            KeeperRowDivider(0.dp)

            val fileStorageSectionState = accountScreenUiState.fileStorageSectionState
            FileStorageSection(
                fileStorageSectionState = fileStorageSectionState,
                onSectionClick = onFileStorageClick,
                onSectionActionClick = onFileStorageActionClick,
            )
        }

        // Puts a fixed 36dp gap between the sections above and the action rows below, whether or
        // not the sections were drawn.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
        )

        ActionRow(
            rowIcon = R.drawable.ic_recent_activity_black_24dp,
            rowText = R.string.recent_activity,
            onClick = onRecentActivityClick
        )

        ActionRow(
            rowIcon = R.drawable.devices_more,
            rowText = R.string.manage_sessions,
            onClick = onManageSessionsClick
        )

        // The context is needed only to build the DateUtil that formats the last sync time.
        val context = LocalContext.current
        // The time is shown separately as the action text
        val lastSyncLabel = stringResource(R.string.last_synced)
            .replace(" XXX", "")

        // A new DateUtil is created on every recomposition and turns lastSyncTime into relative
        // text used as the row's action text.
        val timeAgo = DateUtil(context).formatTimeAgo(accountScreenUiState.lastSyncTime)

        // The row body ignores taps through an empty onClick, and only the clickable action text
        // calls onSyncClick, described by the Sync string.
        ActionTextRow(
            rowIcon = R.drawable.ic_sync_black_24dp,
            rowText = lastSyncLabel,
            actionText = timeAgo,
            isClickableAction = true,
            description = stringResource(R.string.Sync),
            onClick = {},
            onClickAction = onSyncClick,
            alignment = Alignment.CenterVertically
        )
        ActionRow(
            rowIcon = R.drawable.ic_help_outline_black_24dp,
            rowText = R.string.Help,
            onClick = onHelpClick,
        )
    }
}
