/*
 * Draws the rows of a vault list in Compose: records, user folders, shared folders, folders inside
 * shared folders, record-type headers and an empty placeholder, with previews at the end. Each
 * item that can be selected works out `selected` from the selection-mode flag and whether its uid
 * is in the selections. It takes its colours from vaultSelectedColors, wraps its content in
 * selectModifier, and draws a KeeperRowDivider only when it is not selected. Both header items
 * turn their node into VaultHeaderRowData and share one private layout.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.vault.VaultListOptions
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.selectModifier
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

/**
 * One record row: list position, row icon, a text column (title, subtitle, time ago), status icons
 * at the end, and a TOTP row beneath when the record has 2FA and a TOTP value is being observed.
 * Selection state only changes the colours, the highlight modifier and whether the divider is
 * drawn. totpLongClick is passed on unchanged to the TOTP row.
 */
@Composable
fun VaultRecordItem(
    data: VaultRecordData,
    rowIconData: VaultRowIconData,
    options: VaultListOptions,
    position: Int,
    totpData: VaultTotpData,
    totpLongClick: (String?) -> Unit,
    modifier: Modifier
) {
    // Starts collapsed and is handed to VaultTotpFullRow as showTotp, so that row can show or hide
    // the code. remember has no key here, so the value lasts while this call stays in the
    // composition, even if `data` later holds a different record.
    val expanded = remember { mutableStateOf(false) }
    // Both conditions are needed. A uid left in selections while selection mode is off does not
    // highlight the row. Selection mode with an empty list highlights nothing.
    val selected = options.inSelectionMode && options.selections.contains(data.uid)
    val selectedColors = vaultSelectedColors(selected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The highlight modifier goes on this inner column, not the outer one. That way the
        // highlight covers the main row and the TOTP row, but not the divider drawn below them.
        Column(
            modifier = selectModifier(selected),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Gets the position and the list/non-list flag and is tinted like the title, so it
                // follows the selection colours.
                VaultRowListPosition(
                    position = position,
                    isList = options.isList,
                    tint = selectedColors.titleTint
                )
                VaultRowIcon(rowIconData)
                // This is the only weighted child in the Row, so it takes all the width left after
                // the fixed-size siblings, whatever the weight value is. That pushes the status
                // icon column to the row's end.
                Column(
                    modifier = Modifier.weight(.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title and subtitle share the selection-aware tints. The subtitle also
                    // decides whether to show the passkey icon from the record data.
                    VaultTitle(title = data.title, titleTint = selectedColors.titleTint)
                    VaultSubtitle(
                        text = data.subtitle,
                        subtitleTint = selectedColors.subtitleTint,
                        displayPasskeyIcon = data.displayPasskeyIcon
                    )
                    // The time-ago text is passed together with options.showTimeAgo, so the global
                    // option decides whether it appears even when the text is non-empty.
                    VaultTimeAgo(
                        timeAgo = data.timeAgo,
                        showTimeAgo = options.showTimeAgo,
                        subtitleTint = selectedColors.subtitleTint
                    )
                }

                // Status icons are aligned to the end of the row
                Column(
                    horizontalAlignment = Alignment.End
                ) {
                    VaultRecordStatusIcons(
                        status = data.recordStatus,
                        iconTint = selectedColors.statusIconTint
                    )
                }
            }
            // Two gates apply. If have2FA is false, or if have2FA is true but observedTotp is
            // null, nothing is drawn, and totpPair is never read.
            if (data.have2FA) {
                totpData.observedTotp?.let {
                    VaultTotpFullRow(
                        isList = options.isList,
                        observedTotp = it,
                        totpPair = totpData.totpPair,
                        showTotp = expanded,
                        selectionColors = selectedColors,
                        onLongClickContainer = totpLongClick
                    )
                }
            }
        }
        // Selected rows leave out the divider, so one selected row's highlight sits directly
        // against the next row.
        if (!selected) {
            KeeperRowDivider(MaterialTheme.padding.small)
        }
    }
}

/**
 * One user folder row. Its icon, circle tint, default-colour flag and theme tint all come from the
 * data, unlike the two shared-folder rows below, which fix the icon resource.
 */
@Composable
fun VaultUserFolderItem(
    data: VaultUserFolderData,
    inSelectionMode: Boolean,
    selections: List<String>,
    modifier: Modifier
) {
    // The selection rule is the same as for records. An item counts as selected only while
    // selection mode is on and its uid is in the list.
    val selected = inSelectionMode && selections.contains(data.uid)
    val selectedColors = vaultSelectedColors(selected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = selectModifier(selected),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            VaultFolderIcon(
                iconResId = data.iconResId,
                circleTintColor = data.circleTintColor,
                defaultFolderColor = data.defaultFolderColor,
                tintColor = data.themeTintColor
            )
            VaultTitle(title = data.title, titleTint = selectedColors.titleTint)
        }
        if (!selected) {
            KeeperRowDivider(MaterialTheme.padding.small)
        }
    }
}

/**
 * One shared folder row. It has the same layout as the user folder row, but always uses the
 * shared-folder drawable, whatever the data holds.
 */
@Composable
fun VaultSharedFolderItem(
    data: VaultSharedFolderData,
    inSelectionMode: Boolean,
    selections: List<String>,
    modifier: Modifier
) {
    val selected = inSelectionMode && selections.contains(data.uid)
    val selectedColors = vaultSelectedColors(selected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = selectModifier(selected),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This one needs to always be shared folder icon
            VaultFolderIcon(
                iconResId = R.drawable.ic_shared_folder_black_24dp,
                circleTintColor = data.circleTintColor,
                defaultFolderColor = data.defaultFolderColor,
                tintColor = data.themeTintColor
            )
            VaultTitle(title = data.title, titleTint = selectedColors.titleTint)
        }
        if (!selected) {
            KeeperRowDivider(MaterialTheme.padding.small)
        }
    }
}

/**
 * Takes the same VaultSharedFolderData as VaultSharedFolderItem and differs only in the fixed
 * plain folder drawable. Which one is shown is chosen by the caller, not by the data.
 */
@Composable
fun VaultSharedFolderFolderItem(
    data: VaultSharedFolderData,
    inSelectionMode: Boolean,
    selections: List<String>,
    modifier: Modifier
) {
    // Same selection rule. The highlight and the divider choice depend only on uid membership
    // while selection mode is on.
    val selected = inSelectionMode && selections.contains(data.uid)
    val selectedColors = vaultSelectedColors(selected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = selectModifier(selected),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This one always uses the plain folder icon
            VaultFolderIcon(
                iconResId = R.drawable.ic_folder_white_24dp,
                circleTintColor = data.circleTintColor,
                defaultFolderColor = data.defaultFolderColor,
                tintColor = data.themeTintColor
            )
            VaultTitle(title = data.title, titleTint = selectedColors.titleTint)
        }
        if (!selected) {
            KeeperRowDivider(MaterialTheme.padding.small)
        }
    }
}

/**
 * Shared layout for both header entry points: the record type label, its count in parentheses and
 * a trailing arrow image. Headers are never selectable, so there is no selection logic and the
 * divider is always drawn.
 */
@Composable
private fun VaultHeaderRowImpl(
    data: VaultHeaderRowData,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(vertical = MaterialTheme.padding.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = data.recordType,
                modifier = Modifier.padding(start = MaterialTheme.padding.small, end = MaterialTheme.padding.xSmall),
                style = MaterialTheme.typography.titleMedium
            )
            // With a count of 3, this reads "(3)". It uses the same style as the label, so the two
            // read as one heading.
            Text(
                text = "(${data.recordTypeCount})",
                style = MaterialTheme.typography.titleMedium
            )
            // The arrow drawable comes from the data. Its tint is fixed to the theme's onSurface
            // colour, so it follows light or dark theme rather than any data colour.
            Image(
                painter = painterResource(id = data.headerArrowResId),
                contentDescription = "",
                modifier = Modifier.padding(start = MaterialTheme.padding.small),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
        }
        KeeperRowDivider(MaterialTheme.padding.small)
    }
}

/**
 * Takes a header node directly and builds the row data from it through vaultHeaderRowData before
 * rendering.
 */
@Composable
fun VaultRecordTypesHeaderItem(
    node: RecordTypesHeaderNode,
    modifier: Modifier
) {
    val headerRowData = vaultHeaderRowData(node)
    VaultHeaderRowImpl(data = headerRowData, modifier = modifier)
}

/**
 * Takes a list row wrapper and unwraps its headerNode. It then goes through the same conversion
 * and layout as VaultRecordTypesHeaderItem, so both entry points draw the same.
 */
@Composable
fun VaultHeaderRowItem(
    row: VaultRow.HeaderRow,
    modifier: Modifier
) {
    val headerRowData = vaultHeaderRowData(node = row.headerNode)
    VaultHeaderRowImpl(data = headerRowData, modifier = modifier)
}

/**
 * Placeholder for any row type. The row argument is ignored, and only the modifier is applied to
 * an empty Column, so the item's size comes entirely from the caller's modifier.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun VaultEmptyItem(row: Any, modifier: Modifier) {
    Column(
        modifier = modifier
    ) { }
}

/**
 * Fixed options for previews: folder view, title order, two-factor filter and empty search
 * tokens; selection mode and list layout as given.
 */
private fun previewVaultListOptions(
    inSelectionMode: Boolean = false,
    isList: Boolean = true,
    selections: List<String> = listOf(),
): VaultListOptions {
    return VaultListOptions(
        inSelectionMode = inSelectionMode,
        isList = isList,
        filter = ViewOption.Filter.TWO_FACTOR_CODE,
        viewBy = ViewOption.ViewBy.FOLDER,
        orderBy = OrderBy.TITLE,
        showTimeAgo = false,
        lastSearch = TargetSearchTokens(),
        selections = selections
    )
}

/**
 * Sample record for previews. totpCodeText and totpGen are taken for the previews that ask for
 * blank TOTP values; record data holds no TOTP text, so they change nothing here.
 */
private fun previewVaultRecordData(
    title: String = "Record title",
    subtitle: String = "user@example.com",
    have2FA: Boolean = true,
    timeAgo: String = "2 days ago",
    recordStatus: VaultRecordStatus = VaultRecordStatus(false, false, false, false, true),
    @Suppress("UNUSED_PARAMETER") totpCodeText: String = "123 456",
    @Suppress("UNUSED_PARAMETER") totpGen: String = "30",
) = VaultRecordData(
    uid = "uid",
    title = title,
    subtitle = subtitle,
    have2FA = have2FA,
    timeAgo = timeAgo,
    recordStatus = recordStatus,
    displayPasskeyIcon = false
)

/**
 * Uses the plain folder drawable and gray tint as a sample row icon for every record preview.
 */
private fun previewVaultRecordRowIconData() =
    VaultRowIconData(fetcherData = "", iconResId = R.drawable.ic_folder_white_24dp, themeTintColor = Color.Gray)

/**
 * Sample TOTP state. totpPair holds the six-digit code from ObservedTotp split into two
 * three-character halves.
 */
private fun previewTotpData_0() = VaultTotpData(
    observedTotp = ObservedTotp("123456", 30, "totp", "Record title", "uid"),
    totpPair = Pair("123", "456")
)

/**
 * Sets defaultFolderColor to true with gray tints. The folder previews only vary the selection
 * state, never these colours.
 */
private fun previewVaultUserFolderData() = VaultUserFolderData(
    uid = "uid",
    title = "Folder",
    iconResId = R.drawable.ic_folder_white_24dp,
    circleTintColor = Color.Gray,
    defaultFolderColor = true,
    themeTintColor = Color.Gray
)

/**
 * Sample shared-folder data. It has no icon field because both shared-folder items fix their
 * drawable themselves.
 */
private fun previewVaultSharedFolderData() = VaultSharedFolderData(
    uid = "uid",
    title = "Shared folder",
    circleTintColor = Color.Gray,
    defaultFolderColor = true,
    themeTintColor = Color.Gray
)

/**
 * Serves as the single header node for both header previews, directly and through
 * previewHeaderRow.
 */
private fun previewRecordTypesHeader() = RecordTypesHeaderNode(recordType = "login", templateId = 1)

/**
 * Wraps the same sample node in a list row, so both header entry points can be compared with the
 * same input.
 */
private fun previewHeaderRow() = VaultRow.HeaderRow(previewRecordTypesHeader())

/**
 * Stacks record-row variants that differ in one input at a time: selection mode, layout flag,
 * empty strings, 2FA on or off, and status flags. Every variant gets position 0 and the same TOTP
 * data.
 */
@Preview
@Composable
private fun PreviewVaultRecordItems() {
    PreviewKeeperTheme {
        Column {
            VaultRecordItem(
                data = previewVaultRecordData(),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // Selection mode is on, but the selections list is empty, so the row is not selected.
            // It keeps normal colours and still draws its divider.
            VaultRecordItem(
                data = previewVaultRecordData(),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(inSelectionMode = true),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // Same as the first row except isList is false. This shows only what
            // VaultRowListPosition and the TOTP row do with that flag.
            VaultRecordItem(
                data = previewVaultRecordData(),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(isList = false),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // showTimeAgo is false in every preview option set. The empty time-ago string is
            // therefore compared against a row that already hides it.
            VaultRecordItem(
                data = previewVaultRecordData(timeAgo = ""),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // have2FA is false, so the TOTP row is skipped even though totpData holds an observed
            // code.
            VaultRecordItem(
                data = previewVaultRecordData(have2FA = false),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            VaultRecordItem(
                data = previewVaultRecordData(subtitle = "subtitle", have2FA = false),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // The subtitle is empty and 2FA is off. This shows the text column with only a title
            // above no subtitle text.
            VaultRecordItem(
                data = previewVaultRecordData(subtitle = "", have2FA = false),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            VaultRecordItem(
                data = previewVaultRecordData(title = "title", subtitle = "subtitle", have2FA = false),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(isList = false),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // The title is empty and the layout flag is false. This shows how the row lays out
            // when only a subtitle has text.
            VaultRecordItem(
                data = previewVaultRecordData(title = "", subtitle = "subtitle", have2FA = false),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(isList = false),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // Only the first status flag is set and 2FA is off. This isolates that one status icon
            // in the end column.
            VaultRecordItem(
                data = previewVaultRecordData(
                    recordStatus = VaultRecordStatus(true, false, false, false, false),
                    have2FA = false
                ),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(isList = false),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // Only the second status flag is set and 2FA stays on, so the status icon and the TOTP
            // row appear together.
            VaultRecordItem(
                data = previewVaultRecordData(recordStatus = VaultRecordStatus(false, true, false, false, false)),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            // Passes blank TOTP values, but previewVaultRecordData ignores them. The displayed
            // code still comes from previewTotpData_0.
            VaultRecordItem(
                data = previewVaultRecordData(
                    totpCodeText = "",
                    totpGen = ""
                ),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            VaultRecordItem(
                data = previewVaultRecordData(totpCodeText = ""),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
            VaultRecordItem(
                data = previewVaultRecordData(totpGen = ""),
                rowIconData = previewVaultRecordRowIconData(),
                options = previewVaultListOptions(),
                position = 0,
                totpData = previewTotpData_0(),
                totpLongClick = { },
                modifier = Modifier
            )
        }
    }
}

/**
 * Shows a user folder in three selection states. The last one has selections containing "uid",
 * which matches the sample data's uid, so it alone is highlighted and has no divider.
 */
@Preview
@Composable
private fun PreviewVaultFolderItems() {
    PreviewKeeperTheme {
        Column {
            VaultUserFolderItem(
                data = previewVaultUserFolderData(),
                inSelectionMode = false,
                selections = listOf(),
                modifier = Modifier
            )
            // Selection mode is on without a matching uid, so the row keeps normal colours and its
            // divider.
            VaultUserFolderItem(
                data = previewVaultUserFolderData(),
                inSelectionMode = true,
                selections = listOf(),
                modifier = Modifier
            )
            VaultUserFolderItem(
                data = previewVaultUserFolderData(),
                inSelectionMode = true,
                selections = listOf("uid"),
                modifier = Modifier
            )
        }
    }
}

/**
 * Shows both shared-folder items in the same three states: out of selection mode, in selection
 * mode unmatched, and in selection mode matched. Only the icon drawable differs between the two
 * groups.
 */
@Preview
@Composable
private fun PreviewVaultSharedFolderItems() {
    PreviewKeeperTheme {
        Column {
            VaultSharedFolderItem(
                data = previewVaultSharedFolderData(),
                inSelectionMode = false,
                selections = listOf(),
                modifier = Modifier
            )
            VaultSharedFolderItem(
                data = previewVaultSharedFolderData(),
                inSelectionMode = true,
                selections = listOf(),
                modifier = Modifier
            )
            VaultSharedFolderItem(
                data = previewVaultSharedFolderData(),
                inSelectionMode = true,
                selections = listOf("uid"),
                modifier = Modifier
            )
            // Uses the same data as the rows above. This folder-in-shared-folder variant differs
            // only by drawing the plain folder drawable.
            VaultSharedFolderFolderItem(
                data = previewVaultSharedFolderData(),
                inSelectionMode = false,
                selections = listOf(),
                modifier = Modifier
            )
            VaultSharedFolderFolderItem(
                data = previewVaultSharedFolderData(),
                inSelectionMode = true,
                selections = listOf(),
                modifier = Modifier
            )
            VaultSharedFolderFolderItem(
                data = previewVaultSharedFolderData(),
                inSelectionMode = true,
                selections = listOf("uid"),
                modifier = Modifier
            )
        }
    }
}

/**
 * Renders the same header node directly and wrapped in a HeaderRow. The two rows should look the
 * same because both go through vaultHeaderRowData and VaultHeaderRowImpl.
 */
@Preview
@Composable
private fun PreviewVaultHeaderItems() {
    PreviewKeeperTheme {
        Column {
            VaultRecordTypesHeaderItem(
                node = previewRecordTypesHeader(),
                modifier = Modifier
            )
            VaultHeaderRowItem(
                row = previewHeaderRow(),
                modifier = Modifier
            )
        }
    }
}
