/*
 * Contract for turning a downloaded Enforcements message into four maps keyed by enforcement key.
 * JSON entries share the string KeyValue type but are kept in a map of their own.
 */
package com.peldenia.android_apps.keeper.enforcement

import com.veltalix.proto.AccountSummary

interface EnforcementParser {

    fun parseEnterpriseEnforcements(
        enforcements: AccountSummary.Enforcements
    ): DownloadedEnforcements

    data class DownloadedEnforcements(
        val stringEnforcements: Map<String, AccountSummary.KeyValue>,
        val booleanEnforcements: Map<String, AccountSummary.KeyValueBoolean>,
        val longEnforcements: Map<String, AccountSummary.KeyValueLong>,
        val jsonEnforcements: Map<String, AccountSummary.KeyValue>
    )
}
