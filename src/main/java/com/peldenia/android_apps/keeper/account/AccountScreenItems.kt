/*
 * Builds the Compose rows of an account screen: icon-and-title entries, an expiration row, an
 * account-type row, a file-storage section with a usage bar and renewal date, a profile-photo
 * selector with a two-item dropdown, and an enterprise-management row. Each view takes display
 * strings or a section state object plus click callbacks, uses state flags to decide which buttons
 * appear, and only forwards clicks to the callbacks. Label-and-value pairs share AccountTitleView
 * and AccountValueView. Rows that pair a label column with buttons are FlowRowScope extensions, so
 * the weighted column can share a line with the buttons or wrap. The selector keeps one remembered
 * expanded flag: the avatar sets it and each menu item clears it before calling its callback.
 */
@file:OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)

package com.peldenia.android_apps.keeper.account

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperProgressIndicator
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.progressIndicatorColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding

/**
 * Full-width clickable row with an icon, a weighted text column and an optional trailing button,
 * followed by KeeperRowDivider(0.dp). The button appears only when buttonText and
 * onEntryButtonClick are both non-null; a label without a handler, or a handler without a label,
 * draws no button. crossAxisAlignment sets how the icon, text and button line up vertically.
 */
@Composable
fun AccountEntryView(
    modifier : Modifier = Modifier,
    @DrawableRes iconId: Int,
    title: String,
    description: String? = null,
    isEnabled: Boolean = false,
    buttonText: String? = null,
    onEntryClick: () -> Unit,
    onEntryButtonClick: (() -> Unit)? = null,
    crossAxisAlignment: Alignment.Vertical = Alignment.CenterVertically
) {
    // clickable comes before padding, so the vertical padding lies inside the tappable area and
    // the whole padded row calls onEntryClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onEntryClick() }
            .padding(vertical = MaterialTheme.keeperPadding.verticalSpacing),
        verticalAlignment = crossAxisAlignment
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = "",
            modifier = Modifier.then(
                if (description != null) {
                    Modifier.padding(top = MaterialTheme.keeperPadding.iconTopSpacing)
                } else {
                    Modifier
                }
            )
        )

        // weight(1f) gives the text column all the width left after the icon and any button, which
        // keeps the button at the end of the row.
        Column(
            modifier = Modifier.weight(1f)
                .padding(start = MaterialTheme.keeperPadding.contentSpacing)
        ) {
            // The title gets !isEnabled and the description gets isEnabled, so the two lines
            // always take opposite TitleText branches; with isEnabled = true the title uses the
            // I()/A() branch and the description uses the J()/c() branch.
            TitleText(title = title, isEnabled = !isEnabled)
            if (description != null) {
                TitleText(title = description, isEnabled = isEnabled)
            }
        }
        if (buttonText != null && onEntryButtonClick != null) {
            KeeperButton(onClick = { onEntryButtonClick() }){
                renderAccountEntryButton(buttonText)
            }
        }
    }
    // The divider is emitted after the Row, as a sibling in the caller's layout rather than inside
    // the row.
    KeeperRowDivider(0.dp)
}

@Composable
fun RowScope.renderAccountEntryButton(title: String) {
    KeeperButtonText(title)
}

/**
 * Wraps renderExpirationRow in a FlowRow with 12dp vertical padding and itemSpacing gaps, so a
 * button that does not fit beside the label column moves to the next line.
 */
@Composable
fun AccountExpirationView(
    states: ExpirationDateSectionState,
    onEntryButtonClick: () -> Unit
) {
    FlowRow(
        modifier = Modifier.padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.itemSpacing),
    ) {
        renderExpirationRow(
            states = states,
            onEntryButtonClick = onEntryButtonClick
        )
    }
}

@Composable
fun FlowRowScope.renderExpirationRow(
    states: ExpirationDateSectionState,
    onEntryButtonClick: () -> Unit
) {
    // In FlowRowScope, weight(1f) lets the label column fill whatever width remains on its line.
    Column(modifier = Modifier.weight(1f)) {
        AccountTitleView(stringResource(R.string.kfg_expire))
        AccountValueView(states.expirationDate)
    }
    // The button is drawn only when states.showButton is true; otherwise the column is the row's
    // only child.
    if (states.showButton) {
        KeeperButton(onClick = { onEntryButtonClick() }) {
            Text("")
        }
    }
}

/**
 * Converts the profile with toAvatarData and draws a 38dp avatar that calls onProfileClick when
 * tapped.
 */
@Composable
fun AccountProfilePhoto(
    profile: ProfileUseCase,
    onProfileClick: () -> Unit
) {
    KeeperAvatar(profile.toAvatarData(), 38.dp, onProfileClick)
}

@Composable
fun AccountSelectorEntry(
    modifier : Modifier = Modifier,
    title: String,
    description: String,
){
    // The 64dp minimum height comes first and the caller's modifier is chained after it, so a
    // weight passed in by renderSelectorDropdownField still applies.
    Row(
        modifier = Modifier.defaultMinSize(minHeight = 64.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        ) {
        Column(
            modifier = Modifier.padding(horizontal = MaterialTheme.keeperPadding.contentSpacing)
        ) {
            // Title and description are each capped at one ellipsized line, so long values cannot
            // make the row taller.
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.C()
            )
            Text(
                text = description,
                color = MaterialTheme.colorScheme.J(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.c()
            )
        }
    }
}

fun onSelectorValueChanged(valueChanged: Boolean) {
}

@Composable
fun renderSelectorDropdownField(
    title: String,
    description: String,
){
    // The entry takes weight(1f), which pushes the drop-down arrow icon to the end of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically

    ) {
        AccountSelectorEntry(
            modifier = Modifier.weight(1f),
            title = title,
            description = description
        )

        Icon(
            painter = painterResource(R.drawable.ic_arrow_drop_down_black_24dp),
            null
        )
    }
}

/**
 * 64dp clickable row: an avatar on the left opens a two-item dropdown anchored to it, and the rest
 * of the width shows the title and description with a drop-down arrow. Taps on the row outside the
 * avatar call onSelectorParentClick.
 */
@Composable
fun AccountSelectorView(
    title: String,
    description: String,
    profile: ProfileUseCase,
    onSelectorParentClick: () -> Unit,
    onFirstDropDownClick: () -> Unit,
    onSecondDropDownClick: () -> Unit,

) {
    // Remembered across recompositions and passed around as a MutableState, so the avatar click,
    // the menu dismiss and both menu items can all write the same flag.
    val expanded = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .clickable {
                onSelectorParentClick()
            }
            .fillMaxWidth()
            .height(64.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Box gives the DropdownMenu the avatar's position as its anchor.
        Box (
            contentAlignment = Alignment.Center
        ){
            AccountProfilePhoto(profile) {
                expanded.value = true
            }

            // onDismissRequest, for example a tap outside the menu, resets the flag so the next
            // avatar tap can open the menu again.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier.background(MaterialTheme.colorScheme.b0())
            ) {
                renderSelectorMenuItems(
                    onFirstDropDownClick,
                    onSecondDropDownClick,
                    expanded
                )
            }
        }
        // expanded is passed as a constant false and changes go to onSelectorValueChanged; the
        // box's own clickable modifier also calls onSelectorParentClick, so taps on the field area
        // act like taps on the row.
        ExposedDropdownMenuBox(
            expanded = false,
            onExpandedChange = {
                onSelectorValueChanged(it)
            },
            modifier = Modifier
                .clickable {
                    onSelectorParentClick()
                }
                .fillMaxWidth(),
            ) {
            renderSelectorDropdownField(
                title,
                description
            )

        }
    }
}

/**
 * ColumnScope extension because DropdownMenu content runs in a ColumnScope. Each of the two items
 * routes its click through a helper that closes the menu before calling the matching callback.
 */
@Composable
fun ColumnScope.renderSelectorMenuItems(    onFirstDropDownClick : () -> Unit,
    onSecondDropDownClick : () -> Unit,
                                            expanded : MutableState<Boolean>
){
    DropdownMenuItem(
        text = { Text("") },
        onClick = {
            onSelectorFirstItemClick(
                onFirstDropDownClick,
                expanded
            )

        },
        leadingIcon = { }
    )
    DropdownMenuItem(
        text = { Text("") },
        onClick = {
            onSelectorSecondItemClick(
                onSecondDropDownClick,
                expanded
            )
        },
        leadingIcon = { }
    )
}

/**
 * Sets expanded to false before calling the callback, so the menu state is already closed while
 * the callback runs.
 */
fun onSelectorFirstItemClick(
    onFirstItemClick: () -> Unit,
    expanded: MutableState<Boolean>
) {
    expanded.value = false
    onFirstItemClick()
}

/**
 * Same order as the first item: close the menu, then call onSecondItemClick.
 */
fun onSelectorSecondItemClick(
    onSecondItemClick: () -> Unit,
    expanded: MutableState<Boolean>
) {
    expanded.value = false
    onSecondItemClick()
}

/**
 * Wraps AccountEntryView with a resolved string title, no description and no button. Because
 * isEnabled is true, the title takes TitleText's false branch.
 */
@Composable
fun AccountSimpleEntryView(
    @DrawableRes iconId: Int,
    @StringRes titleId: Int,
    onEntryClick: () -> Unit
) {
    AccountEntryView(
        modifier = Modifier,
        iconId = iconId,
        title = stringResource(titleId),
        description = null,
        isEnabled = true,
        buttonText = null,
        onEntryClick = onEntryClick,
        onEntryButtonClick = null,
        crossAxisAlignment = Alignment.CenterVertically
    )
}

/**
 * Storage section. The first line always shows usage or free uploads, with an optional renew
 * button. When a plan exists it also shows a progress bar, a used-space line and the renewal date
 * with an optional upgrade button.
 */
@Composable
fun AccountStorageView(
    state: FileStorageSectionState,
    onEntryButtonClick: () -> Unit,
    onRenewButtonClick: () -> Unit
) {
    val isFilePlanNone = state.isFilePlanNone
    // With no plan the text reports free uploads: a count of 1 uses the singular string, and any
    // other count replaces "XXX" in the plural string, so 3 gives that string with "3". With a
    // plan, storagePlan is shown unchanged.
    val formattedUsageText =
        if (isFilePlanNone) {
            if (state.freeUploadsRemaining == 1) {
                stringResource(R.string.files_one_free_upload_remaining)
            } else {
                stringResource(R.string.files_num_free_uploads_remaining).replace("XXX", "${state.freeUploadsRemaining}")
            }
        } else {
            state.storagePlan
        }

    val storageUsedPercentage = state.storageUsedPercentage
    // Reads the first space-separated token of storagePlan as an integer: "100 GB" gives 100, and
    // a non-numeric first token gives 0.
    val storageUsedGigs = state.storagePlan.split(" ").first().toIntOrNull() ?: 0
    // Scales the plan size by the used percentage: 100 with 25 gives 25.0. String.format then
    // renders this as "25.00" in the device's default locale, which may use a comma as the decimal
    // separator.
    val storageLeftGigs = storageUsedGigs * (storageUsedPercentage / 100.0)
    // XXX, YYY and ZZZ are placeholders inside the localized bytes_used text
    val gbsRemaining = stringResource(R.string.bytes_used)
        .replace("XXX", String.format("%.2f", storageLeftGigs))
        .replace("YYY", storageUsedGigs.toString())
        .replace("ZZZ", storageUsedPercentage.toString())

    // The upgrade button needs a plan and isUpgradeAvailable. For the renew button, the plan's
    // presence decides which flag is read.
    val shouldShowUpgradeButton = !isFilePlanNone && state.isUpgradeAvailable
    val shouldShowRenewButton = if (isFilePlanNone) state.isRenewAvailableWithoutPlan else state.isRenewAvailable

    Row(
        modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
    ) {
        Column {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.itemSpacing),
            ) {
                renderStorageUsageRow(
                    shouldShowButton = shouldShowRenewButton,
                    storageTitle = formattedUsageText,
                    onButtonClick = onRenewButtonClick
                )
            }

            // The progress bar, the used-space text and the renewal row are drawn only when a plan
            // exists.
            if (!isFilePlanNone) {
                val progressColors = MaterialTheme.colorScheme.progressIndicatorColors.colorsData
                // progress is a lambda, so the fraction is read from state when the indicator
                // draws: 25 percent gives 0.25.
                KeeperProgressIndicator(
                    progress = { storageUsageFraction(state) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = MaterialTheme.keeperPadding.contentSpacing)
                        .height(6.dp),
                    colors = progressColors
                )
                // Skips the text entirely when the localized result is blank, which avoids 4dp of
                // padding with nothing in it.
                if(gbsRemaining.isNotBlank()) {
                    Text(
                        text = gbsRemaining,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.c()
                    )
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(MaterialTheme.keeperPadding.contentSpacing)
                )

                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.itemSpacing),
                ) {
                    // This row's button is wired to the upgrade flag and onEntryButtonClick, while
                    // the renew button lives in the usage row with onRenewButtonClick.
                    renderStorageRenewalRow(
                        shouldShowButton = shouldShowUpgradeButton,
                        state = state,
                        onButtonClick = onEntryButtonClick
                    )
                }
            }
        }
        Spacer(modifier = Modifier)
    }
}

@Composable
fun FlowRowScope.renderStorageUsageRow(
    shouldShowButton: Boolean,
    storageTitle: String,
    onButtonClick: () -> Unit
) {
    Column(modifier = Modifier.weight(1f)) {
        AccountTitleView(stringResource(R.string.files_checkoutpage_file_storage))
        AccountValueView(storageTitle)
    }
    if (shouldShowButton) {
        KeeperButton(onClick = onButtonClick) {
            Text("")
        }
    }
}

@Composable
fun FlowRowScope.renderStorageRenewalRow(
    state: FileStorageSectionState,
    shouldShowButton: Boolean,
    onButtonClick: () -> Unit
) {
    val renewalDate =
        state.renewalDate
    Column(modifier = Modifier.weight(1f)) {
        AccountTitleView(stringResource(R.string.files_receipt_file_storage_renewal_date))
        AccountValueView(renewalDate)
    }
    if (shouldShowButton) {
        KeeperButton(onClick = onButtonClick) {
            Text("")
        }
    }
}

/**
 * Maps a 0–100 percentage to a 0–1 fraction without clamping, so a value outside that range gives
 * a fraction outside 0–1.
 */
private fun storageUsageFraction(state: FileStorageSectionState): Float = state.storageUsedPercentage / 100f

/**
 * Account-type section with 12dp vertical padding. The FlowRow lets the upgrade and dashboard
 * buttons wrap below the label column.
 */
@Composable
fun AccountTypeView(
    state: AccountTypeSectionState,
    onUpgradeClick: () -> Unit,
    onBusinessDashboardClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
    ) {
        Column {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.itemSpacing)
            ) {
                renderAccountTypeRow(
                    state = state,
                    onUpgradeClick = onUpgradeClick,
                    onBusinessDashboardClick = onBusinessDashboardClick
                )
            }
        }
    }
}

@Composable
fun FlowRowScope.renderAccountTypeRow(
    state: AccountTypeSectionState,
    onUpgradeClick: () -> Unit,
    onBusinessDashboardClick: () -> Unit
) {
    Column(modifier = Modifier.weight(1f)) {
        AccountTitleView(stringResource(R.string.account_type))
        AccountValueView(state.accountType)
    }
    // The two buttons are checked independently, so neither, one or both may appear beside the
    // label.
    if (state.showUpgradeButton) {
        KeeperButton(onClick = onUpgradeClick) {
                Text("")
        }
    }
    if (state.showBusinessDashboardButton) {
        KeeperButton(onClick = onBusinessDashboardClick) {
                Text("")
        }
    }
}

/**
 * Secondary-styled label drawn above an AccountValueView value in each label-and-value column on
 * this screen.
 */
@Composable
fun AccountTitleView(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.J(),
        style = MaterialTheme.typography.c()
    )
}

@Composable
fun AccountValueView(value: String) {
    Text(
        text = value,
        style = MaterialTheme.typography.A()
    )
}

/**
 * Clickable row at least 56dp tall with an icon and a label, followed by a divider. The icon's
 * content description reuses the label string, and both are vertically centred through align.
 */
@Composable
fun ManageYourEnterpriseView(onManageEnterpriseClick: () -> Unit) {
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 56.dp)
            .fillMaxWidth()
            .clickable { onManageEnterpriseClick() }
            .padding(top = 12.dp, bottom = 12.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_manage_your_business),
            contentDescription = stringResource(R.string.b2b_in_app_manage_your_enterprise),
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        Text(
            text = stringResource(R.string.b2b_in_app_manage_your_enterprise),
            modifier = Modifier
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.A()
        )
    }
    KeeperRowDivider(0.dp)
}

/**
 * isEnabled = true picks the J() color with the c() style, and false picks the I() color with the
 * A() style; callers such as AccountEntryView pass negated values to swap the two.
 */
@Composable
fun TitleText(title: String, isEnabled: Boolean) {
    val textColor = if (isEnabled)
        MaterialTheme.colorScheme.J()
    else
        MaterialTheme.colorScheme.I()

    val textStyle = if(isEnabled)
        MaterialTheme.typography.c()
    else
        MaterialTheme.typography.A()

    Text(
        text = title,
        color = textColor,
        style = textStyle
    )
}
