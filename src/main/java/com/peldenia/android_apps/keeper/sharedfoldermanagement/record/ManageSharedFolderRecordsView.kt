/*
 * Draws a Compose screen that lists a shared folder's records below an add-records button.
 * ManageSharedFolderRecordsScreen stacks AddRecordsView above a LazyColumn, and addRecordItems
 * fills that column with one SharedFolderRecordView for each entry of state.rows. Every row sends
 * both taps and long presses to the same onSelect callback, with false for a tap and true for a
 * long press. Each row reads its nullable selected flag to choose its highlight, its text colors
 * and whether a divider is drawn under it. The checked flag from the caller turns the add button
 * off, and previewState builds a sample state of three rows.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.colorindicator.colorNameToColor
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperText
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.selectModifier
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconParams
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

@Composable
private fun AddRecordsView(checked: Boolean, onClick: () -> Unit) {
    // The lambda tests checked again on top of enabled = !checked, so onAddRecords is called only
    // while checked is false.
    KeeperButton(
        onClick = { if (!checked) onClick() },
        modifier = Modifier.padding(
            start = KeeperPadding.forTheme(MaterialTheme).medium,
            top = KeeperPadding.forTheme(MaterialTheme).small,
            end = KeeperPadding.forTheme(MaterialTheme).small,
            bottom = KeeperPadding.forTheme(MaterialTheme).medium
        ),
        enabled = !checked
    ) {
        // Written in full because the plain name Row in this package means the record row type
        // that onSelect receives and previewState constructs, not the layout.
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .defaultMinSize(
                    minWidth = 250.dp,
                    minHeight = 40.dp
                )
                .testTag("Add_Records"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            KeeperIcon(
                iconResId = R.drawable.ic_add,
                contentDescription = null,
            )

            KeeperText(
                text = stringResource(R.string.sf_add_records),
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
private fun BaseSharedFolderRecordItemModifier(
    row: Row,
    onSelect: (Row, Boolean) -> Unit
): Modifier {
    return Modifier
        .fillMaxWidth()
        .padding(horizontal = KeeperPadding.forTheme(MaterialTheme).medium, vertical = 0.dp)
        .combinedClickable(onClick = { onSelect(row, false) }, onLongClick = { onSelect(row, true) })
}

/**
 * The caller owns state, checked and both callbacks. This function only lays them out and holds no
 * state of its own.
 */
@Composable
fun ManageSharedFolderRecordsScreen(
    state: ManageSharedFolderRecordsUiState,
    checked: Boolean,
    onAddRecords: () -> Unit,
    onSelect: (Row, Boolean) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AddRecordsView(checked, onAddRecords)

        LazyColumn(
            modifier = Modifier,
        ) {
            addRecordItems(state, onSelect)
        }
    }
}

private fun LazyListScope.addRecordItems(
    state: ManageSharedFolderRecordsUiState,
    onSelect: (Row, Boolean) -> Unit
) {
    // No key is passed, so Compose tracks each slot by its index in state.rows. With three rows,
    // indices 0 to 2 each map to state.rows[idx].
    items(state.rows.size) { idx ->
        SharedFolderRecordView(state.rows[idx], onSelect)
    }
}

@Composable
private fun SharedFolderRecordView(
    manageSharedFolderRecordRowData: ManageSharedFolderRecordRowData,
    onSelect: (Row, Boolean) -> Unit
) {
    // row.selected is a nullable Boolean, and == true treats null as not selected. A row with
    // selected = null gets the unselected colors and keeps its divider.
    val selected = manageSharedFolderRecordRowData.row.selected == true

    // Applied only to the inner column, so the selection styling wraps the icon and text. The
    // padding and click handling stay on the outer column.
    val correctModifier: Modifier = selectModifier(
        selected = selected,
    )

    // Once a row is selected, the title and the secondary lines all share selectedTextColor.
    // Otherwise the title uses onSurface and the secondary lines use onSurfaceVariant.
    val primaryTextColor = if (selected)
        KeeperColors.selectedTextColor(MaterialTheme.colorScheme)
    else MaterialTheme.colorScheme.onSurface

    val secondaryTextColor = if (selected)
        KeeperColors.selectedTextColor(MaterialTheme.colorScheme)
    else MaterialTheme.colorScheme.onSurfaceVariant

    val baseModifier = BaseSharedFolderRecordItemModifier(manageSharedFolderRecordRowData.row, onSelect)
    // recordColor is a color name string, for example "orange" in the first preview row, and it is
    // turned into a Color for the icon. The other two preview rows do not pass recordColor, so
    // they use the constructor's default value.
    val recordColorValue = colorNameToColor(manageSharedFolderRecordRowData.recordColor)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .then(baseModifier)
    ) {
        Column(
            modifier = Modifier
                .then(correctModifier)
        ) {
            androidx.compose.foundation.layout.Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon receives the favicon fetcher data, a drawable id to fall back on, the
                // theme's userIconPrimary tint and the record color.
                KeeperRecordIcon(
                    data = KeeperRecordIconData(
                        fetcherData = manageSharedFolderRecordRowData.iconFetcherData,
                        iconResId = manageSharedFolderRecordRowData.defaultRecordRowIconResId,
                        themeTintColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userIconPrimary,
                        recordColor = recordColorValue,
                    )
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(start = KeeperPadding.forTheme(MaterialTheme).small),
                ) {
                    Text(
                        text = manageSharedFolderRecordRowData.row.title,
                        color = primaryTextColor,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // isNotBlank skips usernames that are empty or only whitespace. Such a row
                    // shows two lines, title and permission, instead of three.
                    if (manageSharedFolderRecordRowData.row.username.isNotBlank()) {
                        Text(
                            text = manageSharedFolderRecordRowData.row.username,
                            color = secondaryTextColor,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // permissionText is a string resource id, so the visible label is resolved
                    // here. An example is R.string.can_edit.
                    Text(
                        text = stringResource(manageSharedFolderRecordRowData.permissionText),
                        color = secondaryTextColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

            }
        }
        if (manageSharedFolderRecordRowData.row.selected == false || manageSharedFolderRecordRowData.row.selected == null) {
            KeeperRowDivider(0.dp, 0.dp)
        }
    }

}

/**
 * Builds three rows. Only the second, named checked, is selected, so a preview shows the
 * highlighted style next to two plain rows with dividers.
 */
private fun previewState(): MutableState<ManageSharedFolderRecordsUiState> {
    val sharedRecordRowData1 = Row(
        sharedFolderRecord = SharedFolderRecordVo(
            sharedFolderUid = "sharedFolderUid1",
            recordUid = "recordUid1"
        ),
        title = "Title 1",
        username = "user@mail.example",
        selected = false
    )
    val checked = Row(
        sharedFolderRecord = SharedFolderRecordVo(
            sharedFolderUid = "sharedFolderUid2",
            recordUid = "recordUid2"
        ),
        title = "Title 2",
        username = "user",
        selected = true
    )
    val notChecked = Row(
        sharedFolderRecord = SharedFolderRecordVo(
            sharedFolderUid = "sharedFolderUid3",
            recordUid = "recordUid3"
        ),
        title = "Title 3",
        username = "user2",
        selected = false
    )
    val manageSharedFolderRecordRowData1 = ManageSharedFolderRecordRowData(
        row = sharedRecordRowData1,
        iconFetcherData = FaviconFetcherData(FaviconParams("")),
        defaultRecordRowIconResId = R.drawable.ic_login_record,
        permissionText = R.string.can_edit,
        recordColor = "orange"
    )
    val manageSharedFolderRecordRowData2 = ManageSharedFolderRecordRowData(
        row = checked,
        iconFetcherData = FaviconFetcherData(FaviconParams("")),
        defaultRecordRowIconResId = R.drawable.ic_login_record,
        permissionText = R.string.can_edit
    )
    val manageSharedFolderRecordRowData3 = ManageSharedFolderRecordRowData(
        row = notChecked,
        iconFetcherData = FaviconFetcherData(FaviconParams("")),
        defaultRecordRowIconResId = R.drawable.ic_login_record,
        permissionText = R.string.can_edit
    )
    // The state is returned inside a MutableState, which Compose observes, so reading its value in
    // a composable ties recomposition to later reassignments.
    return mutableStateOf(
        ManageSharedFolderRecordsUiState(
            rows = listOf(
                manageSharedFolderRecordRowData1,
                manageSharedFolderRecordRowData2,
                manageSharedFolderRecordRowData3
            )
        )
    )
}
