/*
 * Filters a downloaded enforcements message down to entries whose key belongs to a known
 * enforcement. It then sorts them by value type into four maps keyed by entry key. The resulting
 * DownloadedEnforcements is what the enterprise saver later looks up, one enforcement at a time.
 */
package com.peldenia.android_apps.keeper.enforcementimpl

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.veltalix.proto.AccountSummary

class DefaultEnforcementParser : EnforcementParser {
    override fun parse(enforcements: AccountSummary.Enforcements): EnforcementParser.DownloadedEnforcements {
        // Only values whose key belongs to a known enforcement are kept
        val allowedKeys = Enforcement.keyPairs().toMap()
        val booleans = mutableMapOf<String, AccountSummary.KeyValueBoolean>()
        val strings = mutableMapOf<String, AccountSummary.KeyValue>()
        val longs = mutableMapOf<String, AccountSummary.KeyValueLong>()
        val jsons = mutableMapOf<String, AccountSummary.KeyValue>()

        // Each list is filtered and indexed the same way. If a key repeats within one list, the
        // later entry overwrites the earlier one in the map.
        enforcements
            .booleansList
            .filter { allowedKeys.containsKey(it.key) }
            .forEach { booleans[it.key] = it }

        enforcements
            .stringsList
            .filter { allowedKeys.containsKey(it.key) }
            .forEach { strings[it.key] = it }

        enforcements
            .longsList
            .filter { allowedKeys.containsKey(it.key) }
            .forEach { longs[it.key] = it }

        enforcements
            .jsonsList
            .filter { allowedKeys.containsKey(it.key) }
            .forEach { jsons[it.key] = it }

        return EnforcementParser.DownloadedEnforcements(strings, booleans, longs, jsons)
    }
}
