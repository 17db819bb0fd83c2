/*
 * Reduces a downloaded Enforcements message to four maps indexed by key, one map per value type,
 * and drops keys it does not recognise. EnterpriseEnforcementSaver reads the result through the
 * EnforcementParser interface.
 */
package com.peldenia.android_apps.keeper.enforcement

import com.veltalix.proto.AccountSummary

class DefaultEnforcementParser : EnforcementParser {

    /*
     * Only enforcements whose keys are known in Enforcement.enforcementsMap() are kept,
     * each list is grouped by key.
     */
    override fun parseEnterpriseEnforcements(enforcements: AccountSummary.Enforcements): EnforcementParser.DownloadedEnforcements {
        val enforcementsMap = Enforcement.enforcementsMap()
        val booleanEnforcements = LinkedHashMap<String, AccountSummary.KeyValueBoolean>()
        val stringEnforcements = LinkedHashMap<String, AccountSummary.KeyValue>()
        val longEnforcements = LinkedHashMap<String, AccountSummary.KeyValueLong>()
        val jsonEnforcements = LinkedHashMap<String, AccountSummary.KeyValue>()

        // associateByTo overwrites an entry when a key repeats, so if the download lists one key
        // twice, the later entry wins. The LinkedHashMap targets keep the order of the download.
        enforcements.booleansList.filter { enforcementsMap.containsKey(it.key) }
            .associateByTo(booleanEnforcements) { it.key }
        enforcements.stringsList.filter { enforcementsMap.containsKey(it.key) }
            .associateByTo(stringEnforcements) { it.key }
        enforcements.longsList.filter { enforcementsMap.containsKey(it.key) }
            .associateByTo(longEnforcements) { it.key }
        enforcements.jsonsList.filter { enforcementsMap.containsKey(it.key) }
            .associateByTo(jsonEnforcements) { it.key }
        // The arguments follow the constructor order (string, boolean, long, json), not the order
        // in which the maps are declared above.
        return EnforcementParser.DownloadedEnforcements(
            stringEnforcements,
            booleanEnforcements,
            longEnforcements,
            jsonEnforcements
        )
    }
}
