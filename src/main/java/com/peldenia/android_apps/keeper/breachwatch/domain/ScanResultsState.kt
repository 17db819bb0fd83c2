/*
 * Maps a scan report from the view model to a ScanReportState that describes what the results
 * screen shows, and supplies the description text and the icon and colour pair for single scan
 * results. getScanResultReportState dispatches on the report subtype to one private builder per
 * case. The builders share getLastScanDate, which formats a timestamp in the user's locale and
 * yields null when no time is set. Every case except Bad, NA and the uncovered Good sets
 * coverResults to true, which puts an alert cover with its own title, message and optional button
 * over the figures. getScanResultDescription must run inside composition because it reads string
 * resources and the local context.
 */
package com.peldenia.android_apps.keeper.breachwatch.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchScanReport
import com.peldenia.android_apps.keeper.common.recordtype.RecordAdditionalTextHelper
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.DateFormat
import java.util.Date

/**
 * The when is an expression with no else, so it must stay exhaustive: a new BreachWatchScanReport
 * subtype fails to compile until it gets a branch here.
 */
internal fun getScanResultReportState(scanReport: BreachWatchScanReport) = when (scanReport) {
    is BreachWatchScanReport.Bad -> showBadReport(scanReport)
    is BreachWatchScanReport.Good -> showGoodReport(scanReport)
    is BreachWatchScanReport.NA -> showNAReport()
    is BreachWatchScanReport.NoRecords -> showNoRecordsReport()
    is BreachWatchScanReport.Hidden -> showHiddenReport(scanReport)
    is BreachWatchScanReport.Offline -> showOfflineReport(scanReport)
    is BreachWatchScanReport.ExpiredSubscription -> showExpiredSubscriptionReport(scanReport)
}

/**
 * A non-positive time means no scan date and gives null. For example, 0 yields null, while a
 * positive epoch-millisecond value is formatted with a long date and a short time in the user's
 * locale.
 */
private fun getLastScanDate(milliseconds: Long): String? {
    if (milliseconds <= 0) {
        return null
    }

    return DateFormat.getDateTimeInstance(
        DateFormat.LONG,
        DateFormat.SHORT,
        UserLocale.getLocale(),
    ).format(Date(milliseconds))
}

/**
 * Formats only the date part, with no time. Every value, zero included, is formatted, because
 * there is no guard here.
 */
private fun getExpiredDate(milliseconds: Long): String {
    return DateFormat.getDateInstance(
        DateFormat.LONG,
        UserLocale.getLocale(),
    ).format(Date(milliseconds))
}

/**
 * Bad is the only builder that passes the report's own count of records at risk, and it enables
 * the cover's action through performAlertCoverAction.
 */
private fun showBadReport(badReport: BreachWatchScanReport.Bad) = ScanReportState(
    R.attr.colorError,
    badReport.recordsAtRisk,
    R.string.records_at_risk,
    lastScanDate = getLastScanDate(badReport.lastScanDate),
    coverResults = badReport.coverResults,
    alertCoverTitle = R.string.important_alert,
    alertCoverMessage = R.string.important_alert_message,
    alertCoverButtonText = R.string.emergency_check_turn_on_now,
    performAlertCoverAction = true,
)

/**
 * There are two outcomes. With coverResults, the state gets a green check image and a "looking
 * good" cover. Without it, the count is a literal 0 under the records-at-risk title.
 */
private fun showGoodReport(goodReport: BreachWatchScanReport.Good) = when {
    goodReport.coverResults -> ScanReportState(
        R.attr.colorKeeperGreen,
        null,
        R.string.no_security_alerts,
        R.drawable.ic_check_circle_black_48dp,
        R.attr.colorKeeperGreen,
        lastScanDate = getLastScanDate(goodReport.lastScanDate),
        coverResults = true,
        alertCoverTitle = R.string.looking_good,
        alertCoverMessage = R.string.looking_good_message,
        alertCoverButtonText = R.string.emergency_check_turn_on_now,
        performAlertCoverAction = true,
    )
    else -> ScanReportState(
        R.attr.colorKeeperGreen,
        0,
        R.string.records_at_risk,
        lastScanDate = getLastScanDate(goodReport.lastScanDate),
        coverResults = false,
    )
}

/**
 * Passing 0 makes getLastScanDate return null, so no scan date is set. NA is the only case with
 * neither a count nor a cover.
 */
private fun showNAReport() = ScanReportState(
    recordsAtRisk = null,
    recordsAtRiskTitleResId = R.string.records_at_risk,
    lastScanDate = getLastScanDate(0),
    coverResults = false,
)

/**
 * Has the same null date as NA, but is covered with an "unable to perform scan" alert and passes
 * null as the button text.
 */
private fun showNoRecordsReport() = ScanReportState(
    recordsAtRisk = null,
    recordsAtRiskTitleResId = R.string.records_at_risk,
    lastScanDate = getLastScanDate(0),
    coverResults = true,
    alertCoverTitle = R.string.unable_to_perform_scan,
    alertCoverMessage = R.string.unable_to_perform_scan_message,
    alertCoverButtonText = null,
)

/**
 * The date slot carries the subscription's expiry date instead of a scan time, formatted by
 * getExpiredDate, and isExpired flags this.
 */
private fun showExpiredSubscriptionReport(expiredReport: BreachWatchScanReport.ExpiredSubscription) = ScanReportState(
    recordsAtRisk = null,
    recordsAtRiskTitleResId = R.string.records_at_risk,
    recordsAtRiskImageCover = R.drawable.ic_warning_filled_red_24dp,
    lastScanDate = getExpiredDate(expiredReport.expiredDate),
    isExpired = true,
    coverResults = true,
    alertCoverTitle = R.string.breachwatch_subscription_expired,
    alertCoverMessage = R.string.breachwatch_subscription_expired_message,
    alertCoverButtonText = R.string.emergency_check_turn_on_now,
    performAlertCoverAction = true,
)

/**
 * Pairs the "you may be at risk" title with the "looking good" message, and shows the warning
 * image instead of a count.
 */
private fun showHiddenReport(hiddenReport: BreachWatchScanReport.Hidden) = ScanReportState(
    recordsAtRisk = null,
    recordsAtRiskTitleResId = R.string.records_at_risk,
    recordsAtRiskImageCover = R.drawable.ic_warning_filled_red_24dp,
    lastScanDate = getLastScanDate(hiddenReport.lastScanDate),
    coverResults = true,
    alertCoverTitle = R.string.you_may_be_at_risk,
    alertCoverMessage = R.string.looking_good_message,
    alertCoverButtonText = R.string.emergency_check_turn_on_now,
    performAlertCoverAction = true,
)

/**
 * Like NoRecords, it passes null button text, but it still carries the last scan date from the
 * report.
 */
private fun showOfflineReport(offlineReport: BreachWatchScanReport.Offline) = ScanReportState(
    recordsAtRisk = null,
    recordsAtRiskTitleResId = R.string.records_at_risk,
    recordsAtRiskImageCover = R.drawable.ic_warning_filled_red_24dp,
    lastScanDate = getLastScanDate(offlineReport.lastScanDate),
    coverResults = true,
    alertCoverTitle = R.string.currently_offline,
    alertCoverMessage = R.string.currently_offline_message,
    alertCoverButtonText = null,
)

/**
 * Must be composable because stringResource and LocalContext.current can only be read during
 * composition. Resolved rows show their date, and high-risk rows show record details.
 */
@Composable
internal fun getScanResultDescription(scanResult: ScanResult): String {
    // Uses the same long-date, short-time format as getLastScanDate and builds it on each call.
    val formatter = DateFormat.getDateTimeInstance(
        DateFormat.LONG,
        DateFormat.SHORT,
        UserLocale.getLocale(),
    )
    // The resolved strings hold an "XXX" placeholder that is replaced with the formatted date of
    // the result.
    return when (scanResult) {
        is ScanResult.ResolvedChanged -> stringResource(R.string.resolved_xxx).replace("XXX", formatter.format(scanResult.date))
        is ScanResult.ResolvedIgnored -> stringResource(R.string.ignored_xxx).replace("XXX", formatter.format(scanResult.date))
        is ScanResult.HighRisk -> {
            // Typed records are described by RecordAdditionalTextHelper, with an empty string when
            // it returns null. The !! requires typedRecord to be non-null whenever isTyped is
            // true, or a NullPointerException is thrown. Other records show their login.
            if (scanResult.record.isTyped) {
                RecordAdditionalTextHelper.newInstance(LocalContext.current).getTypedRecordAdditionalText(scanResult.record.typedRecord!!) ?: ""
            } else {
                scanResult.record.login
            }
        }
    }
}

/**
 * Returns a Pair of drawable resource and colour theme attribute. Both resolved states share the
 * check icon and differ only in colour, while high risk uses the red warning icon with the error
 * colour.
 */
internal fun getScanResultIconColorAttr(
    scanResult: ScanResult,
) = when (scanResult) {
    is ScanResult.ResolvedChanged -> Pair(R.drawable.ic_check_circle_black_24dp, R.attr.colorKeeperGreen)
    is ScanResult.ResolvedIgnored -> Pair(R.drawable.ic_check_circle_black_24dp, R.attr.colorOnSurfaceVariant)
    is ScanResult.HighRisk -> Pair(R.drawable.ic_warning_filled_red_24dp, R.attr.colorError)
}
