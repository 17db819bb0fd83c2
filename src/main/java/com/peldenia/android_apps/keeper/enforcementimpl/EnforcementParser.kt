/*
 * Declares the step that turns an enforcements message into per-type maps from key to downloaded
 * entry; string and JSON entries share one entry type.
 */
package com.peldenia.android_apps.keeper.enforcementimpl

import com.veltalix.proto.AccountSummary

interface EnforcementParser {
    data class DownloadedEnforcements(
        val stringEnforcements: Map<String, AccountSummary.KeyValue>,
        val booleanEnforcements: Map<String, AccountSummary.KeyValueBoolean>,
        val longEnforcements: Map<String, AccountSummary.KeyValueLong>,
        val jsonEnforcements: Map<String, AccountSummary.KeyValue>)

    fun parse(enforcements: AccountSummary.Enforcements): DownloadedEnforcements
}
