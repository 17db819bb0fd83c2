/*
 * Holds four preview bodies for vault list rows. Each is a composable with no parameters that
 * builds fixed sample data and stacks several row variants, in call order, in a top-aligned
 * Column. Each body reads MaterialTheme colors and MaterialTheme.padding, so it can only run
 * inside a composition under a theme. The rows in a body share one itemModifier that fills the
 * width and adds small horizontal padding. Each sample object is drawn more than once with
 * different view or selection inputs, so the states can be compared side by side.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconParams

/**
 * Keeps each preview body as an internal val of composable function type, so each lambda is
 * created once and every caller that reads the val gets the same instance.
 */
object `ComposableSingletons$VaultListItemsKt` {
    // Preview content: record rows with and without file attachment icons and selection.
    internal val `lambda-1`: @Composable () -> Unit = {
        val recordData = VaultRecordData(
            uid = "record_uid_1",
            title = "Sample Record",
            subtitleOrNull = "Subtitle",
            subtitleIsLoading = false,
            info = "3 seconds ago",
            status = VaultRecordStatus(
                fileAttachments = true,
                imageAttachments = true,
                favorite = true,
                shared = true,
                expiring = true
            ),
            hasTotp = true
        )
        val record = Record(uid = "record_uid_1", title = "Sample Record", link = "https://www.sample-site.example")
        val params = FaviconParams(normalizedHostname = record.link ?: "")
        val iconData = VaultRowIconData(
            fetcherData = FaviconFetcherData(faviconParams = params),
            iconRes = R.drawable.ic_description_white_24dp,
            tint = MaterialTheme.colorScheme.primary
        )
        val totpData = VaultTotpData(null, null)
        val itemModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.padding.small)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // First of four record rows that cross showFileAttachmentIcon (true, true, false,
            // false) with selection (none, own uid, none, own uid). avgRowHeightPx is 0 for the
            // unselected rows and 1 for the selected ones. onCheckedChanged is a no-op and
            // selectedUids is a fixed list, so checking a box cannot change which row shows as
            // selected.
            VaultRecordItem(
                data = recordData,
                icon = iconData,
                viewOptions = PreviewVaultListOptions(
                    showFileAttachmentIcon = true,
                    selectedUids = emptyList()
                ),
                avgRowHeightPx = 0,
                totpData = totpData,
                onCheckedChanged = {},
                modifier = itemModifier
            )
            // Same data and attachment option as the row above, but selectedUids holds
            // recordData.uid, so this row's own uid is in the selection list.
            VaultRecordItem(
                data = recordData,
                icon = iconData,
                viewOptions = PreviewVaultListOptions(
                    showFileAttachmentIcon = true,
                    selectedUids = listOf(recordData.uid)
                ),
                avgRowHeightPx = 1,
                totpData = totpData,
                onCheckedChanged = {},
                modifier = itemModifier
            )
            // The attachment icon option is off here, while recordData.status still has
            // fileAttachments and imageAttachments set to true, so the view option and the data
            // flags disagree in this row.
            VaultRecordItem(
                data = recordData,
                icon = iconData,
                viewOptions = PreviewVaultListOptions(
                    showFileAttachmentIcon = false,
                    selectedUids = emptyList()
                ),
                avgRowHeightPx = 0,
                totpData = totpData,
                onCheckedChanged = {},
                modifier = itemModifier
            )
            // Attachment icon off and own uid selected, the last of the four combinations.
            VaultRecordItem(
                data = recordData,
                icon = iconData,
                viewOptions = PreviewVaultListOptions(
                    showFileAttachmentIcon = false,
                    selectedUids = listOf(recordData.uid)
                ),
                avgRowHeightPx = 1,
                totpData = totpData,
                onCheckedChanged = {},
                modifier = itemModifier
            )
        }
    }

    // Preview content: record folder and user folder rows, unselected and selected.
    internal val `lambda-2`: @Composable () -> Unit = {
        val recordFolderData = VaultUserFolderData(
            uid = "record_folder_uid_1",
            title = "Record Folder Item",
            iconRes = R.drawable.ic_folder_white_24dp,
            iconTint = KeeperColors.getDefaultFolderColor(MaterialTheme.colorScheme),
            isRecordFolder = true,
            iconCurrentFolderTint = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconSecondary
        )
        val folderData = VaultUserFolderData(
            uid = "user_folder_uid_1",
            title = "User Folder",
            iconRes = R.drawable.ic_folder_white_24dp,
            iconTint = MaterialTheme.colorScheme.primary,
            isRecordFolder = true,
            iconCurrentFolderTint = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconSecondary
        )
        val itemModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.padding.small)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Record folder row with showMultiSelect false and an empty selectedUids list: the
            // plain, unselected variant.
            VaultUserFolderItem(
                folderData = recordFolderData,
                showMultiSelect = false,
                selectedUids = emptyList(),
                modifier = itemModifier
            )
            // showMultiSelect is true and the list holds recordFolderData.uid, giving the selected
            // variant of the same folder row.
            VaultUserFolderItem(
                folderData = recordFolderData,
                showMultiSelect = true,
                selectedUids = listOf(recordFolderData.uid),
                modifier = itemModifier
            )
            // folderData differs from recordFolderData only in uid, title and iconTint, which uses
            // the theme primary color instead of KeeperColors.getDefaultFolderColor.
            // isRecordFolder is true in both objects.
            VaultUserFolderItem(
                folderData = folderData,
                showMultiSelect = false,
                selectedUids = emptyList(),
                modifier = itemModifier
            )
            // Selected variant of the second folder, matched by folderData.uid with multi-select
            // on.
            VaultUserFolderItem(
                folderData = folderData,
                showMultiSelect = true,
                selectedUids = listOf(folderData.uid),
                modifier = itemModifier
            )
        }
    }

    // Preview content: shared folder and shared folder folder rows, unselected and selected.
    internal val `lambda-3`: @Composable () -> Unit = {
        val folderData = VaultSharedFolderData(
            uid = "shared_folder_uid_1",
            title = "Shared Folder 1",
            iconTint = KeeperColors.getDefaultFolderColor(MaterialTheme.colorScheme),
            isRootFolder = true,
            iconCurrentFolderTint = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconSecondary
        )
        val folderData2 = VaultSharedFolderData(
            uid = "shared_folder_folder_uid_1",
            title = "Shared Folder Folder 1",
            iconTint = KeeperColors.getDefaultFolderColor(MaterialTheme.colorScheme),
            isRootFolder = true,
            iconCurrentFolderTint = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconSecondary
        )
        val itemModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.padding.small)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both shared folder samples use the same two tints and isRootFolder = true. They
            // differ in uid and title, and in which composable draws them: VaultSharedFolderItem
            // for folderData and VaultSharedFolderFolderItem for folderData2.
            VaultSharedFolderItem(
                data = folderData,
                showMultiSelect = false,
                selectedUids = emptyList(),
                modifier = itemModifier
            )
            // Multi-select on with folderData.uid in the list, the selected form of the row above.
            VaultSharedFolderItem(
                data = folderData,
                showMultiSelect = true,
                selectedUids = listOf(folderData.uid),
                modifier = itemModifier
            )
            // folderData2 is passed to VaultSharedFolderFolderItem, so the two shared folder
            // composables can be compared using near-identical data.
            VaultSharedFolderFolderItem(
                data = folderData2,
                showMultiSelect = false,
                selectedUids = emptyList(),
                modifier = itemModifier
            )
            // Selected variant, matched by folderData2.uid.
            VaultSharedFolderFolderItem(
                data = folderData2,
                showMultiSelect = true,
                selectedUids = listOf(folderData2.uid),
                modifier = itemModifier
            )
        }
    }

    // Preview content: record type headers and a header row.
    internal val `lambda-4`: @Composable () -> Unit = {
        val data1 = RecordTypesHeaderNode(title = "Login", id = 1, isFirst = false)
        val data2 = RecordTypesHeaderNode(title = "Bank Account", id = 2, isFirst = true)
        val data3 = VaultRow.HeaderRow(node = RecordTypesHeaderNode(title = "Address", id = 3, isFirst = false))
        val itemModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.padding.small)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // data1 and data2 differ in isFirst (false here, true in the next row), so the two
            // header rows show both values of that flag.
            VaultRecordTypesHeaderItem(data = data1, modifier = itemModifier)
            // Header row built from data2, the sample with isFirst = true.
            VaultRecordTypesHeaderItem(data = data2, modifier = itemModifier)
            // Passes a RecordTypesHeaderNode wrapped in VaultRow.HeaderRow, which is the form
            // VaultHeaderRowItem takes, rather than the bare node used by the two rows above.
            VaultHeaderRowItem(data = data3, modifier = itemModifier)
        }
    }
}
