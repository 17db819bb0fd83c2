/*
 * Holds the scan report's view state: the arc color, the count and title of at-risk records, an
 * optional tinted image cover, the last scan date, expiry, and an optional alert cover with its
 * text and action flag.
 */
package com.peldenia.android_apps.keeper.breachwatch.domain

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.breachwatch.R

data class ScanReportState(
    val arcColor: Int? = null,
    val recordsAtRisk: Int?,
    @StringRes val recordsAtRiskTitleResId: Int,
    val recordsAtRiskImageCover: Int? = null,
    @AttrRes val recordsAtRiskImageCoverTint: Int = R.attr.colorError,
    val lastScanDate: String?,
    val isExpired: Boolean = false,
    val coverResults: Boolean,
    @StringRes val alertCoverTitle: Int = 0,
    @StringRes val alertCoverMessage: Int = 0,
    @StringRes val alertCoverButtonText: Int? = null,
    val performAlertCoverAction: Boolean = false
)
