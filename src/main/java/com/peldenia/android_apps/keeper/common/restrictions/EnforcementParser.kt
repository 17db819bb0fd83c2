/*
 * Declares the contract that splits a downloaded AccountSummary.Enforcements message into four
 * maps keyed by name: string, boolean, long and JSON values, with JSON entries still held as
 * KeyValue.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.veltalix.proto.AccountSummary

interface EnforcementParser {
    fun parseEnterpriseEnforcements(enforcements: AccountSummary.Enforcements): DownloadedEnforcements

    data class DownloadedEnforcements(
        val stringEnforcements: Map<String, AccountSummary.KeyValue>,
        val booleanEnforcements: Map<String, AccountSummary.KeyValueBoolean>,
        val longEnforcements: Map<String, AccountSummary.KeyValueLong> ,
        val jsonEnforcements: Map<String, AccountSummary.KeyValue>
    )
}
