package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.ProgressDialog
import kotlinx.coroutines.flow.StateFlow

/**
 * The search screen of the autofill search-and-create flow: a search field over the vault's
 * records, the fill disclaimer of the picked record, a fill button, and the account sheet. It
 * holds no state of its own; every action goes out through a callback.
 */
@Composable
fun AutofillSearchScreen(
    uiState: StateFlow<AutofillSearchScreenUiState>,
    onSearchQueryChanged: (String) -> Unit,
    onCreateClick: () -> Unit,
    onFilterClick: () -> Unit,
    onSearchRefresh: () -> Unit,
    searchTermFlow: StateFlow<List<AutofillSearchRecordInfo>>,
    onSearchTermChanged: (String) -> Unit,
    onCreateRecordClick: () -> Unit,
    onAccountsClick: () -> Unit,
    onAccountSelected: (AutofillSearchKeeperAccountInfo) -> Unit,
    onShowErrorDialog: (AutofillSearchErrorDialogContext) -> Unit,
    onCancel: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    val state by uiState.collectAsState()
    val records by searchTermFlow.collectAsState()

    if (state.showProgress) {
        ProgressDialog()
    }

    val context = LocalContext.current
    LaunchedEffect(state.toastMessage) {
        state.toastMessage?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    state.errorDialogData?.let { error ->
        AlertDialog(
            onDismissRequest = { onShowErrorDialog(error.dialogContext) },
            title = { Text(error.title) },
            text = { Text(error.message) },
            confirmButton = {
                TextButton(onClick = { onShowErrorDialog(error.dialogContext) }) {
                    Text(error.actionButtonText)
                }
            },
        )
    }

    if (state.showAccountBottomSheet) {
        AccountListDialog(
            currentAccount = state.currentAccountInfo,
            keeperAccountList = state.keeperAccountList,
            onAccountSelected = onAccountSelected,
            // Picking the current account only closes the list.
            onDismiss = { onAccountSelected(state.currentAccountInfo) },
        )
    }

    Scaffold(
        topBar = {
            KeeperTopAppBar(
                title = { renderSearchText() },
                navigationIcon = {
                    IconButton(onClick = onNavigateUp) { renderCloseIcon() }
                },
                actions = {
                    // The account list opens only once the current account is known.
                    IconButton(
                        onClick = onAccountsClick,
                        enabled = state.currentAccountInfo.email.isNotEmpty(),
                    ) { renderKeeperLogo() }
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(16.dp),
        ) {
            OutlinedTextField(
                value = state.searchString,
                onValueChange = onSearchQueryChanged,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                leadingIcon = { renderSearchIcon() },
                trailingIcon = {
                    if (state.searchString.isNotEmpty()) {
                        IconButton(onClick = { onSearchQueryChanged("") }) { renderClearSearchIcon() }
                    }
                },
                placeholder = { renderSearchText() },
            )

            LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                items(records) { record ->
                    RecordRow(
                        record = record,
                        selected = record.recordUid == state.selectedRecordUid,
                        onClick = { onSearchTermChanged(record.recordUid) },
                    )
                }
                if (records.isEmpty()) {
                    item {
                        KeeperTextButton(onClick = onSearchRefresh) {
                            Text(stringResource(id = R.string.retry))
                        }
                    }
                }
            }

            state.disclaimer?.let { disclaimer ->
                Text(disclaimer.promptLine1, style = MaterialTheme.typography.bodyMedium)
                disclaimer.promptLine2?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                KeeperTextButton(onClick = onCancel) {
                    Text(stringResource(id = R.string.Cancel))
                }
                KeeperTextButton(
                    onClick = {
                        onCreateClick()
                        onCreateRecordClick()
                    },
                ) {
                    Text(stringResource(id = R.string.create_record))
                }
                KeeperButton(
                    onClick = onFilterClick,
                    enabled = state.selectedRecordUid != null,
                ) {
                    renderFillButton(this)
                }
            }
        }
    }
}

@Composable
private fun RecordRow(
    record: AutofillSearchRecordInfo,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
    ) {
        Text(
            record.title,
            style = MaterialTheme.typography.titleMedium,
            color = if (selected) colors.primary else colors.onSurface,
        )
        if (record.username.isNotEmpty()) {
            Text(record.username, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
        }
    }
}

/**
 * Lists the current account first, then every other account; picking another one switches to
 * it. Tapping outside closes the list. AutofillAccountListBottomSheet takes this place once the
 * account rows it draws with (AccountRowBody) are in the build.
 */
@Composable
private fun AccountListDialog(
    currentAccount: AutofillSearchKeeperAccountInfo,
    keeperAccountList: List<AutofillSearchKeeperAccountInfo>,
    onAccountSelected: (AutofillSearchKeeperAccountInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(id = R.string.choose_account)) },
        text = {
            LazyColumn {
                items(listOf(currentAccount) + keeperAccountList) { account ->
                    Text(
                        account.email,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onAccountSelected(account) }
                            .padding(vertical = 8.dp),
                        color = if (account.isCurrentUser) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurface
                        },
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(id = R.string.Close)) }
        },
    )
}
