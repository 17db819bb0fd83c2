/*
 * Maps vault node models and selection state into the row data classes that Compose rows draw:
 * record-type headers, record icons, user, shared and drive folders, TOTP entries and selection
 * colors. Every function is @Composable, so each must run inside a composition, because several
 * read MaterialTheme.colorScheme or resolve colorResource. The folder builders share
 * folderColorTint and isDefaultFolderColor, which both read node.colorName. Record icon builders
 * take a RecordIconHelper from the caller and pass the node's data to it.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.peldenia.android_apps.keeper.colorindicator.colorNameToColor
import com.peldenia.android_apps.keeper.colorindicator.colorResourceIds
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.row.RecordIconHelper
import com.peldenia.android_apps.keeper.common.vault.node.DriveFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.FolderNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.otpapi.ObservedTotp

@Composable
fun vaultHeaderRowData(node: RecordTypesHeaderNode): VaultHeaderRowData =
    VaultHeaderRowData(
        title = node.label,
        count = node.count,
        trailingIconRes = if (node.isExpanded) {
            // An expanded header shows the up arrow and a collapsed one shows the down arrow, so
            // the icon shows which way a tap will toggle the section.
            R.drawable.ic_keyboard_arrow_up_white_24dp
        } else {
            // Collapsed case.
            R.drawable.ic_keyboard_arrow_down_white_24dp
        }
    )

/**
 * Both the helper's icon data and a fallback drawable with a theme tint are filled in, so the row
 * can use the fallback when the icon data can't be shown. The shadow color comes from the record's
 * colorName.
 */
@Composable
fun vaultRowIconData(node: RecordNode, recordIconHelper: RecordIconHelper): VaultRowIconData =
    VaultRowIconData(
        recordIconData = recordIconHelper.getIconData(node.data),
        fallbackIconRes = recordIconHelper.getIconResource(node.data),
        fallbackTint = KeeperColors.userThemeColors(MaterialTheme.colorScheme).iconTint(),
        shadowBackgroundColor = node.colorName.colorNameToColor()
    )

/**
 * Passes the observed TOTP and the title pair through unchanged.
 */
@Composable
fun vaultTotpData(totp: ObservedTotp, title: Pair<String, String>): VaultTotpData =
    VaultTotpData(totp, title)

/**
 * A folder counts as default-colored when its colorName is empty or exactly "none"; any other
 * value, even one with no resource entry, counts as custom.
 */
@Composable
fun isDefaultFolderColor(colorName: String): Boolean =
    colorName.isEmpty() || colorName == "none"

// Uses the folder's color resource when a known, non-blank color name is set.
@Composable
fun folderColorTint(node: FolderNode): Color {
    // The map lookup runs before the blank check. An empty name, or any name with no entry in
    // colorResourceIds, takes the else branch.
    val resId = colorResourceIds[node.colorName]
    return if (node.colorName.isNotBlank() && resId != null) {
        colorResource(resId)
    } else {
        Color.b.d()
    }
}

/**
 * User folders always use the outline folder drawable. Tint and default flag both come from the
 * same colorName.
 */
@Composable
fun vaultUserFolderData(node: UserFolderNode): VaultUserFolderData =
    VaultUserFolderData(
        uid = node.uid,
        title = node.title,
        recordCount = node.recordCount,
        iconRes = R.drawable.folder_outline_black_24dp,
        colorTint = folderColorTint(node),
        isDefaultColor = isDefaultFolderColor(node.colorName),
        primaryTextColor = KeeperColors.userThemeColors(MaterialTheme.colorScheme).primaryTextColor()
    )

/**
 * Same mapping as the RecordNode overload, applied to a record shown inside a shared folder.
 */
@Composable
fun vaultRowIconData(node: SharedFolderRecordNode, recordIconHelper: RecordIconHelper): VaultRowIconData =
    VaultRowIconData(
        recordIconData = recordIconHelper.getIconData(node.data),
        fallbackIconRes = recordIconHelper.getIconResource(node.data),
        fallbackTint = KeeperColors.userThemeColors(MaterialTheme.colorScheme).iconTint(),
        shadowBackgroundColor = node.colorName.colorNameToColor()
    )

/**
 * Shared folder data carries no iconRes, unlike the user and drive folder builders.
 */
@Composable
fun vaultSharedFolderData(node: SharedFolderFolderNode): VaultSharedFolderData =
    VaultSharedFolderData(
        uid = node.uid,
        title = node.title,
        recordCount = node.recordCount,
        colorTint = folderColorTint(node),
        isDefaultColor = isDefaultFolderColor(node.colorName),
        primaryTextColor = KeeperColors.userThemeColors(MaterialTheme.colorScheme).primaryTextColor()
    )

@Composable
fun vaultSharedFolderData(node: SharedFolderNode): VaultSharedFolderData =
    VaultSharedFolderData(
        uid = node.uid,
        title = node.title,
        recordCount = node.recordCount,
        colorTint = folderColorTint(node),
        isDefaultColor = isDefaultFolderColor(node.colorName),
        primaryTextColor = KeeperColors.userThemeColors(MaterialTheme.colorScheme).primaryTextColor()
    )

/**
 * Drive folders pick their icon from data.isShared. Tint and the default-color flag follow the
 * same rules as the other folders.
 */
@Composable
fun vaultDriveFolderData(node: DriveFolderNode): VaultDriveFolderData =
    VaultDriveFolderData(
        uid = node.uid,
        title = node.title,
        recordCount = node.recordCount,
        iconRes = if (node.data.isShared) {
            R.drawable.ic_drive_share_folder_black_24dp
        } else {
            R.drawable.ic_folder_white_24dp
        },
        colorTint = folderColorTint(node),
        isDefaultColor = isDefaultFolderColor(node.colorName),
        primaryTextColor = KeeperColors.userThemeColors(MaterialTheme.colorScheme).primaryTextColor()
    )

/**
 * Selected rows use selectedContentColor for text, icon and chevron. Both branches set
 * backgroundColor from the same colorScheme.K() call, so the background does not change with
 * selection.
 */
@Composable
fun vaultSelectedColors(isSelected: Boolean): VaultSelectedColors =
    if (isSelected) {
        VaultSelectedColors(
            textColor = KeeperColors.selectedContentColor(MaterialTheme.colorScheme),
            iconColor = KeeperColors.selectedContentColor(MaterialTheme.colorScheme),
            chevronColor = KeeperColors.selectedContentColor(MaterialTheme.colorScheme),
            backgroundColor = MaterialTheme.colorScheme.K()
        )
    } else {
        VaultSelectedColors(
            textColor = MaterialTheme.colorScheme.I(),
            iconColor = MaterialTheme.colorScheme.J(),
            chevronColor = MaterialTheme.colorScheme.O(),
            backgroundColor = MaterialTheme.colorScheme.K()
        )
    }
