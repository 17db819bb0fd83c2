/*
 * Renders the account screen as a scrollable column built from an AccountScreenUiState StateFlow,
 * and hands every user action to a callback supplied by the caller. The only state held here is
 * whether the account-switch bottom sheet is open. The account selector always appears first. The
 * plan sections (account type, enterprise management, expiration and storage) appear only for
 * non-enterprise accounts. Recent activity, sync and help always appear at the bottom.
 */
package com.peldenia.android_apps.keeper.account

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.prog
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import kotlinx.coroutines.flow.StateFlow

@Composable
fun AccountScreen(
    uiStateFlow: StateFlow<AccountScreenUiState>,
    takePhotoListener: () -> Unit,
    addPhotoListener: () -> Unit,
    onManageUsersClick: (AccountTypeSectionState.Action) -> Unit,
    onManageYourEnterpriseClick: () -> Unit,
    onAccountUpgradeClick: () -> Unit,
    onAccountRenewClick: () -> Unit,
    onFilePlanRenewClick: () -> Unit,
    onFilePlanUpgradeClick: () -> Unit,
    onRecentActivityClick: () -> Unit,
    onSyncClick: () -> Unit,
    onHelpClick: () -> Unit,
    addAccountOnClick: () -> Unit,
    switchToAccount: (AccountScreenKeeperAccountInfo) -> Unit,
    removeAccountFromDevice: (AccountScreenKeeperAccountInfo) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // screen with the latest state.
    val uiState = uiStateFlow.collectAsStateWithLifecycle().value
    // The progress indicator is drawn alongside the content, outside the scrolling column, so the
    // content stays visible under it.
    if (uiState.showProgress) {
        prog()
    }
    Column(
        Modifier
            .verticalScroll(state = rememberScrollState())
            .padding(MaterialTheme.keeperPadding.screen)
    ) {
        // Uses plain remember, so the sheet's open flag survives recomposition but resets to
        // closed if the composition is recreated, for example on a configuration change.
        var showAccountList by remember { mutableStateOf(false) }
        if (showAccountList) {
            val account = uiState.currentAccountOnDevice
            val accounts = uiState.keeperAccountList
            // Selecting an account closes the sheet before switchToAccount runs. Add and remove
            // are passed straight through and leave the sheet open.
            AccountListBottomSheet(
                currentAccount = account,
                keeperAccounts = accounts,
                onAccountListDismiss = { showAccountList = false },
                addAccount = addAccountOnClick,
                selectAccount = { localKeeperAccount ->
                    showAccountList = false
                    switchToAccount(localKeeperAccount)
                },
                removeAccountFromDevice = removeAccountFromDevice
            )
        }
        // Tapping the selector sets the flag to true, and the next recomposition shows the bottom
        // sheet above.
        accountSelectorView(
            accountImage = uiState.currentAccountOnDevice.image,
            accountName = uiState.currentAccountOnDevice.name,
            profileUseCase = uiState.currentAccountOnDevice.profileUseCase,
            onSelectAccount = { showAccountList = true },
            takePhotoListener = takePhotoListener,
            addPhotoListener = addPhotoListener
        )
        KeeperRowDivider(0.dp)
        if (!uiState.isEnterpriseAccount) {
            // The lambda is rebuilt on each recomposition, so it reports the action from the
            // current accountTypeSectionState.
            accountTypeView(
                data = uiState.accountTypeSectionState,
                onAccountTypeSelectionMade = { onManageUsersClick(uiState.accountTypeSectionState.action) },
                onAccountUpgradeClick = onAccountUpgradeClick
            )
            KeeperRowDivider(0.dp)
            // No divider follows this entry, so it sits directly above the expiration section.
            if (uiState.isShowManageYourEnterprise) {
                manageEnterpriseView(onManageYourEnterpriseClick = onManageYourEnterpriseClick)
            }
            accountExpirationView(
                data = uiState.expirationDateSectionState,
                onAccountRenewClick = onAccountRenewClick
            )
            KeeperRowDivider(0.dp)
            accountStorageView(
                data = uiState.fileStorageSectionState,
                onRenewClick = onFilePlanRenewClick,
                onUpgradeClick = onFilePlanUpgradeClick
            )
        }
        // This 36 dp gap is drawn even when the enterprise check hides the plan sections, so the
        // fixed entries stay separated from the divider under the selector.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(36.dp)
        )
        // These three entries come from fixed icon and string resources and do not depend on
        // uiState.
        accountSimpleEntryView(
            icon = R.drawable.ic_recent_activity_black_24dp,
            textRes = R.string.recent_activity,
            onTap = onRecentActivityClick
        )
        accountSimpleEntryView(
            icon = R.drawable.ic_sync_black_24dp,
            textRes = R.string.Sync,
            onTap = onSyncClick
        )
        accountSimpleEntryView(
            icon = R.drawable.ic_help_outline_black_24dp,
            textRes = R.string.Help,
            onTap = onHelpClick
        )
    }
}
