/*
 * Renders the version history of one record: a header with the record's icon, title and current
 * version, then either an empty-state message or a lazily built list of revisions.
 * VersionHistoryRecordScreen reads everything from a VersionHistoryRecordUiState. It passes that
 * state to the private header and hands each list entry's record and preformatted date string to
 * VersionHistoryRecordItem. A tap on an entry is reported back through onClick with that entry's
 * record, so the caller decides what happens next. No state is kept here, and every value shown is
 * derived from uiState on each recomposition.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.colorindicator.colorResourceIds
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.userThemeColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

@Composable
fun VersionHistoryRecordScreen(
    uiState: VersionHistoryRecordUiState,
    onClick: (VersionHistoryRecord) -> Unit,
) {
    Column {
        VersionHistoryRecordHeader(uiState)
        // The empty state appears only when the list is empty and no load is running. An empty
        // list while showProgress is true falls to the else branch, so Progress shows its
        // indicator instead of the "no history" message.
        if(uiState.recordsList.isEmpty() && !uiState.showProgress) {
            // weight(1f) lets this column fill the height left under the header inside the outer
            // Column, so the centered arrangement puts the icon and text in the middle of that
            // leftover space.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().weight(weight = 1f)
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_action_clock_white_48dp),
                    contentDescription = null,
                    modifier = Modifier.size(MaterialTheme.dimens.emptyIconWidth, MaterialTheme.dimens.emptyIconHeight)
                )
                Text(
                    text = androidx.compose.ui.res.stringResource(id = R.string.no_record_history_message),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        } else {
            Spacer(modifier = Modifier.height(MaterialTheme.keeperPadding.spacing))
            Progress(showProgress = uiState.showProgress) {
                LazyColumn {
                    // The index is ignored. No key is given, so rows are identified by position,
                    // and dateTime arrives as an already formatted string.
                    itemsIndexed(uiState.recordsList) { _, item ->
                        VersionHistoryRecordItem(item.record, item.dateTime, onClick)
                    }
                    // A trailing spacer after the last row gives the list bottom space matching
                    // the spacer placed above it.
                    item { Spacer(modifier = Modifier.height(MaterialTheme.keeperPadding.spacing)) }
                }
            }
        }
    }
}

/**
 * Builds the header row with the icon, the title and a right-aligned version column, followed by a
 * divider.
 */
@Composable
private fun VersionHistoryRecordHeader(uiState: VersionHistoryRecordUiState) {
    val versionText = stringResource(R.string.currentText)
    // The first list entry is treated as the current version. With an empty list this is null, so
    // versionNumber is null and the revision line below is not drawn.
    val newestVersion: VersionHistoryRecord? = uiState.recordsList.firstOrNull()?.record
    val versionNumber = newestVersion?.versionName
    // This is built even when versionNumber is null, but it is only shown when it is non-null. For
    // example, a resource text "Current" with versionName "3" gives "(Current) 3".
    val currentRevision = "($versionText) ${versionNumber ?: ""}"
    // If colorLabel has no entry in colorResourceIds, the lookup yields null and the icon receives
    // no label color.
    val colorLabelColor = colorResourceIds[uiState.record.colorLabel]?.let { colorResource(id = it) }
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(MaterialTheme.dimens.headerHeight)
                .padding(
                    start = MaterialTheme.keeperPadding.horizontal,
                    end = MaterialTheme.keeperPadding.horizontal,
                    top = MaterialTheme.keeperPadding.spacing
                )
        ) {
            KeeperRecordIcon(
                data = KeeperRecordIconData(
                    fetcherData = uiState.iconFetcherData,
                    loadingPlaceholderResId = uiState.defaultRecordRowIconResId,
                    recordBackgroundColorInt = MaterialTheme.colorScheme.userThemeColors.recordBackgroundColor,
                    colorLabelColorInt = colorLabelColor
                )
            )
            // weight(1f) makes the title take whatever width the icon and the version column
            // leave, so the version column keeps its natural width.
            Text(
                text = uiState.record.title,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(horizontal = MaterialTheme.keeperPadding.horizontal)
                    .weight(weight = 1f)
            )
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = androidx.compose.ui.res.stringResource(id = R.string.Version),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
                versionNumber?.let {
                    Text(
                        text = currentRevision,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        KeeperRowDivider(indent = MaterialTheme.keeperPadding.spacing)
    }
}

/**
 * Draws one revision row with its date on top, and the description and version name beneath it,
 * followed by a divider.
 */
@Composable
fun VersionHistoryRecordItem(
    materialRecord: VersionHistoryRecord,
    date: String,
    onClick: (VersionHistoryRecord) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MaterialTheme.keeperPadding.horizontal
            )
    ) {
        // clickable comes after padding in the chain, so only the area inside the vertical padding
        // reacts to taps. The outer horizontal padding and the divider are not clickable.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = MaterialTheme.keeperPadding.itemVertical)
                .clickable { onClick(materialRecord) }) {
            Text(
                text = date,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                // A null description shows as empty text. weight(1f) gives it the remaining width,
                // so the single-line version name stays at the row's end.
                Text(
                    text = materialRecord.description ?: "",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = materialRecord.versionName ?: "",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    modifier = Modifier.padding(start = MaterialTheme.keeperPadding.spacing)
                )
            }
        }
        // The divider sits outside the clickable column, separated from it by the spacing padding.
        KeeperRowDivider(modifier = Modifier.padding(top = MaterialTheme.keeperPadding.spacing))
    }
}
