package com.peldenia.android_apps.keeper.enforcement

import android.content.Context
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

class EnterpriseEnforcementSaver(private val enforcementParser: EnforcementParser, private val settingsInterface: SettingsInterface) {

    fun saveEnterpriseEnforcements(
        enforcements: AccountSummary.Enforcements?,
        settings: AccountSummary.Settings,
        twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>
    ) {
        // When enforcements is null, the method returns and nothing is saved, so the values
        // already stored stay as they are.
        enforcements ?: return
        val persister = Persister(settingsInterface)
        val parsedEnforcements = enforcementParser.parseEnterpriseEnforcements(enforcements)
        val string = parsedEnforcements.stringEnforcements
        val boolean = parsedEnforcements.booleanEnforcements
        val long = parsedEnforcements.longEnforcements
        val json = parsedEnforcements.jsonEnforcements
        // JSON entries are added after string entries, so if both lists contain the same key, the
        // JSON value wins.
        val stringAndJson = LinkedHashMap<String, AccountSummary.KeyValue>()
        stringAndJson.putAll(string)
        stringAndJson.putAll(json)

        // Save order is long, then boolean, then string. Any saver that reads settings written by
        // another saver relies on this order.
        saveLongEnforcements(long, persister)
        saveBooleanEnforcements(boolean, settings, persister, twoFactorChannelInfo)
        saveStringEnforcements(stringAndJson, persister)
    }

    private fun saveBooleanEnforcements(downloadedEnforcements: Map<String, AccountSummary.KeyValueBoolean>, settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>) {
        val keys = EnterpriseEnforcementsBoolean.keys
        // The loop covers every registered boolean enforcement, not only the downloaded ones. Keys
        // missing from the download reach the saver as null, and the saver decides what an absent
        // key means.
        for (enforcement in keys) {
            val downloadedEnforcement = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsBoolean[enforcement]
            // Enforcements that have no saver registered are skipped.
            saver?.saveEnforcement(enforcement, downloadedEnforcement, settings, persister, twoFactorChannelInfo) ?: continue
        }
    }

    private fun saveLongEnforcements(downloadedEnforcements: Map<String, AccountSummary.KeyValueLong>, persister: EnforcementPersister) {
        for (enforcement in EnterpriseEnforcementsLong.keys) {
            val downloadedEnforcement = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsLong[enforcement]
            saver?.saveEnforcement(enforcement, downloadedEnforcement, persister) ?: continue
        }
    }

    private fun saveStringEnforcements(downloadedEnforcements: Map<String, AccountSummary.KeyValue>, persister: EnforcementPersister) {
        // Lookup uses keyName, the downloaded key, while Persister stores under enforcement.name,
        // which is the name EnforcementHelper reads back.
        for (enforcement in EnterpriseEnforcementsString.keys) {
            val downloadedEnforcement = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsString[enforcement]
            saver?.saveEnforcement(
                enforcement,
                downloadedEnforcement,
                persister
            ) ?: continue
        }
    }

    interface StringEnforcementSaver {
        fun saveEnforcement(enforcement: Enforcement, keyValue: AccountSummary.KeyValue?, persister: EnforcementPersister)
    }

    interface LongEnforcementSaver {
        fun saveEnforcement(enforcement: Enforcement, keyValue: AccountSummary.KeyValueLong?, persister: EnforcementPersister)
    }

    interface BooleanEnforcementSaver {
        fun saveEnforcement(enforcement: Enforcement, keyValue: AccountSummary.KeyValueBoolean?, settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>)
    }

    interface EnforcementPersister {
        fun save(enforcement: Enforcement, value: String)
        fun save(enforcement: Enforcement, value: Long)
        fun save(enforcement: Enforcement, value: Boolean)
        fun save(enforcement: Enforcement, value: String, options: SettingsInterface.Options)
    }

    /**
     * Every overload writes under enforcement.name. Only the four-argument form passes Options
     * through to the settings.
     */
    private class Persister(private val settingsInterface: SettingsInterface) : EnforcementPersister {
        override fun save(enforcement: Enforcement, value: String) = settingsInterface.save(enforcement.name, value)
        override fun save(enforcement: Enforcement, value: Long) = settingsInterface.save(enforcement.name, value)
        override fun save(enforcement: Enforcement, value: Boolean) = settingsInterface.save(enforcement.name, value)
        override fun save(enforcement: Enforcement, value: String, options: SettingsInterface.Options) {
            settingsInterface.save(enforcement.name, value, options)
        }
    }

    companion object {
        fun newInstance(context: Context): EnterpriseEnforcementSaver {
            val settings = SettingsProvider(context).settings
            return EnterpriseEnforcementSaver(DefaultEnforcementParser(), settings)
        }
    }
}
