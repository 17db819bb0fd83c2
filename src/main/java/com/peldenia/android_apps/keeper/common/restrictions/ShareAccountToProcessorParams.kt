/*
 * Carries an optional account email together with account summary settings as one value.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.veltalix.proto.AccountSummary

data class ShareAccountToProcessorParams(
    val accountEmail: String?,
    val accountSummarySettings: AccountSummary.Settings
)
