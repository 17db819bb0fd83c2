/*
 * Persists a downloaded set of enterprise enforcements into local settings.
 * saveEnterpriseEnforcements parses the message, merges JSON entries into the string map, then
 * walks three top-level tables (long, boolean, string). Each table pairs a handled Enforcement
 * with a saver object, and each saver picks the downloaded value or the default and writes it
 * through an EnforcementPersister. The tables, not the download, drive the loops: every tabled
 * enforcement is written on each call, and downloaded keys without a table entry are never saved.
 * The private Persister stores each value under Enforcement.name in the SettingsInterface.
 */
package com.peldenia.android_apps.keeper.enforcement

import android.content.Context
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import com.peldenia.android_apps.keeper.enforcement.EnterpriseEnforcementSaver.BooleanEnforcementSaver
import com.peldenia.android_apps.keeper.enforcement.EnterpriseEnforcementSaver.EnforcementPersister
import com.peldenia.android_apps.keeper.enforcement.EnterpriseEnforcementSaver.LongEnforcementSaver
import com.peldenia.android_apps.keeper.enforcement.EnterpriseEnforcementSaver.StringEnforcementSaver
import com.peldenia.android_apps.keeper.settings.SettingsInterface.Options.PLAINTEXT
import com.veltalix.proto.AccountSummary.KeyValue
import com.veltalix.proto.AccountSummary.KeyValueBoolean
import com.veltalix.proto.AccountSummary.KeyValueLong
import com.veltalix.proto.AccountSummary.Settings
import com.veltalix.proto.Authentication.TwoFactorChannelInfo

/**
 * The parser decides which downloaded keys survive. settingsInterface is the store that the
 * private Persister writes into. newInstance supplies DefaultEnforcementParser and the
 * SettingsProvider settings.
 */
class EnterpriseEnforcementSaver(private val enforcementParser: EnforcementParser, private val settingsInterface: SettingsInterface) {

    fun saveEnterpriseEnforcements(
        enforcements: AccountSummary.Enforcements?,
        settings: AccountSummary.Settings,
        twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>
    ) {
        // A null message returns before anything is written, so previously stored values stay as
        // they were. An empty but non-null message instead resets every tabled enforcement to its
        // default.
        enforcements ?: return
        val persister = Persister(settingsInterface)
        val parsedEnforcements = enforcementParser.parseEnterpriseEnforcements(enforcements)
        val string = parsedEnforcements.stringEnforcements
        val boolean = parsedEnforcements.booleanEnforcements
        val long = parsedEnforcements.longEnforcements
        val json = parsedEnforcements.jsonEnforcements
        // JSON enforcements use the same KeyValue type, so they join the string map for one pass.
        // Because json is added after string, a key present in both lists keeps the JSON value. A
        // JSON key is saved only if EnterpriseEnforcementsString has an entry for it.
        val stringAndJson = LinkedHashMap<String, AccountSummary.KeyValue>()
        stringAndJson.putAll(string)
        stringAndJson.putAll(json)

        // The passes run long, then boolean, then string. Each saver writes only its own key,
        // except requireTwoFactor, which also writes twoFactorRequiredSetting during the boolean
        // pass.
        saveLongEnforcements(long, persister)
        saveBooleanEnforcements(boolean, settings, persister, twoFactorChannelInfo)
        saveStringEnforcements(stringAndJson, persister)
    }

    /**
     * Walks the table keys in declaration order, since mapOf keeps insertion order. The downloaded
     * entry is looked up by keyName, while the Persister stores by name, so the download key and
     * the local settings key can differ. A key missing from the download reaches the saver as
     * null.
     */
    private fun saveBooleanEnforcements(downloadedEnforcements: Map<String, AccountSummary.KeyValueBoolean>, settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>) {
        val keys = EnterpriseEnforcementsBoolean.keys
        for (enforcement in keys) {
            val downloadedEnforcement = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsBoolean[enforcement]
            saver?.saveEnforcement(enforcement, downloadedEnforcement, settings, persister, twoFactorChannelInfo) ?: continue
        }
    }

    /**
     * Same walk, over the Long table. For example, a download holding only logoutTimerMax still
     * writes minPBKDF2Iterations and daysBeforeDeletedRecordsClearedPerm with their defaults.
     */
    private fun saveLongEnforcements(downloadedEnforcements: Map<String, AccountSummary.KeyValueLong>, persister: EnforcementPersister) {
        for (enforcement in EnterpriseEnforcementsLong.keys) {
            val downloadedEnforcement = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsLong[enforcement]
            saver?.saveEnforcement(enforcement, downloadedEnforcement, persister) ?: continue
        }
    }

    /**
     * Receives the merged string-and-JSON map, but writes only the keys listed in
     * EnterpriseEnforcementsString.
     */
    private fun saveStringEnforcements(downloadedEnforcements: Map<String, AccountSummary.KeyValue>, persister: EnforcementPersister) {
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

    /**
     * Per-type saver contract. An implementation receives the Enforcement it is registered under
     * and the downloaded entry, which may be null, and decides what to write through the
     * persister.
     */
    interface StringEnforcementSaver {
        fun saveEnforcement(enforcement: Enforcement, keyValue: AccountSummary.KeyValue?, persister: EnforcementPersister)
    }

    interface LongEnforcementSaver {
        fun saveEnforcement(enforcement: Enforcement, keyValue: AccountSummary.KeyValueLong?, persister: EnforcementPersister)
    }

    /**
     * The boolean contract also carries the account Settings and the two-factor channel list, so
     * an entry can derive extra values from them, as requireTwoFactor does with the channel list.
     */
    interface BooleanEnforcementSaver {
        fun saveEnforcement(enforcement: Enforcement, keyValue: AccountSummary.KeyValueBoolean?, settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>)
    }

    /**
     * Write side handed to every saver. The overload with options carries
     * SettingsInterface.Options through to the store; the other three store with the store's own
     * default handling.
     */
    interface EnforcementPersister {
        fun save(enforcement: Enforcement, value: String)
        fun save(enforcement: Enforcement, value: Long)
        fun save(enforcement: Enforcement, value: Boolean)
        fun save(enforcement: Enforcement, value: String, options: SettingsInterface.Options)
    }

    /**
     * Stores under enforcement.name, the same key that EnforcementHelper's getString, getBoolean
     * and getLong read. Values saved here are therefore what those getters return afterwards.
     */
    private class Persister(private val settingsInterface: SettingsInterface) : EnforcementPersister {
        override fun save(enforcement: Enforcement, value: String) { settingsInterface.save(enforcement.name, value) }
        override fun save(enforcement: Enforcement, value: Long) { settingsInterface.save(enforcement.name, value) }
        override fun save(enforcement: Enforcement, value: Boolean) { settingsInterface.save(enforcement.name, value) }
        override fun save(enforcement: Enforcement, value: String, options: SettingsInterface.Options) {
            settingsInterface.save(enforcement.name, value, options)
        }
    }

    companion object {
        /**
         * Builds a new settings instance and a new parser on every call. Between saves, no state
         * is kept other than what the settings store holds.
         */
        fun newInstance(context: Context): EnterpriseEnforcementSaver {
            val settings = SettingsProvider(context).getSettings()
            return EnterpriseEnforcementSaver(DefaultEnforcementParser(), settings)
        }
    }
}

/**
 * Long savers: a downloaded value replaces the stored one, and otherwise the default is written.
 * Each default is cast to Long at save time, so a default of another type throws
 * ClassCastException during the long pass.
 */
val EnterpriseEnforcementsLong = mapOf(
    Enforcement.logoutTimerMax to object : LongEnforcementSaver {
        override fun saveEnforcement(enforcement: Enforcement, keyValue: KeyValueLong?, persister: EnforcementPersister) {
            // Example: the download carries logoutTimerMax = 300, so 300 is saved. If a later
            // download lacks the key, logoutTimerMax.defaultValue is saved and replaces the 300.
            val newValue = keyValue?.value ?: Enforcement.logoutTimerMax.defaultValue as Long
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.minPBKDF2Iterations to object : LongEnforcementSaver {
        override fun saveEnforcement(enforcement: Enforcement, keyValue: KeyValueLong?, persister: EnforcementPersister) {
            val newValue = keyValue?.value ?: Enforcement.minPBKDF2Iterations.defaultValue as Long
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.daysBeforeDeletedRecordsClearedPerm to object : LongEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueLong?,
            persister: EnforcementPersister
        ) {
            // Same rule: the downloaded value if present, otherwise the default. An earlier
            // downloaded value therefore never survives a download that omits this key.
            val newValue = keyValue?.value ?: Enforcement.daysBeforeDeletedRecordsClearedPerm.defaultValue as Long
            persister.save(enforcement, newValue)
        }
    },
)

/**
 * String savers. JSON values merged in saveEnterpriseEnforcements also arrive here as KeyValue,
 * matched by keyName.
 */
val EnterpriseEnforcementsString = mapOf(
    Enforcement.twoFactorExpiration to object : StringEnforcementSaver {
        override fun saveEnforcement(enforcement: Enforcement, keyValue: KeyValue?, persister: EnforcementPersister) {
            val newValue = keyValue?.value ?: Enforcement.twoFactorExpiration.defaultValue as String
            // This is the only entry in the table that passes the PLAINTEXT option; the other
            // string entries use the overload without options.
            persister.save(enforcement, newValue, PLAINTEXT)
        }
    },
    Enforcement.generatedPasswordComplexity to object : StringEnforcementSaver {
        override fun saveEnforcement(enforcement: Enforcement, keyValue: KeyValue?, persister: EnforcementPersister) {
            // When the key is absent from the download, the default string is written, so a value
            // stored by an earlier download is overwritten.
            val newValue = keyValue?.value ?: Enforcement.generatedPasswordComplexity.defaultValue as String
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictRecordTypes to object : StringEnforcementSaver {
        override fun saveEnforcement(enforcement: Enforcement, keyValue: KeyValue?, persister: EnforcementPersister) {
            // The downloaded string is stored as it arrives; nothing here parses or checks its
            // content.
            val newValue = keyValue?.value ?: Enforcement.restrictRecordTypes.defaultValue as String
            persister.save(enforcement, newValue)
        }
    },
)

/**
 * Boolean savers. Apart from requireTwoFactor and twoFactorRequiredSetting, each stores the
 * downloaded flag or, when the flag is absent, the default. Example: restrictOfflineAccess arrives
 * as true and true is saved; on a later download without it, the default replaces true.
 */
val EnterpriseEnforcementsBoolean = mapOf(
    Enforcement.restrictOfflineAccess to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // keyValue is null only when the parser found no entry for this key, so the default is
            // written.
            val newValue = keyValue?.value ?: Enforcement.restrictOfflineAccess.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictSharingAll to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.restrictSharingAll.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.requireTwoFactor to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // When requireTwoFactor is absent, newValue falls back to the default, and that
            // fallback also feeds the derived flag below.
            val newValue = keyValue?.value ?: Enforcement.requireTwoFactor.defaultValue as Boolean
            persister.save(enforcement, newValue)

            // also save twoFactorRequiredSetting: true only while 2FA is required and no 2FA channels have been configured
            val twoFactorRequired = newValue && twoFactorChannelInfo.isEmpty()
            // Worked cases: required = true with no channels gives true; required = true with one
            // channel gives false; required = false gives false whatever the channels are. The
            // twoFactorRequiredSetting entry writes nothing, so any downloaded value for that key
            // is ignored and this derived value stands.
            persister.save(Enforcement.twoFactorRequiredSetting, twoFactorRequired)
        }
    },
    Enforcement.twoFactorRequiredSetting to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // handled in requireTwoFactor, so it is skipped here
        }
    },
    Enforcement.restrictFileUpload to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Example: restrictFileUpload downloaded as false stores false, which overwrites a
            // true stored by an earlier save.
            val newValue = keyValue?.value ?: Enforcement.restrictFileUpload.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictSharingEnterprise to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Written independently of restrictSharingAll; no entry in this table combines the two
            // flags.
            val newValue = keyValue?.value ?: Enforcement.restrictSharingEnterprise.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictMobileAccess to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Both a downloaded false and a default are stored the same way, so the stored value
            // cannot tell whether the key was sent.
            val newValue = keyValue?.value ?: Enforcement.restrictMobileAccess.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictFingerprint to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.restrictFingerprint.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictEmailChange to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Stored only as a flag; this save does not act on the flag's meaning.
            val newValue = keyValue?.value ?: Enforcement.restrictEmailChange.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.sendBreachWatchEvents to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Follows the same rule as the restriction flags: the downloaded value, or the default
            // when the key is missing.
            val newValue = keyValue?.value ?: Enforcement.sendBreachWatchEvents.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictTwoFactorChannelPush to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Each restrictTwoFactorChannel entry is stored on its own. None of them reads
            // twoFactorChannelInfo; only requireTwoFactor does.
            val newValue = keyValue?.value ?: Enforcement.restrictTwoFactorChannelPush.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictTwoFactorChannelText to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.restrictTwoFactorChannelText.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictTwoFactorChannelDuo to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.restrictTwoFactorChannelDuo.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictTwoFactorChannelRsa to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The table order decides write order within the boolean pass, but each write goes to
            // a distinct key, so reordering these entries changes no stored value.
            val newValue = keyValue?.value ?: Enforcement.restrictTwoFactorChannelRsa.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictTwoFactorChannelGoogle to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.restrictTwoFactorChannelGoogle.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictTwoFactorChannelSecurityKeys to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Example: a download carrying only restrictTwoFactorChannelDuo = true still writes
            // this key's default, because every tabled key is visited.
            val newValue = keyValue?.value ?: Enforcement.restrictTwoFactorChannelSecurityKeys.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictCreateIdentityPaymentRecords to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The download is looked up by keyName; the value is stored under name.
            val newValue = keyValue?.value ?: Enforcement.restrictCreateIdentityPaymentRecords.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.maskNotes to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The three mask entries are separate keys. A download that sets only maskPasswords
            // still writes the defaults for maskNotes and maskCustomFields.
            val newValue = keyValue?.value ?: Enforcement.maskNotes.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.maskCustomFields to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.maskCustomFields.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.maskPasswords to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.maskPasswords.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictAccountRecovery to object : BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // If the default is not a Boolean, the cast throws and the remaining boolean entries
            // and the string pass are not reached.
            val newValue = keyValue?.value ?: Enforcement.restrictAccountRecovery.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    },
    Enforcement.restrictOneTimeShare to object : BooleanEnforcementSaver {
        // Adding a boolean enforcement needs an entry in this table as well as a key known to
        // Enforcement.enforcementsMap(). The parser keeps keys that the table lacks, but no pass
        // writes them.
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: KeyValueBoolean?,
            settings: Settings,
            persister: EnforcementPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val newValue = keyValue?.value ?: Enforcement.restrictOneTimeShare.defaultValue as Boolean
            persister.save(enforcement, newValue)
        }
    }
)
