/*
 * Draws the deleted-records screen: a list of rows with tap, long-press and restore actions, or an
 * empty-state view when there are no rows. DeletedRecordsScreen passes the state's rows to
 * DeletedItemsList. That list builds each row from BaseDeletedRecordItemModifier, selectModifier
 * and DeletedItemRow. Selection is not kept here: the caller owns the SnapshotStateList and
 * changes it from onRowClick. Reading it while composing makes the rows recompose when it changes.
 * Once any row is selected, no row shows its restore icon.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.colorindicator.colorNameToColor
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.selectedRowContent
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.userThemeColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.compose.util.DelayUtils
import com.peldenia.android_apps.keeper.compose.util.selectModifier

/**
 * Shows the type's icon above its text, centred in the whole area, with all content passed to
 * DelayUtils.delay using a 500 ms argument. The image has no content description, so only the text
 * is read out.
 */
@Composable
fun DeletedRecordsEmptyState(type: EmptyViewType) {
    DelayUtils.delay(millis = 500L) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(painter = painterResource(id = type.iconRes), contentDescription = null)
                Text(
                    modifier = Modifier.padding(top = MaterialTheme.keeperPadding.defaultSpacing),
                    text = stringResource(id = type.textRes),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

// A plain click reports false, a long click reports true.
@Composable
fun BaseDeletedRecordItemModifier(
    row: DeletedRecordsUiRow,
    onRowClick: (row: DeletedRecordsUiRow, isLongClick: Boolean) -> Unit,
): Modifier =
    Modifier
        .fillMaxWidth()
        .padding(horizontal = MaterialTheme.keeperPadding.defaultSpacing)
        .combinedClickable(
            onClick = { onRowClick(row, false) },
            onLongClick = { onRowClick(row, true) },
        )

/**
 * Picks the three tints for a row. A selected row uses selectedRowContent for all three; otherwise
 * it uses onSurface, onSurfaceVariant and primary. The subtitle tint is also used for the deleted
 * date.
 */
@Composable
fun deletedRecordsSelectedColors(selected: Boolean): DeletedRecordsSelectedColors =
    if (selected) {
        DeletedRecordsSelectedColors(
            titleTint = MaterialTheme.colorScheme.selectedRowContent,
            subtitleTint = MaterialTheme.colorScheme.selectedRowContent,
            restoreIconTint = MaterialTheme.colorScheme.selectedRowContent,
        )
    } else {
        DeletedRecordsSelectedColors(
            titleTint = MaterialTheme.colorScheme.onSurface,
            subtitleTint = MaterialTheme.colorScheme.onSurfaceVariant,
            restoreIconTint = MaterialTheme.colorScheme.primary,
        )
    }

/**
 * Lays out icon, text column and restore icon in one row. Clicks on the row itself come from the
 * modifier its caller wraps around it, not from here.
 */
@Composable
fun DeletedItemRow(
    row: DeletedRecordsUiRow,
    selected: Boolean,
    selectionActive: Boolean,
    onRestore: (row: DeletedRecordsUiRow) -> Unit,
) {
    val colors = deletedRecordsSelectedColors(selected = selected)
    // The record's colour name is turned into a Color so the record icon can be tinted with it.
    val recordColor = colorNameToColor(row.recordColor)
    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
        KeeperRecordIcon(
            data = KeeperRecordIconData(
                fetcherData = row.iconFetcherData,
                iconResId = row.iconResId,
                themeTintColor = MaterialTheme.colorScheme.userThemeColors.userIconPrimary,
                recordColor = recordColor,
            ),
        )
        // Weight 1f gives the text column all width left after the icon, so the restore icon stays
        // at the end of the row.
        Column(modifier = Modifier.padding(horizontal = MaterialTheme.keeperPadding.iconTextSpacing).weight(weight = 1f)) {
            Text(
                text = row.title,
                color = colors.titleTint,
                style = MaterialTheme.typography.titleMedium,
            )
            // An empty or whitespace-only subtitle is skipped, so no blank line is left between
            // title and date.
            if (row.subtitle.isNotBlank()) {
                Text(
                    text = row.subtitle,
                    color = colors.subtitleTint,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The deleted date is always shown and is cut with an ellipsis if it overflows.
            Text(
                text = row.deletedDate,
                color = colors.subtitleTint,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The restore icon appears only when no row is selected. For example, after one long press
        // selects a row, every row loses its icon until the selection is empty again. Its
        // clickable handles taps on the icon itself.
        if (!selectionActive) {
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_restore_white_24dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(all = MaterialTheme.keeperPadding.iconPadding)
                    .clickable { onRestore(row) },
                tint = colors.restoreIconTint,
            )
        }
    }
}

/**
 * Renders the rows lazily when the list is non-empty; otherwise it shows the deleted-items empty
 * state.
 */
@Composable
fun DeletedItemsList(
    list: List<DeletedRecordsUiRow>,
    selected: SnapshotStateList<DeletedRecordsUiRow>,
    onRowClick: (row: DeletedRecordsUiRow, isLongClick: Boolean) -> Unit,
    onRestore: (row: DeletedRecordsUiRow) -> Unit,
) {
    if (list.isNotEmpty()) {
        // Worked out once for the whole list, so one selected row switches every row into
        // selection mode.
        val selectionActive = selected.isNotEmpty()
        LazyColumn {
            // Rows are keyed by uid so item state follows a row when the list changes. LazyColumn
            // throws on duplicate keys, so uids must be unique within the list.
            items(items = list, key = { row -> row.uid }) { row ->
                val rowModifier = BaseDeletedRecordItemModifier(row = row, onRowClick = onRowClick)
                // Membership uses DeletedRecordsUiRow equality against the caller's selection
                // list.
                val isSelected = row in selected
                val itemModifier = selectModifier(selected = isSelected)
                // The outer column carries the click handling and side padding. The inner one
                // carries the selection styling, so that styling sits inside the padding.
                Column(modifier = rowModifier) {
                    Column(modifier = itemModifier) {
                        DeletedItemRow(
                            row = row,
                            selected = isSelected,
                            selectionActive = selectionActive,
                            onRestore = onRestore,
                        )
                    }
                    // Selected rows get no divider under them.
                    if (!isSelected) {
                        KeeperRowDivider(padding = MaterialTheme.keeperPadding.defaultSpacing)
                    }
                }
            }
        }
    } else {
        DeletedRecordsEmptyState(type = EmptyViewType.EMPTY_DELETED_ITEMS)
    }
}

@Composable
fun DeletedRecordsScreen(
    state: DeleteRecordsUiState,
    selected: SnapshotStateList<DeletedRecordsUiRow>,
    onRowClick: (row: DeletedRecordsUiRow, isLongClick: Boolean) -> Unit,
    onRestore: (row: DeletedRecordsUiRow) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Progress is composed first and the list after it in the same Box, so the list is stacked
        // above it.
        if (state.showProgress) {
            Progress()
        }
        // The list is composed whether or not progress is shown, so an empty list also shows its
        // empty state during loading.
        DeletedItemsList(
            list = state.deletedRecords,
            selected = selected,
            onRowClick = onRowClick,
            onRestore = onRestore,
        )
    }
}
