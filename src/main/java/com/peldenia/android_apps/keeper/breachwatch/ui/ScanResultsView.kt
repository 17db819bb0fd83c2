/*
 * Draws the breach scan screen in Compose. ScanResultsView first turns the report into a
 * ScanReportState with getScanResultReportState, then picks one of two layouts. The first is a
 * scrolling column with the arc header plus an alert cover, a manual-scan callout, or both. The
 * second is a lazy list with the arc header, a high-risk header and one row per filtered result.
 * ArcHeader stacks the progress arc over the title and last-scan text. ScanResultsItem draws one
 * result and reports short and long clicks, with the row index, through the caller's callback;
 * selection arrives as a set of result uids.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanReportState
import com.peldenia.android_apps.keeper.breachwatch.domain.getScanResultDescription
import com.peldenia.android_apps.keeper.breachwatch.domain.getScanResultIconColorAttr
import com.peldenia.android_apps.keeper.breachwatch.domain.getScanResultReportState
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchScanReport
import com.peldenia.android_apps.keeper.compose.ArcContent
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArc
import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcState
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.keeperWhite
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.selectModifier
import com.peldenia.android_apps.keeper.compose.util.themeColorResource

/**
 * Feeds provider data into ScanResultsView with manual scan off, zero toolbar height and no-op
 * callbacks, so the layout shown depends only on the provided report's state; any result whose uid
 * is "UID-selected" renders as selected.
 */
@Composable
@Preview
private fun PreviewScanReportItem(
    @PreviewParameter(PreviewScanReportItemProvider::class) data: PreviewScanReportData
) {
    PreviewKeeperTheme {
        ScanResultsView(
            scanReport = data.scanReport,
            manualScanEnabled = false,
            filteredResults = data.filteredResults,
            selectedItems = hashSetOf("UID-selected"),
            toolbarCollapsibleViewHeight = 0.dp,
            scanResultClicked = { _, _, _ -> },
            showHighRiskInfoDialog = {},
            onRecordsAtRiskInfoIconClicked = {},
            runScan = {},
            turnOnNow = {}
        )
    }
}

/**
 * Wraps the callout in a Column because ScanResultsManualScanView is a ColumnScope extension, and
 * its Spacer weight needs a column parent.
 */
@Composable
@Preview
private fun PreviewScanResultsManualScanView() {
    PreviewKeeperTheme {
        Column {
            ScanResultsManualScanView(
                toolbarCollapsibleViewHeight = 0.dp,
                runScan = {}
            )
        }
    }
}

/**
 * Only reads selection and the filtered list; both are owned by the caller. filteredResults is
 * drawn only in the list branch, so when manual scan is on or the state covers results, no result
 * rows appear even if the list is non-empty. Example: manualScanEnabled = true and coverResults =
 * false gives the scroll column with the arc header, then the callout and run-scan button.
 */
@Composable
fun ScanResultsView(
    scanReport: BreachWatchScanReport,
    manualScanEnabled: Boolean,
    filteredResults: List<ScanResult>,
    selectedItems: Set<String>,
    toolbarCollapsibleViewHeight: Dp,
    scanResultClicked: (result: ScanResult, longClick: Boolean, position: Int) -> Unit,
    showHighRiskInfoDialog: () -> Unit,
    onRecordsAtRiskInfoIconClicked: () -> Unit,
    runScan: () -> Unit,
    turnOnNow: () -> Unit,
) {
    val type = getScanResultReportState(scanReport)
    // Covered results and manual scan mode show a scrollable message instead of the results list
    if (manualScanEnabled || type.coverResults) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(state = rememberScrollState())
                .padding(horizontal = MaterialTheme.padding.standard),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When both conditions hold, the cover and the callout render together in this column,
            // cover first.
            ArcHeader(type, onRecordsAtRiskInfoIconClicked)
            if (type.coverResults) {
                ScanResultsAlertCover(
                    state = type,
                    toolbarCollapsibleViewHeight = toolbarCollapsibleViewHeight,
                    buttonClick = turnOnNow
                )
            }
            if (manualScanEnabled) {
                ScanResultsManualScanView(
                    toolbarCollapsibleViewHeight = toolbarCollapsibleViewHeight,
                    runScan = runScan,
                )
            }
        }
    } else {
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The arc header and the high-risk header share one lazy item, so they scroll away
            // together with the rows; the high-risk header is left out when there is nothing to
            // list.
            item {
                ArcHeader(type, onRecordsAtRiskInfoIconClicked)
                if (filteredResults.isNotEmpty()) {
                    ScanResultsHeaderItem(showHighRiskInfoDialog)
                }
            }
            if (filteredResults.isNotEmpty()) {
                // Rows are keyed by item.uid, so Compose keeps each row's state tied to its result
                // when the list changes. Uids must be unique within filteredResults, because a
                // LazyColumn throws on duplicate keys. The position passed on is the index within
                // filteredResults, not within any unfiltered list.
                itemsIndexed(
                    filteredResults,
                    { _, item -> item.uid }
                ) { idx, item ->
                    ScanResultsItem(
                        scanResult = item,
                        position = idx,
                        itemSelected = selectedItems.contains(item.uid),
                        scanResultClickedCallback = scanResultClicked
                    )
                }
            }
        }
    }
}

/**
 * Reads every value from state and forwards the info-icon click unchanged; it adds only outer
 * padding and centering.
 */
@Composable
internal fun ArcHeader(
    state: ScanReportState,
    onRecordsAtRiskInfoIconClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = MaterialTheme.padding.xLarge,
                bottom = MaterialTheme.padding.large
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ScanResultsArcView(
            state.arcColor,
            state.recordsAtRisk,
            state.recordsAtRiskImageCover,
            state.recordsAtRiskImageCoverTint
        )
        ScanResultsRecordTitles(
            title = state.recordsAtRiskTitleResId,
            lastScan = state.lastScanDate,
            isExpired = state.isExpired,
            riskInfoClick = onRecordsAtRiskInfoIconClicked,
        )
    }
}

/**
 * Center content is chosen in this order: the image cover if its resource id is set, otherwise the
 * count as text, otherwise R.string.unset_number when the count is null. Example: recordsAtRisk =
 * 3 and no cover shows "3"; recordsAtRisk = null and no cover shows the unset string. A null tint
 * id is passed on as is.
 */
@Composable
private fun ScanResultsArcView(
    @ColorInt arcColor: Int?,
    recordsAtRisk: Int?,
    @DrawableRes imageCoverResId: Int?,
    @ColorRes imageCoverTintResId: Int?,
) {
    // An image cover replaces the records-at-risk count inside the arc
    val content = imageCoverResId?.let { resId ->
        ArcContent.Icon(resId, imageCoverTintResId)
    } ?: ArcContent.StringText(recordsAtRisk?.toString() ?: stringResource(R.string.unset_number))
    // Only the arc color and the center content vary with state; the other constructor arguments
    // are fixed here.
    KeeperProgressBarArc(state = KeeperProgressBarArcState(100, arcColor, content, false))
}

/**
 * Picks the expired or last-scan template and replaces every literal "XXX" in it with lastScan, or
 * with "N/A" when lastScan is null. Example: isExpired = false and lastScan = null yields the
 * last-scan text with N/A where XXX was. The title is a string resource id and is resolved here.
 */
@Composable
fun ScanResultsRecordTitles(
    @StringRes title: Int,
    lastScan: String?,
    isExpired: Boolean,
    riskInfoClick: () -> Unit,
) {
    val description = if (isExpired) {
        stringResource(R.string.subscription_expired_xxx)
            .replace("XXX", lastScan ?: "N/A")
    } else {
        stringResource(R.string.last_scan_xxx)
            .replace("XXX", lastScan ?: "N/A")
    }
    Column(
        modifier = Modifier
            .padding(top = MaterialTheme.padding.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(title),
                style = MaterialTheme.typography.bodyLarge
            )
            // Only this icon is clickable, not the title beside it; its height is fixed at 20dp.
            Icon(
                painter = painterResource(R.drawable.ic_info_outline_black_24dp),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = MaterialTheme.padding.xSmall)
                    .height(20.dp)
                    .clickable(
                        onClick = { riskInfoClick() }
                    ),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Text(
            text = description,
            modifier = Modifier
                .padding(top = MaterialTheme.padding.xSmall),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * This is a ColumnScope extension so that Spacer weight(1f) can push the button toward the bottom
 * of the caller's column. The button appears only when alertCoverButtonText is non-null. A null
 * buttonClick makes the button do nothing when tapped. The bottom padding adds
 * toolbarCollapsibleViewHeight to the standard padding, lifting the button by the toolbar's
 * collapsible height.
 */
@Composable
private fun ColumnScope.ScanResultsAlertCover(
    state: ScanReportState,
    toolbarCollapsibleViewHeight: Dp,
    buttonClick: (() -> Unit)?,
) {
    Text(
        text = stringResource(state.alertCoverTitle),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        text = stringResource(state.alertCoverMessage),
        modifier = Modifier.padding(top = MaterialTheme.padding.small),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
    Spacer(Modifier.weight(1f))
    state.alertCoverButtonText?.let { button ->
        KeeperButton(
            onClick = { buttonClick?.invoke() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = MaterialTheme.padding.xLarge,
                    bottom = MaterialTheme.padding.standard + toolbarCollapsibleViewHeight
                )
        ) {
            KeeperButtonText(stringResource(button))
        }
    }
}

/**
 * The whole block, label and explanatory text, is clickable and calls the handler; the info icon
 * has no handler of its own. Kotlin's uppercase() is locale-invariant, so the label's casing does
 * not depend on the device locale.
 */
@Composable
internal fun ScanResultsHeaderItem(
    showHighRiskInfoDialogHandler: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = MaterialTheme.padding.standard,
                    top = MaterialTheme.padding.standard,
                    end = MaterialTheme.padding.standard,
                    bottom = MaterialTheme.padding.large)
            .combinedClickable(onClick = showHighRiskInfoDialogHandler),
        horizontalAlignment = Alignment.Start,
        ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.high_risk).uppercase(),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Icon(
                painter = painterResource(R.drawable.ic_info_outline_black_24dp),
                contentDescription = "",
                modifier = Modifier
                    .size(MaterialTheme.dimens.iconSize)
                    .padding(start = MaterialTheme.padding.small),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Text(
            text = stringResource(R.string.high_risk_action),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Lists entries with the same uid keys and click wiring as the list branch of ScanResultsView, but
 * with no arc or high-risk header. Positions are indices into entries, and uids must be unique for
 * the same reason.
 */
@Composable
fun ScanResultsList(
    entries: List<ScanResult>,
    selectedItems: Set<String>,
    scanResultClicked: (result: ScanResult, longClick: Boolean, position: Int) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = rememberLazyListState()
    ) {
        itemsIndexed(
            entries,
            { _, item -> item.uid }
        ) { idx, item ->
            ScanResultsItem(
                scanResult = item,
                position = idx,
                itemSelected = selectedItems.contains(item.uid),
                scanResultClickedCallback = scanResultClicked
            )
        }
    }
}

/**
 * The icon tint takes the first matching rule. A selected HighRisk result gets keeperWhite.
 * Otherwise the theme color named by getScanResultIconColorAttr is used when present. Otherwise a
 * selected row uses the current content color. Otherwise the tint is Color.Unspecified, which
 * makes the Material 3 Icon apply no tint. Example: a selected result that is not HighRisk and has
 * a color resource gets that theme color, not white.
 */
@Composable
internal fun ScanResultsItem(
    scanResult: ScanResult,
    position: Int,
    itemSelected: Boolean,
    scanResultClickedCallback: (result: ScanResult, longClick: Boolean, position: Int) -> Unit,
) {
    val description = getScanResultDescription(scanResult)
    val (drawableResId, colorResId) = getScanResultIconColorAttr(scanResult)
    val iconColorRes = when {
        scanResult is ScanResult.HighRisk && itemSelected -> MaterialTheme.colorScheme.keeperWhite
        colorResId != null -> themeColorResource(colorResId)
        itemSelected -> LocalContentColor.current
        else -> Color.Unspecified
    }
    // Clicks are handled on the outer column, so padding and divider are part of the hit area. A
    // short click reports longClick = false, a long click reports true, and both pass the same
    // position.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.padding.small,
                end = MaterialTheme.padding.small,
                )
            .combinedClickable(
                onClick = { scanResultClickedCallback(scanResult, false, position) },
                onLongClick = { scanResultClickedCallback(scanResult, true, position) },
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = selectModifier(itemSelected),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(drawableResId),
                contentDescription = "",
                tint = iconColorRes
            )
            Column(
                modifier = Modifier.padding(start = MaterialTheme.padding.small),
                horizontalAlignment = Alignment.Start,
            ) {
                // Selected rows draw both title and description in keeperWhite; unselected rows
                // use the surface colors.
                Text(
                    text = scanResult.record.title,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (itemSelected) {
                        MaterialTheme.colorScheme.keeperWhite
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
                // The description line is skipped when it is empty or whitespace only, so rows
                // without one are shorter.
                if (description.isNotBlank()) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (itemSelected) {
                            MaterialTheme.colorScheme.keeperWhite
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }
                    )
                }
            }
        }
        // The divider is drawn only under unselected rows.
        if (!itemSelected) {
            KeeperRowDivider(MaterialTheme.padding.small)
        }
    }
}

/**
 * Shares the caller's column with the arc header. The weighted Spacer sits between the callout
 * text and the button. The bottom padding adds toolbarCollapsibleViewHeight, as in the alert
 * cover. The button calls runScan directly, and its label is uppercased.
 */
@Composable
private fun ColumnScope.ScanResultsManualScanView(
    toolbarCollapsibleViewHeight: Dp,
    runScan: () -> Unit,
) {
    val message = stringResource(id = R.string.breachwatch_scan_callout_message)
    Text(
        text = message,
        modifier = Modifier.padding(vertical = MaterialTheme.padding.large),
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.weight(1f))
    KeeperButton(
        onClick = runScan,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = MaterialTheme.padding.standard,
                bottom = MaterialTheme.padding.standard + toolbarCollapsibleViewHeight
            )
    ) {
        KeeperButtonText(stringResource(id = R.string.run_scan_now).uppercase())
    }
}
