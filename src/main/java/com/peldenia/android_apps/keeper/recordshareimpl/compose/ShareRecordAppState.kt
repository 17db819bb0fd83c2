/*
 * Record uid and title default to empty strings, and addedEmail is null until it is set.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

data class ShareRecordAppState(
    val recordUid: String = "",
    val recordTitle: String = "",
    val addedEmail: String? = null
)
