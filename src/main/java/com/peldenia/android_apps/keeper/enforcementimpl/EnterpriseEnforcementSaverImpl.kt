/*
 * Writes the enforcement values of an account summary into settings storage. save parses the
 * message into per-type maps and merges JSON entries into the string map. It then walks three
 * fixed tables of savers, longs first, then booleans, then strings. Each table maps an enforcement
 * to a handler that writes either the downloaded value or that enforcement's default through an
 * EnforcementPersister. Downloaded entries whose enforcement has no saver in these tables are
 * never written. Every listed enforcement is written on each call, so a value the server stops
 * sending is reset to its default rather than kept.
 */
package com.peldenia.android_apps.keeper.enforcementimpl

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnterpriseEnforcementSaver
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import androidx.annotation.VisibleForTesting
import com.peldenia.android_apps.keeper.enforcementimpl.EnterpriseEnforcementSaverImpl.BooleanEnforcementSaver
import com.peldenia.android_apps.keeper.enforcementimpl.EnterpriseEnforcementSaverImpl.EnforcementPersister
import com.peldenia.android_apps.keeper.enforcementimpl.EnterpriseEnforcementSaverImpl.LongEnforcementSaver
import com.peldenia.android_apps.keeper.enforcementimpl.EnterpriseEnforcementSaverImpl.StringEnforcementSaver
import com.veltalix.proto.AccountSummary.KeyValue
import com.veltalix.proto.AccountSummary.KeyValueBoolean
import com.veltalix.proto.AccountSummary.KeyValueLong
import com.veltalix.proto.AccountSummary.Settings

/**
 * Holds only the parser and the settings target. The saver tables are top-level and shared by all
 * instances, so the class keeps no state between calls.
 */
class EnterpriseEnforcementSaverImpl(
    private val enforcementParser: EnforcementParser,
    private val settingsInterface: SettingsInterface
) : EnterpriseEnforcementSaver {

    /**
     * Write interface handed to each saver; savers never touch SettingsInterface directly, so the
     * implementation passed in decides where values land.
     */
    interface EnforcementPersister {
        fun putBoolean(enforcement: Enforcement, value: Boolean)
        fun putLong(enforcement: Enforcement, value: Long)
        fun putString(enforcement: Enforcement, value: String)
        fun putStringWithOptions(enforcement: Enforcement, value: String, options: SettingsInterface.Options)
    }

    /**
     * Per-enforcement handler for boolean entries, where kv is null when the download had no entry
     * for that enforcement's key. It also receives the account Settings and the filtered
     * two-factor channel list.
     */
    interface BooleanEnforcementSaver {
        fun save(
            enforcement: Enforcement, keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<TwoFactorChannelInfo>
        )
    }

    /**
     * Long counterpart of BooleanEnforcementSaver; a null keyValue means no downloaded entry.
     */
    interface LongEnforcementSaver {
        fun save(enforcement: Enforcement, keyValue: AccountSummary.KeyValueLong?, persister: EnforcementPersister)
    }

    /**
     * String handler, used for both string and JSON entries after save merges them; a null
     * keyValue means neither map had the key.
     */
    interface StringEnforcementSaver {
        fun save(enforcement: Enforcement, keyValue: AccountSummary.KeyValue?, persister: EnforcementPersister)
    }

    /**
     * Stores every value under enforcement.name, while lookups into the downloaded maps use
     * enforcement.key. This is the same name StatelessEnforcementHelper passes to getBoolean and
     * getLong when reading values back.
     */
    class Persister(private val settings: SettingsInterface) : EnforcementPersister {
        override fun putBoolean(enforcement: Enforcement, value: Boolean) {
            settings.save(enforcement.name, value)
        }

        override fun putLong(enforcement: Enforcement, value: Long) {
            settings.save(enforcement.name, value)
        }

        override fun putString(enforcement: Enforcement, value: String) {
            settings.save(enforcement.name, value)
        }

        /**
         * Uses the same key as putString but passes options through to SettingsInterface.save;
         * only the twoFactorExpiration saver calls it.
         */
        override fun putStringWithOptions(enforcement: Enforcement, value: String, options: SettingsInterface.Options) {
            settings.save(enforcement.name, value, options)
        }
    }

    /**
     * Accepts a nullable message and an untyped two-factor list. The list is narrowed to
     * TwoFactorChannelInfo elements before it reaches the boolean savers, so elements of any other
     * type are dropped.
     */
    override fun save(enforcements: AccountSummary.Enforcements?, settings: AccountSummary.Settings, twoFactorChannelInfo: List<*>) {

        // A null message writes nothing and leaves stored values as they were, whereas a present
        // but empty message resets every listed enforcement to its default.
        enforcements ?: return

        // A new Persister is created on each call, wrapping the injected settings target.
        val persister = Persister(settingsInterface)
        // Destructuring follows the declaration order of DownloadedEnforcements (strings,
        // booleans, longs, JSON), not the order in which the parser builds the maps. Reordering
        // the data class's properties would swap these names without a compile error wherever the
        // types match.
        val (stringEnforcements, booleanEnforcements, longEnforcements, jsonEnforcements) = enforcementParser.parse(enforcements)

        // JSON enforcements are persisted the same way as string enforcements
        val stringAndJsonEnforcements = mutableMapOf<String, AccountSummary.KeyValue>()
        stringAndJsonEnforcements.putAll(stringEnforcements)
        // JSON entries are added second, so for a key present in both maps the JSON entry wins.
        // For example, strings {k: a} and jsons {k: b} give {k: b}.
        stringAndJsonEnforcements.putAll(jsonEnforcements)

        // Writes happen in the order longs, booleans, strings. The three tables share no
        // enforcement, so no write in this call overwrites another.
        saveLongs(longEnforcements, persister)
        saveBooleans(booleanEnforcements, settings, persister, twoFactorChannelInfo.filterIsInstance<TwoFactorChannelInfo>())
        saveStrings(stringAndJsonEnforcements, persister)
    }

    /**
     * Iterates the saver table, not the downloaded map, so every enforcement in
     * booleanEnforcementSavers is written on each call and downloaded keys without a saver are
     * ignored. Looking up by enforcement.key gives null when the download lacked that key, and the
     * saver turns that null into the default.
     */
    fun saveBooleans(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueBoolean>,
        settings: AccountSummary.Settings, persister: EnforcementPersister, twoFactorChannelInfo: List<TwoFactorChannelInfo>
    ) {
        booleanEnforcementSavers.keys.forEach { enforcement ->
            val kv = downloadedEnforcements[enforcement.key]
            // The ?. never meets null here, since enforcement was taken from this map's own keys.
            booleanEnforcementSavers[enforcement]?.save(enforcement, kv, settings, persister, twoFactorChannelInfo)
        }
    }

    /**
     * Same table-driven walk as saveBooleans, over the long enforcements; a missing downloaded
     * entry yields the enforcement's default.
     */
    fun saveLongs(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueLong>,
        persister: EnforcementPersister
    ) {
        longEnforcementSavers.keys.forEach { enforcement ->
            val kv = downloadedEnforcements[enforcement.key]
            longEnforcementSavers[enforcement]?.save(enforcement, kv, persister)
        }
    }

    /**
     * Receives the merged string and JSON map, so a JSON entry can satisfy a string saver's key.
     */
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

/**
 * Boolean saver table; mapOf keeps insertion order, which is the order in which saveBooleans
 * writes. Each saver writes kv's value when kv is present, even if that value is false. Otherwise
 * it writes the enforcement's defaultValue() cast to Boolean, and that cast throws
 * ClassCastException if the default is not a Boolean. The parameter named settings in each saver
 * is the EnforcementPersister.
 */
@VisibleForTesting
internal val booleanEnforcementSavers =
    mapOf<Enforcement, BooleanEnforcementSaver>(
        Enforcement.restrictTotpField to object : BooleanEnforcementSaver {
            // Parameter names differ from the interface's (kv, enforcementsFromEnterprise,
            // settings). Kotlin matches override parameters by position, so they receive keyValue,
            // the account Settings and the persister respectively.
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                // Example: with no downloaded entry for this key, kv is null and the default is
                // stored; with an entry whose value is false, false is stored whatever the default
                // is.
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictTotpField.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictOfflineAccess to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                // The fallback names restrictOfflineAccess explicitly instead of using the
                // enforcement parameter. The two agree only because the map key matches, so a
                // copied entry must have both references changed together.
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictOfflineAccess.defaultValue() as Boolean))
            }
        },
        Enforcement.requireTwoFactor to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                // saveBooleans runs after saveLongs, so a failing default cast here or in any
                // boolean saver leaves the long values already written and no string values
                // written.
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.requireTwoFactor.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictFileUpload to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictFileUpload.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictMobileAccess to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                // StatelessEnforcementHelper sets this flag to false before saving. If the
                // enterprise path reaches this saver, this line replaces that false with the
                // downloaded value or the default, and that stored value is what
                // MobileAccessRestrictionImpl later reads.
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictMobileAccess.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictFingerprint to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictFingerprint.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictEmailChange to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictEmailChange.defaultValue() as Boolean))
            }
        },
        Enforcement.sendBreachWatchEvents to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.sendBreachWatchEvents.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictTwoFactorChannelPush to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                // Each two-factor channel flag from here on is looked up by its own key. A
                // download that restricts only one channel therefore resets the other channel
                // flags to their defaults.
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictTwoFactorChannelPush.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictTwoFactorChannelText to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictTwoFactorChannelText.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictTwoFactorChannelDuo to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictTwoFactorChannelDuo.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictTwoFactorChannelRsa to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictTwoFactorChannelRsa.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictTwoFactorChannelGoogle to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictTwoFactorChannelGoogle.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictTwoFactorChannelSecurityKeys to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictTwoFactorChannelSecurityKeys.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictCreateIdentityPaymentRecords to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictCreateIdentityPaymentRecords.defaultValue() as Boolean))
            }
        },
        Enforcement.maskNotes to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.maskNotes.defaultValue() as Boolean))
            }
        },
        Enforcement.maskCustomFields to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.maskCustomFields.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictAccountRecovery to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictAccountRecovery.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictOneTimeShare to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictOneTimeShare.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictCreateRecord to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                // restrictCreateRecord and restrictCreateRecordToSFs are stored as separate flags;
                // this code does not derive one from the other, and the folder flags below work
                // the same way.
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictCreateRecord.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictCreateRecordToSFs to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictCreateRecordToSFs.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictCreateFolder to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictCreateFolder.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictCreateFolderToSFs to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictCreateFolderToSFs.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictCreateSharedFolder to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictCreateSharedFolder.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictSharingAllOutgoing to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictSharingAllOutgoing.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictSharingRecordToSharedFolders to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictSharingRecordToSharedFolders.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictSharingRecordWithAttachments to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictSharingRecordWithAttachments.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictSharingEnterpriseOutgoing to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictSharingEnterpriseOutgoing.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictImport to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictImport.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictIpAutoApproval to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictIpAutoApproval.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictPersistentLogin to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictPersistentLogin.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictCreateDuplicate to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictCreateDuplicate.defaultValue() as Boolean))
            }
        },
        Enforcement.restrictAccountSwitching to object : BooleanEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                kv: KeyValueBoolean?,
                enforcementsFromEnterprise: Settings,
                settings: EnforcementPersister,
                twoFactorChannelInfo: List<TwoFactorChannelInfo>,
            ) {
                // Last boolean written. A new boolean enforcement needs an entry in this table,
                // because the parser keeps any key it knows, but saveBooleans writes only keys
                // listed here.
                settings.putBoolean(enforcement, kv?.value ?: (Enforcement.restrictAccountSwitching.defaultValue() as Boolean))
            }
        },
    )

/**
 * Long saver table, walked by saveLongs in insertion order; each entry follows the boolean pattern
 * but writes with putLong.
 */
@VisibleForTesting
internal val longEnforcementSavers =
    mapOf<Enforcement, LongEnforcementSaver>(
        Enforcement.logoutTimerMax to object : LongEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                keyValue: KeyValueLong?,
                settings: EnforcementPersister,
            ) {
                // A downloaded value of 0 is stored as 0, and only a missing entry falls back to
                // the default, which must be a Long or the cast throws.
                settings.putLong(enforcement, keyValue?.value ?: (Enforcement.logoutTimerMax.defaultValue() as Long))
            }
        },
        Enforcement.minPBKDF2Iterations to object : LongEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                keyValue: KeyValueLong?,
                settings: EnforcementPersister,
            ) {
                // Stored as a Long under the enforcement's name.
                // StatelessEnforcementHelper.getLongValue reads a value under that name and falls
                // back to the same default when none is stored.
                settings.putLong(enforcement, keyValue?.value ?: (Enforcement.minPBKDF2Iterations.defaultValue() as Long))
            }
        },
        Enforcement.daysBeforeDeletedRecordsClearedPerm to object : LongEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                keyValue: KeyValueLong?,
                settings: EnforcementPersister,
            ) {
                settings.putLong(enforcement, keyValue?.value ?: (Enforcement.daysBeforeDeletedRecordsClearedPerm.defaultValue() as Long))
            }
        },
    )

/**
 * String saver table, walked by saveStrings over the merged string and JSON map. An entry under
 * one of these keys that arrived in the JSON list is stored as a plain string.
 */
@VisibleForTesting
internal val stringEnforcementSavers =
    mapOf<Enforcement, StringEnforcementSaver>(
        Enforcement.twoFactorExpiration to object : StringEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                keyValue: KeyValue?,
                settings: EnforcementPersister,
            ) {
                // The only saver here that stores with an option,
                // SettingsInterface.Options.PLAINTEXT. The others call putString, which passes no
                // options to SettingsInterface.save.
                settings.putStringWithOptions(
                    enforcement,
                    keyValue?.value ?: (Enforcement.twoFactorExpiration.defaultValue() as String),
                    SettingsInterface.Options.PLAINTEXT,
                )
            }
        },
        Enforcement.generatedPasswordComplexity to object : StringEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                keyValue: KeyValue?,
                settings: EnforcementPersister,
            ) {
                settings.putString(enforcement, keyValue?.value ?: (Enforcement.generatedPasswordComplexity.defaultValue() as String))
            }
        },
        Enforcement.restrictRecordTypes to object : StringEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                keyValue: KeyValue?,
                settings: EnforcementPersister,
            ) {
                // A present entry's value is stored as sent; the default applies only when neither
                // the string map nor the JSON map had this key.
                settings.putString(enforcement, keyValue?.value ?: (Enforcement.restrictRecordTypes.defaultValue() as String))
            }
        },
        Enforcement.reAuth to object : StringEnforcementSaver {
            override fun save(
                enforcement: Enforcement,
                keyValue: KeyValue?,
                settings: EnforcementPersister,
            ) {
                // The default is reAuth.defaultValue() cast to String. A non-String default throws
                // during save, after the longs and booleans have already been written.
                settings.putString(enforcement, keyValue?.value ?: (Enforcement.reAuth.defaultValue() as String))
            }
        },
    )
