package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.veltalix.proto.AccountSummary

class EnterpriseEnforcementSaver internal constructor(
    private val enforcementParser: EnforcementParser,
    private val appAuthenticationParams: AppAuthenticationParams
) {

    fun saveEnterpriseEnforcements(enforcements: AccountSummary.Enforcements?, settings: AccountSummary.Settings) {
        // With no enforcements nothing is written, so previously stored values stay as they are.
        if (enforcements == null) {
            return
        }

        val enforcementPersister = Persister()

        val downloadedEnforcements = enforcementParser.parseEnterpriseEnforcements(enforcements)
        val booleanEnforcements = downloadedEnforcements.booleanEnforcements
        val longEnforcements = downloadedEnforcements.longEnforcements

        val stringEnforcements = downloadedEnforcements.stringEnforcements
        val jsonEnforcements = downloadedEnforcements.jsonEnforcements
        // JSON enforcements are saved through the string savers
        val fullStringEnforcements = mutableMapOf<String, AccountSummary.KeyValue>().apply {
            putAll(stringEnforcements)
            putAll(jsonEnforcements)
        }

        // Each type is saved in its own pass. A saver only reads its own downloaded map and the
        // settings, never another pass's result.
        saveLongEnforcements(longEnforcements, enforcementPersister)
        saveBooleanEnforcements(booleanEnforcements, settings, enforcementPersister)
        saveStringEnforcements(fullStringEnforcements, enforcementPersister)
    }

    private fun saveBooleanEnforcements(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueBoolean?>,
        settings: AccountSummary.Settings,
        enforcementPersister: EnforcementPersister
    ) {
        // This loops over the registered boolean enforcements, not the downloaded map. Downloaded
        // keys with no registered saver are ignored. A registered key missing from the download
        // reaches its saver as null, and the saver decides what to store.
        for (enforcement in EnterpriseEnforcementsBoolean.keys) {
            val keyValueBoolean = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsBoolean[enforcement]
            // A registered key whose saver entry is null is skipped silently.
            saver?.saveEnforcement(enforcement, keyValueBoolean, settings, enforcementPersister, appAuthenticationParams)
        }
    }

    private fun saveLongEnforcements(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueLong?>,
        enforcementPersister: EnforcementPersister
    ) {
        // This follows the same rule as the boolean pass: registered keys drive the loop, and a
        // missing download arrives as null.
        for (enforcement in EnterpriseEnforcementsLong.keys) {
            val keyValueLong = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsLong[enforcement]
            saver?.saveEnforcement(enforcement, keyValueLong, enforcementPersister)
        }
    }

    private fun saveStringEnforcements(
        downloadedEnforcements: Map<String, AccountSummary.KeyValue?>,
        enforcementPersister: EnforcementPersister
    ) {
        // This pass covers both string and JSON enforcements, so a JSON key is saved only if it is
        // registered here.
        for (enforcement in EnterpriseEnforcementsString.keys) {
            val stringValue = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsString[enforcement]
            saver?.saveEnforcement(enforcement, stringValue, enforcementPersister)
        }
    }

    /**
     * Every write goes through EnforcementUtil. Savers only see the EnforcementPersister
     * interface, so another persister can be passed in instead.
     */
    private class Persister : EnforcementPersister {
        override fun save(enforcement: Enforcement, value: Boolean) {
            EnforcementUtil.saveEnforcement(enforcement, value)
        }

        override fun save(enforcement: Enforcement, value: Long) {
            EnforcementUtil.saveEnforcement(enforcement, value)
        }

        override fun save(enforcement: Enforcement, value: String) {
            EnforcementUtil.saveEnforcement(enforcement, value)
        }
    }

    internal interface EnforcementPersister {
        fun save(enforcement: Enforcement, value: Boolean)
        fun save(enforcement: Enforcement, value: Long)
        fun save(enforcement: Enforcement, value: String)
    }

    internal interface BooleanEnforcementSaver {
        fun saveEnforcement(
            enforcement: Enforcement,
            keyValueBoolean: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            enforcementPersister: EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        )
    }

    internal interface LongEnforcementSaver {
        fun saveEnforcement(
            enforcement: Enforcement,
            keyValueLong: AccountSummary.KeyValueLong?,
            enforcementPersister: EnforcementPersister
        )
    }

    internal interface StringEnforcementSaver {
        fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValue?,
            enforcementPersister: EnforcementPersister
        )
    }

    companion object {
        private val TAG = EnterpriseEnforcementSaver::class.java.simpleName

        /**
         * This uses the default parser and the shared AppAuthenticationParams instance.
         */
        fun newInstance(): EnterpriseEnforcementSaver {
            return EnterpriseEnforcementSaver(DefaultEnforcementParser(), AppAuthenticationParams.INSTANCE)
        }
    }
}
