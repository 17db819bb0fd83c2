/*
 * Maps vault tree nodes, records and TOTP values into the small data classes that row renderers
 * consume, resolving colors and drawables along the way. Every function reads MaterialTheme or
 * color resources, so each must be called from composition. The folder builders share
 * folderColorTint, which resolves a folder's color name to a tint, and isDefaultFolderColor, which
 * flags names that mean no custom color. The record builders pass icon choice on to
 * RecordRowHelper.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.vault.node.FolderNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.folderindicator.folderColorNameToColorResId
import com.peldenia.android_apps.keeper.row.RecordRowHelper

/**
 * Converts vault data models to row renderer input models (e.g. [VaultUserFolderData], etc.).
 *
 */
@Composable
fun isDefaultFolderColor(color: String) = when (color) {
    "", "none" -> true
    else -> false
}

/**
 * Looks up the folder's color name in folderColorNameToColorResId. A name with no entry gives a
 * transparent tint, and so does a blank name even if the map has an entry for it. For example, a
 * name of three spaces is transparent here, yet isDefaultFolderColor reports false for it, because
 * only the exact values empty and none count as default.
 */
@Composable
fun folderColorTint(node: FolderNode) = when (val colorResId = folderColorNameToColorResId[node.color]) {
    null -> Color.Transparent
    else -> when {
        node.color.isBlank() -> Color.Transparent
        else -> colorResource(id = colorResId)
    }
}

/**
 * Builds a header row for a record-type group. The arrow points up while the group is expanded and
 * down while it is collapsed. The count comes from the node's own recordTypeCount.
 */
@Composable
fun vaultHeaderRowData(
    node: RecordTypesHeaderNode,
): VaultHeaderRowData {
    return VaultHeaderRowData(
        recordType = node.recordType,
        recordTypeCount = node.recordTypeCount(),
        headerArrowResId = if (node.isExpanded) {
            R.drawable.ic_keyboard_arrow_up_white_24dp
        } else {
            R.drawable.ic_keyboard_arrow_down_white_24dp
        },
    )
}

/**
 * Passes both nullable values through unchanged, so a row without TOTP just carries nulls.
 */
@Composable
fun vaultTotpData(
    totp: ObservedTotp?,
    totpPair: Pair<String, String>?,
): VaultTotpData {
    return VaultTotpData(
        observedTotp = totp,
        totpPair = totpPair,
    )
}

/**
 * Shared folder rows get the same color handling as user folders but no icon resource, and they
 * use the secondary user icon tint.
 */
@Composable
fun vaultSharedFolderData(
    node: SharedFolderNode,
): VaultSharedFolderData {
    return VaultSharedFolderData(
        uid = node.uid,
        title = node.title,
        circleTintColor = folderColorTint(node),
        defaultFolderColor = isDefaultFolderColor(node.color),
        themeTintColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconSecondary,
    )
}

/**
 * Same mapping for a folder nested inside a shared folder; keep it in step with the overload
 * above.
 */
@Composable
fun vaultSharedFolderData(
    node: SharedFolderFolderNode,
): VaultSharedFolderData {
    return VaultSharedFolderData(
        uid = node.uid,
        title = node.title,
        circleTintColor = folderColorTint(node),
        defaultFolderColor = isDefaultFolderColor(node.color),
        themeTintColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconSecondary,
    )
}

/**
 * Asks the row helper for icon fetch data and a fallback drawable for the node's record data.
 * Records use the primary user icon tint, while folders use the secondary one.
 */
@Composable
fun vaultRowIconData(
    node: SharedFolderRecordNode,
    rowHelper: RecordRowHelper,
): VaultRowIconData {
    val iconFetcherModel = rowHelper.getIconFetcherData(node.data)
    val defaultIconResId = rowHelper.getDefaultRecordRowIconResId(node.data)
    return VaultRowIconData(
        fetcherData = iconFetcherModel,
        iconResId = defaultIconResId,
        themeTintColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconPrimary,
    )
}

/**
 * Same as the node overload, but takes a Record directly.
 */
@Composable
fun vaultRowIconData(
    record: Record,
    rowHelper: RecordRowHelper,
): VaultRowIconData {
    val iconFetcherModel = rowHelper.getIconFetcherData(record)
    val defaultIconResId = rowHelper.getDefaultRecordRowIconResId(record)
    return VaultRowIconData(
        fetcherData = iconFetcherModel,
        iconResId = defaultIconResId,
        themeTintColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconPrimary,
    )
}

/**
 * Unlike the shared folder builders, user folder rows always carry the plain folder drawable along
 * with their color tint.
 */
@Composable
fun vaultUserFolderData(
    node: UserFolderNode,
): VaultUserFolderData {
    return VaultUserFolderData(
        uid = node.uid,
        title = node.title,
        iconResId = R.drawable.ic_folder_white_24dp,
        circleTintColor = folderColorTint(node),
        defaultFolderColor = isDefaultFolderColor(node.color),
        themeTintColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconSecondary,
    )
}

/**
 * Selection turns the text and icon colors white.
 */
@Composable
fun vaultSelectedColors(isSelected: Boolean): VaultSelectedColors {
    if (isSelected) {
        return VaultSelectedColors(
            titleTint = KeeperColors.getKeeperWhite(MaterialTheme.colorScheme),
            subtitleTint = KeeperColors.getKeeperWhite(MaterialTheme.colorScheme),
            statusIconTint = KeeperColors.getKeeperWhite(MaterialTheme.colorScheme),
            totpIconTint = KeeperColors.getKeeperWhite(MaterialTheme.colorScheme),
            totpProgressTint = KeeperColors.getKeeperWhite(MaterialTheme.colorScheme)
        )
    }

    // Reached only when the row is not selected. Here the tints differ by role: both icons share
    // outline, and only the progress indicator uses primary.
    return VaultSelectedColors(
        titleTint = MaterialTheme.colorScheme.onSurface,
        subtitleTint = MaterialTheme.colorScheme.onSurfaceVariant,
        statusIconTint = MaterialTheme.colorScheme.outline,
        totpIconTint = MaterialTheme.colorScheme.outline,
        totpProgressTint = MaterialTheme.colorScheme.primary
    )
}
