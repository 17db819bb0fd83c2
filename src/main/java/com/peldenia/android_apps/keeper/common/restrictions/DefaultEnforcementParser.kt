/*
 * Filters downloaded enterprise enforcements down to the keys known to
 * Enforcement.enforcementsMap. It sorts the kept entries into separate name-keyed maps for
 * boolean, string, long and JSON values. Entries with unknown keys are dropped without notice.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.veltalix.proto.AccountSummary

class DefaultEnforcementParser : EnforcementParser {

    override fun parseEnterpriseEnforcements(enforcements: AccountSummary.Enforcements): EnforcementParser.DownloadedEnforcements {
        val enforcementsMap = Enforcement.enforcementsMap()
        val downloadedBooleans = mutableMapOf<String, AccountSummary.KeyValueBoolean>()
        val downloadedStrings = mutableMapOf<String, AccountSummary.KeyValue>()
        val downloadedLongs = mutableMapOf<String, AccountSummary.KeyValueLong>()
        val downloadedJsons = mutableMapOf<String, AccountSummary.KeyValue>()

        // If a key appears more than once in a list, the later entry overwrites the earlier one in
        // the map.
        enforcements.booleansList.filter { enforcementsMap.containsKey(it.key) }
            .forEach { downloadedBooleans[it.key] = it }

        enforcements.stringsList.filter { enforcementsMap.containsKey(it.key) }
            .forEach { downloadedStrings[it.key] = it }

        enforcements.longsList.filter { enforcementsMap.containsKey(it.key) }
            .forEach { downloadedLongs[it.key] = it }

        enforcements.jsonsList.filter { enforcementsMap.containsKey(it.key) }
            .forEach { downloadedJsons[it.key] = it }

        // The constructor order is strings, booleans, longs, jsons, which differs from the order
        // the maps are declared above.
        return EnforcementParser.DownloadedEnforcements(downloadedStrings, downloadedBooleans, downloadedLongs, downloadedJsons)
    }
}
