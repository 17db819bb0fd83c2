/*
 * Holds a default icon resource id, nullable untyped fetcher data and a subtitle.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

data class RecordSummaryState(
    val defaultIconResId: Int,
    val iconFetcherData: Any?,
    val subtitle: String
)
