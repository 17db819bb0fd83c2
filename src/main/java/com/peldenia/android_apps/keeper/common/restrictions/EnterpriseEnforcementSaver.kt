/*
 * Stores the enterprise enforcements from an account summary on the device.
 * EnterpriseEnforcementSaver asks an EnforcementParser to split the message into string, boolean,
 * long and JSON maps. It then walks three registries of per-enforcement savers: long first, then
 * boolean, then string, with JSON folded into string. Each saver receives the matching downloaded
 * entry or null, picks the value to write (usually the downloaded one or the enforcement's
 * default) and writes it through an EnforcementPersister, whose production form forwards to
 * EnforcementUtil.saveEnforcement. Only enforcements listed in a registry are written; downloaded
 * keys with no registry entry are dropped.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.veltalix.proto.AccountSummary
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType

/**
 * newInstance builds this with the default parser and the shared AppAuthenticationParams; the
 * internal constructor lets code in the same module pass in other collaborators.
 */
class EnterpriseEnforcementSaver internal constructor(
    private val enforcementParser: EnforcementParser,
    private val appAuthenticationParams: AppAuthenticationParams
) {

    /**
     * A null enforcements message returns before anything is written, so no defaults are stored
     * either. With a non-null message, every registered enforcement is visited and most of them
     * receive either the downloaded value or their default. Only the boolean savers are given
     * settings.
     */
    fun saveEnterpriseEnforcements(enforcements: AccountSummary.Enforcements?, settings: AccountSummary.Settings) {
        if (enforcements == null) {
            return
        }

        // A new persister is made for each call; it has no fields, so nothing carries over between
        // calls.
        val enforcementPersister = Persister()

        val downloadedEnforcements = enforcementParser.parseEnterpriseEnforcements(enforcements)
        val booleanEnforcements = downloadedEnforcements.booleanEnforcements
        val longEnforcements = downloadedEnforcements.longEnforcements

        val stringEnforcements = downloadedEnforcements.stringEnforcements
        val jsonEnforcements = downloadedEnforcements.jsonEnforcements
        // JSON enforcements are saved through the string savers
        val fullStringEnforcements = mutableMapOf<String, AccountSummary.KeyValue>().apply {
            putAll(stringEnforcements)
            // The order of the putAll calls matters for duplicate keys: a key present in both maps
            // keeps the JSON entry, because the second putAll overwrites the first.
            putAll(jsonEnforcements)
        }

        // Passes run long, then boolean, then string. The registries have no key in common, but
        // requireTwoFactor also writes twoFactorRequiredSetting during the boolean pass.
        saveLongEnforcements(longEnforcements, enforcementPersister)
        saveBooleanEnforcements(booleanEnforcements, settings, enforcementPersister)
        saveStringEnforcements(fullStringEnforcements, enforcementPersister)
    }

    /**
     * The loop runs over the registry's keys, not over the downloaded map. Each registered
     * enforcement is therefore visited once even when the download lacks it, in which case its
     * saver sees null. Downloaded keys outside the registry are ignored. mapOf keeps insertion
     * order, so requireTwoFactor is handled before the twoFactorRequiredSetting entry.
     */
    private fun saveBooleanEnforcements(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueBoolean?>,
        settings: AccountSummary.Settings,
        enforcementPersister: EnforcementPersister
    ) {
        for (enforcement in EnterpriseEnforcementsBoolean.keys) {
            // Downloaded maps are keyed by the enforcement's keyName string, not by the
            // Enforcement value itself.
            val keyValueBoolean = downloadedEnforcements[enforcement.keyName]
            // The key came from this same map, so the lookup finds a saver; the ?. only answers
            // the nullable return type of Map.get.
            val saver = EnterpriseEnforcementsBoolean[enforcement]
            saver?.saveEnforcement(enforcement, keyValueBoolean, settings, enforcementPersister, appAuthenticationParams)
        }
    }

    /**
     * Same walk as the boolean pass, over the long registry; long savers are not given settings.
     */
    private fun saveLongEnforcements(
        downloadedEnforcements: Map<String, AccountSummary.KeyValueLong?>,
        enforcementPersister: EnforcementPersister
    ) {
        for (enforcement in EnterpriseEnforcementsLong.keys) {
            val keyValueLong = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsLong[enforcement]
            saver?.saveEnforcement(enforcement, keyValueLong, enforcementPersister)
        }
    }

    /**
     * Fed with the merged string and JSON map, so a JSON enforcement is saved only if this string
     * registry lists it.
     */
    private fun saveStringEnforcements(
        downloadedEnforcements: Map<String, AccountSummary.KeyValue?>,
        enforcementPersister: EnforcementPersister
    ) {
        for (enforcement in EnterpriseEnforcementsString.keys) {
            val stringValue = downloadedEnforcements[enforcement.keyName]
            val saver = EnterpriseEnforcementsString[enforcement]
            saver?.saveEnforcement(enforcement, stringValue, enforcementPersister)
        }
    }

    /**
     * Each overload forwards unchanged to EnforcementUtil.saveEnforcement; Kotlin picks the
     * overload from the static type of value at the call site.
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

    /**
     * This is the only write path the savers below use; they never call EnforcementUtil directly,
     * so a different persister changes where every value goes.
     */
    internal interface EnforcementPersister {
        fun save(enforcement: Enforcement, value: Boolean)
        fun save(enforcement: Enforcement, value: Long)
        fun save(enforcement: Enforcement, value: String)
    }

    /**
     * Each boolean enforcement has one implementation. keyValueBoolean is null when the download
     * has no entry for the enforcement's keyName. Every saver is given settings and
     * appAuthenticationParams, whether or not it reads them.
     */
    internal interface BooleanEnforcementSaver {
        fun saveEnforcement(
            enforcement: Enforcement,
            keyValueBoolean: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            enforcementPersister: EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        )
    }

    /**
     * A null keyValueLong means the enforcement was absent from the download.
     */
    internal interface LongEnforcementSaver {
        fun saveEnforcement(
            enforcement: Enforcement,
            keyValueLong: AccountSummary.KeyValueLong?,
            enforcementPersister: EnforcementPersister
        )
    }

    /**
     * Also used for JSON enforcements, which arrive here as the raw string in keyValue.
     */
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
         * Callers outside the module use this, since the constructor is internal.
         */
        fun newInstance(): EnterpriseEnforcementSaver {
            return EnterpriseEnforcementSaver(DefaultEnforcementParser(), AppAuthenticationParams.INSTANCE)
        }
    }
}

/**
 * Entries either fall back to the enforcement's defaultValue when it is absent from the download,
 * or skip the write. A cast such as as Long requires defaultValue to hold exactly that type;
 * otherwise it throws, and the exception leaves saveEnterpriseEnforcements before the later passes
 * run.
 */
@JvmField
internal val EnterpriseEnforcementsLong: Map<Enforcement, EnterpriseEnforcementSaver.LongEnforcementSaver> = mapOf(
    Enforcement.logoutTimerMax to object : EnterpriseEnforcementSaver.LongEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueLong?,
            persister: EnterpriseEnforcementSaver.EnforcementPersister
        ) {
            // A missing entry still produces a write, of the default. For example, null gives
            // defaultValue, and a downloaded value of 300 gives 300.
            val value = keyValue?.value ?: Enforcement.logoutTimerMax.defaultValue as Long
            persister.save(enforcement, value)
        }
    },
    Enforcement.minPBKDF2Iterations to object : EnterpriseEnforcementSaver.LongEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueLong?,
            persister: EnterpriseEnforcementSaver.EnforcementPersister
        ) {
            // Unlike the timer above, a missing entry writes nothing here, so this pass stores no
            // default for the enforcement.
            if (keyValue != null) {
                persister.save(enforcement, keyValue.value)
            }
        }
    },
    Enforcement.daysBeforeDeletedRecordsClearedPerm to object : EnterpriseEnforcementSaver.LongEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueLong?,
            persister: EnterpriseEnforcementSaver.EnforcementPersister
        ) {
            val value = keyValue?.value ?: Enforcement.daysBeforeDeletedRecordsClearedPerm.defaultValue as Long
            persister.save(enforcement, value)
        }
    },
)

/**
 * twoFactorExpiration writes on every call, using the downloaded string or its default;
 * generatedPasswordComplexity writes only when present.
 */
@JvmField
internal val EnterpriseEnforcementsString: Map<Enforcement, EnterpriseEnforcementSaver.StringEnforcementSaver> = mapOf(
    Enforcement.twoFactorExpiration to object : EnterpriseEnforcementSaver.StringEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValue?,
            persister: EnterpriseEnforcementSaver.EnforcementPersister
        ) {
            // as String requires twoFactorExpiration's defaultValue to be a String.
            val value = keyValue?.value ?: Enforcement.twoFactorExpiration.defaultValue as String
            persister.save(enforcement, value)
        }
    },
    Enforcement.generatedPasswordComplexity to object : EnterpriseEnforcementSaver.StringEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValue?,
            persister: EnterpriseEnforcementSaver.EnforcementPersister
        ) {
            // The raw string is stored as-is; nothing here checks its content, including entries
            // that came from the JSON map.
            if (keyValue != null) {
                persister.save(enforcement, keyValue.value)
            }
        }
    }
)

/**
 * Most entries follow one pattern: the downloaded value if present, else the enforcement's Boolean
 * default. requireTwoFactor also derives twoFactorRequiredSetting, and twoFactorRequiredSetting's
 * own entry writes nothing.
 */
@JvmField
internal val EnterpriseEnforcementsBoolean: Map<Enforcement, EnterpriseEnforcementSaver.BooleanEnforcementSaver> = mapOf(
    Enforcement.restrictOfflineAccess to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            // Here and in every entry below, as Boolean requires the enforcement's defaultValue to
            // be a Boolean; a null or another type throws and stops the remaining saves.
            val value = keyValue?.value ?: Enforcement.restrictOfflineAccess.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictSharingAll to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictSharingAll.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.requireTwoFactor to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.requireTwoFactor.defaultValue as Boolean
            // requireTwoFactor is stored first; the derived flag below depends on the same value.
            persister.save(enforcement, value)
            // settings.channel is mapped to a TwoFactorAuthenticationType. The derived flag is
            // true only when requireTwoFactor is on and that type is NONE. For example,
            // required=true with NONE gives true, required=true with any other type gives false,
            // and required=false gives false whatever the channel.
            val authenticationType = TwoFactorAuthenticationType.getAuthenticationType(settings.channel)
            val required2faSetting =
                    value && authenticationType == TwoFactorAuthenticationType.NONE
            // The flag is written here rather than by its own entry, so it is recomputed on every
            // sync, and any downloaded value for it is never stored.
            persister.save(Enforcement.twoFactorRequiredSetting, required2faSetting)
        }
    },
    Enforcement.twoFactorRequiredSetting to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            // Saved by the requireTwoFactor saver.
        }
    },
    Enforcement.restrictFileUpload to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictFileUpload.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictSharingEnterprise to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictSharingEnterprise.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictMobileAccess to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictMobileAccess.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictFingerprint to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictFingerprint.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictEmailChange to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictEmailChange.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.sendBreachWatchEvents to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.sendBreachWatchEvents.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelPush to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictTwoFactorChannelPush.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelText to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictTwoFactorChannelText.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelDuo to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictTwoFactorChannelDuo.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelRsa to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictTwoFactorChannelRsa.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelGoogle to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictTwoFactorChannelGoogle.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictCreateIdentityPaymentRecords to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.restrictCreateIdentityPaymentRecords.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.maskNotes to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.maskNotes.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.maskCustomFields to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            val value = keyValue?.value ?: Enforcement.maskCustomFields.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.maskPasswords to object : EnterpriseEnforcementSaver.BooleanEnforcementSaver {
        override fun saveEnforcement(
            enforcement: Enforcement,
            keyValue: AccountSummary.KeyValueBoolean?,
            settings: AccountSummary.Settings,
            persister: EnterpriseEnforcementSaver.EnforcementPersister,
            appAuthenticationParams: AppAuthenticationParams
        ) {
            // maskPasswords is last in iteration order, so it is the final boolean write before
            // the string pass begins.
            val value = keyValue?.value ?: Enforcement.maskPasswords.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    }
)
