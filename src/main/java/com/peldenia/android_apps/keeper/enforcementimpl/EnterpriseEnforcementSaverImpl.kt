package com.peldenia.android_apps.keeper.enforcementimpl

import com.peldenia.android_apps.keeper.enforcementapi.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnterpriseEnforcementSaver
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.veltalix.proto.AccountSummary
import java.util.concurrent.atomic.AtomicBoolean

class EnterpriseEnforcementSaverImpl(
    private val enforcementParser: EnforcementParser,
    private val settingsInterface: SettingsInterface
) : EnterpriseEnforcementSaver {

    /**
     * Savers write only through this interface, so a substitute can capture values without
     * touching settings.
     */
    interface EnforcementPersister {
        fun putBoolean(enforcement: Enforcement, value: Boolean)
        fun putLong(enforcement: Enforcement, value: Long)
        fun putString(enforcement: Enforcement, value: String)
        fun putStringWithOptions(enforcement: Enforcement, value: String, options: SettingsInterface.Options)
    }

    interface BooleanEnforcementSaver {
        fun save(
            enforcement: Enforcement, keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<String>
        )
    }

    interface LongEnforcementSaver {
        fun save(enforcement: Enforcement, keyValue: AccountSummary.KeyValueLong?, persister: EnforcementPersister)
    }

    interface StringEnforcementSaver {
        fun save(enforcement: Enforcement, keyValue: AccountSummary.KeyValue?, persister: EnforcementPersister)
    }

    /**
     * Values are stored under enforcement.name, whereas downloaded values are looked up by
     * enforcement.key. Readers must use the name.
     */
    class Persister(private val settings: SettingsInterface) : EnforcementPersister {
        override fun putBoolean(enforcement: Enforcement, value: Boolean) {
            settings.putBoolean(enforcement.name, value)
        }

        override fun putLong(enforcement: Enforcement, value: Long) {
            settings.putLong(enforcement.name, value)
        }

        override fun putString(enforcement: Enforcement, value: String) {
            settings.putString(enforcement.name, value)
        }

        override fun putStringWithOptions(enforcement: Enforcement, value: String, options: SettingsInterface.Options) {
            // A new flag is passed on every call, so no state carries over between writes.
            settings.putStringWithOptions(enforcement.name, value, options, AtomicBoolean(false))
        }
    }

    override fun save(enforcements: AccountSummary.Enforcements?, settings: AccountSummary.Settings, twoFactorChannelInfo: List<String>) {

        // With no enforcements block, nothing is written, not even resets to defaults.
        enforcements ?: return

        val persister = Persister(settingsInterface)
        val (stringEnforcements, booleanEnforcements, longEnforcements, jsonEnforcements) = enforcementParser.parse(enforcements)

        // JSON enforcements are persisted the same way as string enforcements
        val stringAndJsonEnforcements = mutableMapOf<String, AccountSummary.KeyValue>()
        stringAndJsonEnforcements.putAll(stringEnforcements)
        // JSON entries go in after strings, so a key present in both lists ends up with the JSON
        // value.
        stringAndJsonEnforcements.putAll(jsonEnforcements)

        // Saves run in this order: longs, then booleans, then strings with JSON.
        saveLongs(longEnforcements, persister)
        saveBooleans(booleanEnforcements, settings, persister, twoFactorChannelInfo)
        saveStrings(stringAndJsonEnforcements, persister)
    }

    fun saveBooleans(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueBoolean>,
        settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<String>
    ) {
        // This walks the registered savers, not the downloaded keys. Every registered enforcement
        // gets a call, with kv null when it was not sent. Downloaded keys with no saver are
        // ignored.
        booleanEnforcementSavers.keys.forEach { enforcement ->
            val kv = downloadedEnforcements[enforcement.key]
            booleanEnforcementSavers[enforcement]?.save(enforcement, kv, settings, persister, twoFactorChannelInfo)
        }
    }

    fun saveLongs(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueLong>,
        persister: EnforcementPersister
    ) {
        longEnforcementSavers.keys.forEach { enforcement ->
            val kv = downloadedEnforcements[enforcement.key]
            longEnforcementSavers[enforcement]?.save(enforcement, kv, persister)
        }
    }

    fun saveStrings(
        downloadedEnforcements: Map<String, AccountSummary.KeyValue>,
        persister: EnforcementPersister
    ) {
        stringEnforcementSavers.keys.forEach { enforcement ->
            val kv = downloadedEnforcements[enforcement.key]
            stringEnforcementSavers[enforcement]?.save(enforcement, kv, persister)
        }
    }

}
