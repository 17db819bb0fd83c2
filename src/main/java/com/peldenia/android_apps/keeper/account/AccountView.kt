/*
 * Builds the account screen in Jetpack Compose. AccountView stacks an account selector row and,
 * for non-enterprise accounts only, account type, expiration and file-storage sections, followed
 * by four tappable entries. Section content comes from state objects on AccountFragmentViewModel.
 * Button taps go back either to view-model methods or to callbacks the caller supplies, and a
 * section shows a button only when its state flag allows it. Private preview functions render some
 * views with fixed sample data.
 */
package com.peldenia.android_apps.keeper.account

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture

@Composable
internal fun AccountSelectorEntry(modifier: Modifier = Modifier, username: String, selectedAccount: String, profilePicture: ProfilePicture) {
    // The fixed 64dp height comes first and the caller's modifier is chained after it, so a caller
    // can add things like the weight used by the selector row.
    Row(Modifier.height(64.dp).then(modifier), verticalAlignment = Alignment.CenterVertically) {
        // When the picture has no bytes, a generic account icon is drawn instead. Otherwise the
        // picture's bitmap is converted for Compose. Both are 38dp and clipped to a circle, so the
        // row looks the same either way.
        if (profilePicture.image().isEmpty()) {
            Icon(
                painterResource(R.drawable.ic_account_circle_black_24dp),
                "",
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape),
            )
        } else {
            Image(
                profilePicture.imageBitmap().asImageBitmap(),
                "",
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape),
                )
        }
        Column(modifier = Modifier.padding(horizontal = MaterialTheme.padding.standard)) {
            // Both lines are kept to one line with an ellipsis, so a long address is cut off
            // rather than pushing the row past its fixed height.
            Text(username, style = MaterialTheme.typography.titleSmall, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            Text(selectedAccount, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AccountSelectorView(username: String, entries: List<String>, profilePicture: ProfilePicture, accountContainerClick: (List<String>) -> Unit) {
    // An empty list draws nothing at all, and this return is also what makes the entries[0] read
    // below safe.
    if (entries.isEmpty()) return
    // expanded is a constant false and the expand-change callback is empty, so the menu box stays
    // closed. A tap instead runs the clickable modifier, which passes the whole entries list to
    // accountContainerClick.
    val expanded = false
    // The first entry is shown as the subtitle under the username. For example, with entries
    // ["a@x", "b@x"] the subtitle is "a@x".
    val selectedAccount = entries[0]
    ExposedDropdownMenuBox(expanded, {},
        modifier = Modifier
            .clickable {
                accountContainerClick(entries)
            }
            .fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the entry all the width left over after the arrow icon, which keeps
            // the arrow at the row's end.
            AccountSelectorEntry(Modifier.weight(1f), username, selectedAccount, profilePicture)
            Icon(painterResource(R.drawable.ic_arrow_drop_down_black_24dp), "")
        }

        ExposedDropdownMenu(expanded, {}) {
            // AccountSelectorMenuLambda returns content that is called with the menu's own scope
            // as its receiver.
            AccountSelectorMenuLambda(entries, profilePicture)(this)
        }
    }
}

@Composable
private fun PreviewAccountSelectorView() {
    PreviewKeeperTheme {
        AccountSelectorView("username@company.example",
            listOf("username2@company.example", "username3@company.example"),
            ProfilePicture(ByteArray(0), 0L),
        ) {}
    }
}

@Composable
private fun PreviewAccountSelectorView2() {
    PreviewKeeperTheme {
        // Here the username equals entries[0], so the title and subtitle show the same address.
        AccountSelectorView("username2@company.example",
            listOf("username2@company.example", "username3@company.example"),
            ProfilePicture(ByteArray(0), 0L),
        ) {}
    }
}

@Composable
private fun AccountTitleView(title: String) {
    Text(title, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
private fun AccountValueView(value: String) {
    Text(value, style = MaterialTheme.typography.titleMedium)
}

/**
 * The click callbacks may be null, and a button tap then does nothing. When both flags are true,
 * each button gets its own weighted spacer, so the free width is split evenly in front of the two
 * buttons.
 */
@Composable
private fun AccountTypeView(state: AccountTypeSectionState, manageUsersClick: (() -> Unit)? = null, upgradeClick: (() -> Unit)? = null) {
    Row(Modifier.padding(top = 12.dp, bottom = 12.dp), verticalAlignment = Alignment.Top) {
        Column {
            AccountTitleView(stringResource(R.string.account_type))
            AccountValueView(state.productName)
        }
        if (state.isShowManageUsers) {
            Spacer(modifier = Modifier.weight(1f))
            KeeperButton({ manageUsersClick?.invoke() }) {
                Text(stringResource(R.string.menu_manage_users))
            }
        }
        if (state.isShowAccountUpgrade) {
            Spacer(modifier = Modifier.weight(1f))
            KeeperButton({ upgradeClick?.invoke() }) {
                Text(stringResource(R.string.account_upgrade))
            }
        }
    }
}


@Composable
internal fun AccountExpirationView(state: ExpirationDateSectionState, renewClick: (() -> Unit)? = null) {
    Row(Modifier.padding(vertical = 12.dp), verticalAlignment = Alignment.Top) {
        Column {
            AccountTitleView(stringResource(R.string.kfg_expire))
            AccountValueView(state.expirationDate)
        }
        if (state.isShowAccountRenew) {
            Spacer(modifier = Modifier.weight(1f))
            KeeperButton({ renewClick?.invoke() }) {
                Text(stringResource(R.string.account_renew))
            }
        }
    }
}

@Composable
private fun PreviewAccountExpirationView() {
    PreviewKeeperTheme {
        AccountExpirationView(ExpirationDateSectionState("01.01.1970", true))
    }
}


@Composable
internal fun AccountStorageView(state: FileStorageSectionState, filePlanRenewClick: (() -> Unit)? = null, filePlanUpgradeClick: (() -> Unit)? = null) {
    // With no file plan, the title counts free uploads: 1 picks the singular string, and any other
    // count, such as 3, fills the "XXX" placeholder to give "3". With a plan, the plan description
    // is shown instead.
    var fileStorageTitle = if (state.isFilePlanTypeNone) {
        if (1 == state.filesRemaining) {
            stringResource(R.string.files_one_free_upload_remaining)
        } else {
            stringResource(R.string.files_num_free_uploads_remaining)
                .replace("XXX", state.filesRemaining.toString())
        }
    } else {
        state.filePlanDescription;
    }
    // The plan description starts with the total storage amount
    val totalStorageValue = state.filePlanDescription.split(" ").first().toIntOrNull() ?: 0
    // Worked example: a description starting "100" with fileUsagePercent 60 gives total 100 and
    // used 100 × 0.6 = 60.0. A first word that is not a number, like "Standard" in the preview,
    // gives total 0 and used 0.0.
    val usedStorageValue = totalStorageValue * (state.fileUsagePercent / 100.0)
    // XXX becomes the used amount with two decimals, YYY the total and ZZZ the percent.
    // String.format uses the default locale, so the decimal separator can be a comma.
    val bytesUsed =
        stringResource(R.string.bytes_used).replace("XXX", "%.2f".format(usedStorageValue)).replace("YYY", totalStorageValue.toString())
            .replace("ZZZ", state.fileUsagePercent.toString())
    // Renew needs an existing plan. The upgrade flag is read from a different state field
    // depending on whether a plan exists.
    val showRenew = !state.isFilePlanTypeNone && state.isShowFileRenewToExistingFilePlan;
    val showUpgrade =
        if (state.isFilePlanTypeNone) state.isShowFileUpgradeWithFilePlanTypeNone else state.isShowFileUpgradeToExistingFilePlan
    // The progress bar, usage text and renewal-date row only appear when a plan exists. With no
    // plan, only the title and perhaps the upgrade button remain.
    val showStorage = !state.isFilePlanTypeNone;
    Row(Modifier.padding(top = 12.dp, bottom = 12.dp), verticalAlignment = Alignment.Top) {
        Column {
            Row(verticalAlignment = Alignment.Top) {
                Column {
                    AccountTitleView(stringResource(R.string.files_checkoutpage_file_storage))
                    AccountValueView(fileStorageTitle)
                }
                if (showUpgrade) {
                    Spacer(modifier = Modifier.weight(1f))
                    KeeperButton({ filePlanUpgradeClick?.invoke() }) {
                        Text(stringResource(R.string.account_upgrade))
                    }
                }
            }
            if (showStorage) {
                // The indicator expects a fraction from 0 to 1, so 60 percent becomes 0.6.
                LinearProgressIndicator(
                    (state.fileUsagePercent / 100f),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = MaterialTheme.padding.standard)
                        .height(6.dp)
                        .clip(CircleShape),
                    color = colorResource(id = R.color.progress_bar_indicator),
                    trackColor = colorResource(id = R.color.progress_bar_track)
                )
                if (bytesUsed.isNotBlank()) {
                    Text(bytesUsed, modifier = Modifier.padding(top = 4.dp), style = MaterialTheme.typography.bodyMedium)
                }
                // This spacer separates the usage text from the renewal-date row by the theme's
                // standard padding.
                Spacer(Modifier
                    .fillMaxWidth()
                    .height(MaterialTheme.padding.standard))
                Row(verticalAlignment = Alignment.Top) {
                    Column {
                        AccountTitleView(stringResource(R.string.files_receipt_file_storage_renewal_date))
                        AccountValueView(state.storageRenewalDate)
                    }
                    // The renew button sits on the renewal-date row, not the title row. A weighted
                    // spacer pushes it to the end, as in the other sections.
                    if (showRenew) {
                        Spacer(modifier = Modifier.weight(1f))
                        KeeperButton({ filePlanRenewClick?.invoke() }) {
                            Text(stringResource(R.string.account_renew))
                        }
                    }
                }
            }
        }
        Spacer(Modifier)
    }
}

@Composable
private fun PreviewAccountStorageView() {
    PreviewKeeperTheme {
        AccountStorageView(FileStorageSectionState(1, false, 60, false, 60, true, false, "Standard File Storage Plan ($1.00/month)", "01.01.1970"))
    }
}

/**
 * clickable comes before padding, so the padded area also responds to taps. Each entry is followed
 * by a full-width divider.
 */
@Composable
private fun AccountSimpleEntryView(@DrawableRes iconResId: Int, @StringRes titleResId: Int, click: () -> Unit) {
    Row(Modifier
        .fillMaxWidth()
        .clickable { click() }
        .padding(top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.Top) {
        Icon(painterResource(iconResId), "")
        Text(stringResource(titleResId),
            modifier = Modifier.padding(start = MaterialTheme.padding.standard),
            style = MaterialTheme.typography.bodyLarge)
    }
    KeeperRowDivider(0.dp)
}

/**
 * Entry point for the screen. The view model supplies the data and takes the upgrade and renew
 * taps, while navigation-like actions go to the lambda parameters.
 */
@Composable
fun AccountView(
    username: String,
    viewModel: AccountFragmentViewModel,
    accountContainerClick: (List<String>) -> Unit,
    manageUsersClick: (Int) -> Unit,
    recentActivity: () -> Unit,
    manageSessions: () -> Unit,
    sync: () -> Unit,
    help: () -> Unit,
) {
    Column(Modifier.padding(MaterialTheme.padding.standard)) {
        // The view model's nonCurrentUserEmails list fills the selector. If it is empty, the
        // selector is skipped but the divider below is still drawn.
        AccountSelectorView(username, viewModel.nonCurrentUserEmails, viewModel.profilePicture) { emails ->
            accountContainerClick(emails)
        }
        KeeperRowDivider(0.dp)
        // Enterprise accounts skip the type, expiration and storage sections along with their
        // dividers, leaving only the selector and the simple entries.
        if (!viewModel.isEnterpriseAccount) {
            // The state is read once into a local, so the manage-users callback passes
            // fpMaxUsersCount from the same object the row was drawn from.
            val accountTypeState = viewModel.accountTypeSectionData
            AccountTypeView(accountTypeState, {
                manageUsersClick(accountTypeState.fpMaxUsersCount)
            }) {
                viewModel.onAccountUpgradeClick()
            }
            KeeperRowDivider(0.dp)
            AccountExpirationView(viewModel.expirationDateSectionData) {
                viewModel.onAccountRenewButtonClick()
            }
            KeeperRowDivider(0.dp)
            AccountStorageView(viewModel.fileStorageSectionData, {
                viewModel.onFilePlanRenewClick()
            }) {
                viewModel.onFilePlanUpgradeClick()
            }
        }
        // A fixed 36dp gap separates the account sections from the list of simple entries.
        Spacer(Modifier
            .fillMaxWidth()
            .height(36.dp))
        AccountSimpleEntryView(R.drawable.ic_recent_activity_black_24dp, R.string.recent_activity, recentActivity)
        AccountSimpleEntryView(R.drawable.devices_more, R.string.manage_sessions, manageSessions)
        AccountSimpleEntryView(R.drawable.ic_sync_black_24dp, R.string.Sync, sync)
        AccountSimpleEntryView(R.drawable.ic_help_outline_black_24dp, R.string.Help, help)
    }
}
