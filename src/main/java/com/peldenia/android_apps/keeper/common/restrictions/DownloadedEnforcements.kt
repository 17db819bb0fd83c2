/*
 * Groups downloaded enforcement entries into four mutable maps keyed by string and split by value
 * kind: string, boolean, long and JSON, the last using the string KeyValue type.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.veltalix.proto.AccountSummary

data class DownloadedEnforcements(
        val stringEnforcements: MutableMap<String, AccountSummary.KeyValue>,
        val booleanEnforcements: MutableMap<String, AccountSummary.KeyValueBoolean>,
        val longEnforcements: MutableMap<String, AccountSummary.KeyValueLong>,
        val jsonEnforcements: MutableMap<String, AccountSummary.KeyValue>
)
