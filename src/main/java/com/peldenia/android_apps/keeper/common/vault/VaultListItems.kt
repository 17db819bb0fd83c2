/*
 * Compose rows for a vault list: section headers, four kinds of folder row and a record row. Both
 * header items turn their node into VaultHeaderRowData and draw it through VaultHeaderRowImpl.
 * Each folder item and the record item follow the same steps. It works out whether the row counts
 * as selected, takes the text colours from vaultSelectedColors and the row modifier from
 * selectModifier, and lays out icon, text and optional trailing parts. It adds a divider only when
 * the row is not selected. The record item also shows the list position and status icons, plus a
 * TOTP row when the record has 2FA and an observed code is present.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.selectModifier

/**
 * Decorative trailing arrow; the null contentDescription tells accessibility services to skip it.
 */
@Composable
internal fun ChevronIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron_right),
        contentDescription = null,
    )
}

/**
 * Emits a Column with no children and no size modifier, so it measures to zero size and takes no
 * visible space in the list.
 */
@Composable
internal fun VaultEmptyItem() {
    Column(modifier = Modifier) { }
}

/**
 * Builds header data from the row's node and hands it to the shared header layout, the same path
 * the record-types header uses.
 */
@Composable
internal fun VaultHeaderRowItem(row: VaultRow.HeaderRow, modifier: Modifier) {
    VaultHeaderRowImpl(row.node.vaultHeaderRowData(), modifier)
}

@Composable
internal fun VaultRecordTypesHeaderItem(node: RecordTypesHeaderNode, modifier: Modifier) {
    VaultHeaderRowImpl(node.vaultHeaderRowData(), modifier)
}

/**
 * Lays out the record type name, its count in parentheses and an arrow image in one row, with a
 * divider underneath.
 */
@Composable
internal fun VaultHeaderRowImpl(data: VaultHeaderRowData, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Horizontal padding is zero here because each child supplies its own start padding, which
        // places the label at the same standard indent as the divider.
        Row(
            modifier = Modifier.padding(
                vertical = KeeperPadding.forTheme(MaterialTheme)
                    .standard, horizontal = 0.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                modifier = Modifier.padding(
                    start = KeeperPadding.forTheme(MaterialTheme)
                        .standard,
                    end = KeeperPadding.forTheme(MaterialTheme).small
                ),
                text = data.recordType,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The count is joined as text, so a recordTypeCount of 12 shows as "(12)".
            Text(
                text = "(" + data.recordTypeCount + ")",
                style = MaterialTheme.typography.bodyLarge,
            )
            // The tint redraws the arrow in the theme's onSurface colour, whatever colour the
            // drawable itself uses.
            Image(
                modifier = Modifier.padding(
                    start = KeeperPadding.forTheme(MaterialTheme)
                        .standard
                ),
                painter = painterResource(data.headerArrowResId), contentDescription = "",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
        }
        // The divider uses the same standard start indent as the type label, so its left edge
        // lines up with the text.
        KeeperRowDivider(
            startIndent = KeeperPadding.forTheme(MaterialTheme).standard
        )
    }
}

/**
 * Folder row drawn with the icon resource carried in the data.
 */
@Composable
internal fun VaultDriveFolderItem(
    data: VaultDriveFolderData,
    selectionMode: Boolean,
    selectedUids: List<String>,
    modifier: Modifier,
    showChevron: Boolean = false
) {
    // A uid in selectedUids counts only while selectionMode is on. With selectionMode false and
    // the uid listed, isSelected is false, so the row keeps plain colours and its divider.
    val isSelected = selectionMode && selectedUids.contains(data.uid)
    val colors = vaultSelectedColors(isSelected)
    val selectionMod = selectModifier(isSelected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = selectionMod,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vaultFolderIcon(data.iconResId, data.circleTintColor, data.defaultFolderColor, data.themeTintColor)
            // The text is the only weighted child, so it fills the width left after the icon, and
            // the chevron sits at the end of the row.
            vaultFolderTextContent(
                modifier = Modifier.weight(1f),
                title = data.title,
                recordCount = data.recordCount,
                titleColor = colors.titleTint,
                countColor = colors.subtitleTint
            )
            // With showChevron left at its default of false, neither the spacer nor the arrow is
            // emitted.
            if (showChevron) {
                horizontalSpacerStandard()
                ChevronIcon()
            }
        }
        // A selected row is drawn without the divider below it.
        if (!isSelected) {
            KeeperRowDivider(
                startIndent = KeeperPadding.forTheme(MaterialTheme).standard
            )
        }
    }
}

/**
 * Same layout and selection rule as the drive folder row, but it takes VaultUserFolderData.
 */
@Composable
internal fun VaultUserFolderItem(
    data: VaultUserFolderData,
    selectionMode: Boolean,
    selectedUids: List<String>,
    modifier: Modifier,
    showChevron: Boolean = false
) {
    val isSelected = selectionMode && selectedUids.contains(data.uid)
    val colors = vaultSelectedColors(isSelected)
    val selectionMod = selectModifier(isSelected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = selectionMod,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vaultFolderIcon(data.iconResId, data.circleTintColor, data.defaultFolderColor, data.themeTintColor)
            vaultFolderTextContent(
                modifier = Modifier.weight(1f),
                title = data.title,
                recordCount = data.recordCount,
                titleColor = colors.titleTint,
                countColor = colors.subtitleTint
            )
            if (showChevron) {
                horizontalSpacerStandard()
                ChevronIcon()
            }
        }
        if (!isSelected) {
            KeeperRowDivider(
                startIndent = KeeperPadding.forTheme(MaterialTheme).standard
            )
        }
    }
}

/**
 * Takes shared-folder data but always draws the plain folder outline drawable rather than an icon
 * from the data.
 */
@Composable
internal fun VaultSharedFolderFolderItem(
    data: VaultSharedFolderData,
    selectionMode: Boolean,
    selectedUids: List<String>,
    modifier: Modifier,
    showChevron: Boolean = false
) {
    val isSelected = selectionMode && selectedUids.contains(data.uid)
    val colors = vaultSelectedColors(isSelected)
    val selectionMod = selectModifier(isSelected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = selectionMod,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the icon's tint and circle colours come from the data; the drawable is fixed.
            vaultFolderIcon(R.drawable.folder_outline_black_24dp, data.circleTintColor, data.defaultFolderColor, data.themeTintColor)
            vaultFolderTextContent(
                modifier = Modifier.weight(1f),
                title = data.title,
                recordCount = data.recordCount,
                titleColor = colors.titleTint,
                countColor = colors.subtitleTint
            )
            if (showChevron) {
                horizontalSpacerStandard()
                ChevronIcon()
            }
        }
        if (!isSelected) {
            KeeperRowDivider(
                startIndent = KeeperPadding.forTheme(MaterialTheme).standard
            )
        }
    }
}

/**
 * Same as the item above except for the fixed shared-folder outline drawable.
 */
@Composable
internal fun VaultSharedFolderItem(
    data: VaultSharedFolderData,
    selectionMode: Boolean,
    selectedUids: List<String>,
    modifier: Modifier,
    showChevron: Boolean = false
) {
    val isSelected = selectionMode && selectedUids.contains(data.uid)
    val colors = vaultSelectedColors(isSelected)
    val selectionMod = selectModifier(isSelected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = selectionMod,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vaultFolderIcon(R.drawable.shared_folder_outline_black_24dp, data.circleTintColor, data.defaultFolderColor, data.themeTintColor)
            vaultFolderTextContent(
                modifier = Modifier.weight(1f),
                title = data.title,
                recordCount = data.recordCount,
                titleColor = colors.titleTint,
                countColor = colors.subtitleTint
            )
            if (showChevron) {
                horizontalSpacerStandard()
                ChevronIcon()
            }
        }
        if (!isSelected) {
            KeeperRowDivider(
                startIndent = KeeperPadding.forTheme(MaterialTheme).standard
            )
        }
    }
}

/**
 * Record row: position, icon, title block, status icons, and an optional TOTP row. Selection comes
 * from options, not from separate parameters.
 */
@Composable
fun VaultRecordItem(
    data: VaultRecordData,
    rowIconData: VaultRowIconData,
    options: VaultListOptions,
    itemSelected: Boolean,
    listPosition: Int,
    totpData: VaultTotpData,
    onCopyTotp: (Pair<String, String?>) -> Unit,
    modifier: Modifier
) {
    // Remembered flag passed to the TOTP row, which can change it. It starts false and persists
    // across recompositions of this item.
    val passwordColor = remember { mutableStateOf(false) }
    // Selection mode gates the lookup, so uids left in selections outside selection mode never
    // highlight the row.
    val isSelected = options.inSelectionMode && options.selections.contains(data.uid)
    val colors = vaultSelectedColors(isSelected)
    val selectionMod = selectModifier(isSelected)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The selection modifier sits on this inner Column, so its styling covers both the main
        // row and the TOTP row but not the divider.
        Column(
            modifier = selectionMod,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // itemSelected is passed on separately from isSelected; the position label gets
                // the title tint worked out from the selection state.
                vaultRowListPosition(listPosition, itemSelected, colors.titleTint)
                vaultRowIcon(rowIconData)
                // As the only weighted child, this column takes all the width left after the
                // position, the icon and the status column, so the 0.5 value has no effect on its
                // own.
                Column(
                    modifier = Modifier.weight(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    vaultTitle(data.title, titleColor = colors.titleTint)
                    vaultSubtitle(data.subtitle, colors.subtitleTint, data.displayPasskeyIcon)
                    // The time-ago line is drawn according to the list options' timeAgoMode.
                    vaultTimeAgo(data.timeAgo, options.timeAgoMode, colors.subtitleTint)
                }
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The status icons use their own tint from the selection colours, separate
                    // from the title and subtitle tints.
                    vaultRecordStatusIcons(data.recordStatus, colors.statusIconTint)
                }
            }
            // The TOTP row needs both have2FA and a non-null observedTotp; if either is missing,
            // no row is drawn.
            if (data.have2FA) {
                totpData.observedTotp?.let { pair ->
                    showVaultTotpFullRow(
                        itemSelected, pair, totpData.totpPair,
                        passwordColor, colors, onCopyTotp
                    )
                }
            }
        }
        // Same rule as the folder rows: a selected record has no divider beneath it.
        if (!isSelected)
            KeeperRowDivider(startIndent = KeeperPadding.forTheme(MaterialTheme).standard)
    }
}
