/*
 * Copies the device's managed-configuration values into app settings, one Enforcement at a time.
 * Boolean enforcements are driven by the AppRestrictionsBoolean table and long ones by
 * AppRestrictionsLong. Each table entry decides what to store when the bundle lacks its key:
 * boolean entries fall back to the enforcement default, while long entries skip the write. All
 * writes go through a Persister keyed by the enforcement name. The boolean pass runs first, then
 * the long pass, sharing one persister. Long values arriving as Int or digit strings are
 * converted, and anything else falls back to the default.
 */
package com.peldenia.android_apps.keeper.enforcement.restrictions

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import android.text.TextUtils
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import com.peldenia.android_apps.keeper.enforcement.restrictions.RestrictionSaver.RestrictionPersister
import com.peldenia.android_apps.keeper.enforcement.restrictions.RestrictionSaver.RestrictionSaverBoolean
import com.peldenia.android_apps.keeper.enforcement.restrictions.RestrictionSaver.RestrictionSaverLong
import com.veltalix.proto.Authentication.TwoFactorChannelInfo

class RestrictionSaver(
    private val restrictionsManager: RestrictionsManager,
    private val settingsInterface: SettingsInterface,
) {
    /**
     * Writes nothing unless both protos are non-null and the platform returns a bundle. Only the
     * null check reads enforcements; every stored value comes from the bundle, the enforcement
     * defaults, or the two-factor list.
     */
    fun saveAppRestrictions(
        enforcements: AccountSummary.Enforcements?,
        settings: AccountSummary.Settings?,
        twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
    ) {
        if (settings == null || enforcements == null) return
        val appRestrictions = restrictionsManager.applicationRestrictions ?: return

        // One persister serves both passes, so every write lands in the same settings store.
        val persister = Persister(settingsInterface)

        saveBooleanRestrictions(appRestrictions, settings, persister, twoFactorChannelInfo)
        saveLongRestrictions(appRestrictions, persister)
    }

    private fun saveBooleanRestrictions(
        appRestrictions: Bundle,
        accountSettings: AccountSummary.Settings,
        persister: RestrictionPersister,
        twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
    ) {
        // A missing key becomes null so the table entry can apply its default. A present key is
        // read with Bundle.getBoolean, which yields false when the stored value is not a Boolean.
        // The map lookup uses the same key set being iterated, so it finds an entry for every key.
        for (enforcement in AppRestrictionsBoolean.keys) {
            val restrictionValue: Boolean? =
                if (appRestrictions.containsKey(enforcement.keyName)) {
                    appRestrictions.getBoolean(enforcement.keyName)
                } else {
                    null
                }
            AppRestrictionsBoolean[enforcement]?.saveEnforcement(
                enforcement,
                restrictionValue,
                accountSettings,
                persister,
                twoFactorChannelInfo,
            )
        }
    }

    private fun saveLongRestrictions(
        appRestrictions: Bundle,
        persister: RestrictionPersister,
    ) {
        // A missing key becomes null, and every long entry then skips the write, keeping the
        // previously stored value. A present key always yields a number, because parsing falls
        // back to the default.
        for (enforcement in AppRestrictionsLong.keys) {
            val restrictionValue: Long? =
                if (appRestrictions.containsKey(enforcement.keyName)) {
                    parseEnforcementToLong(enforcement, appRestrictions[enforcement.keyName])
                } else {
                    null
                }
            AppRestrictionsLong[enforcement]?.saveEnforcement(enforcement, restrictionValue, persister)
        }
    }

    /**
     * Accepts Long as-is and widens Int; strings are parsed, and any other type takes the default.
     * For example, Long 300 gives 300, Int 5 gives 5, "900" gives 900, and Boolean true gives the
     * enforcement default.
     */
    private fun parseEnforcementToLong(
        enforcement: Enforcement,
        restrictionValue: Any?,
    ): Long =
        if (restrictionValue is Long) {
            restrictionValue
        } else if (restrictionValue is Int) {
            restrictionValue.toLong()
        } else if (restrictionValue is String) {
            parseStringToLong(enforcement, restrictionValue)
        } else {
            defaultLongValue(enforcement)
        }

    private fun parseStringToLong(
        enforcement: Enforcement,
        restrictionValue: String,
    ): Long =
        if (TextUtils.isDigitsOnly(restrictionValue)) {
            try {
                restrictionValue.toLong()
            } catch (e: NumberFormatException) {
                defaultLongValue(enforcement)
            }
        } else {
            defaultLongValue(enforcement)
        }

    /**
     * Requires the enforcement's defaultValue to print as a whole number; any other default makes
     * toLong throw here.
     */
    private fun defaultLongValue(enforcement: Enforcement): Long = enforcement.defaultValue.toString().toLong()

    /**
     * restrictionValue is null when the bundle lacks the key. Implementations receive the account
     * settings and two-factor channel list so an entry can derive extra settings, as the
     * requireTwoFactor entry does.
     */
    interface RestrictionSaverBoolean {
        fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
        )
    }

    /**
     * value is null when the bundle lacks the key, and implementations decide whether null means
     * "leave the stored value alone".
     */
    interface RestrictionSaverLong {
        fun saveEnforcement(
            enforcement: Enforcement,
            value: Long?,
            persister: RestrictionPersister,
        )
    }

    /**
     * Stores each value under enforcement.name, not under the bundle's keyName, so the settings
     * key and the managed-configuration key are separate strings.
     */
    private class Persister(
        private val settingsInterface: SettingsInterface,
    ) : RestrictionPersister {
        override fun save(
            enforcement: Enforcement,
            value: Long,
        ) {
            settingsInterface.save(enforcement.name, value)
        }

        override fun save(
            enforcement: Enforcement,
            value: String,
        ) {
            settingsInterface.save(enforcement.name, value)
        }

        override fun save(
            enforcement: Enforcement,
            value: Boolean,
        ) {
            settingsInterface.save(enforcement.name, value)
        }
    }

    /**
     * Kotlin picks the overload by the static type of the value, so a Boolean? must be unwrapped
     * before calling save.
     */
    interface RestrictionPersister {
        fun save(
            enforcement: Enforcement,
            value: Long,
        )

        fun save(
            enforcement: Enforcement,
            value: String,
        )

        fun save(
            enforcement: Enforcement,
            value: Boolean,
        )
    }

    companion object {
        private const val TAG = "RestrictionSaver"

        /**
         * Returns null when the platform provides no RestrictionsManager, so callers must handle
         * that case before saving.
         */
        fun newInstance(context: Context): RestrictionSaver? {
            val restrictionsManager = restrictionsManager(context) ?: return null
            return RestrictionSaver(
                restrictionsManager,
                SettingsProvider(context).getSettings(),
            )
        }

        private fun restrictionsManager(context: Context): RestrictionsManager? =
            context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
    }
}

@JvmField
val AppRestrictionsLong: Map<Enforcement, RestrictionSaverLong> = mapOf(
    Enforcement.logoutTimerMax to object : RestrictionSaverLong {
        override fun saveEnforcement(
            enforcement: Enforcement,
            value: Long?,
            persister: RestrictionPersister
        ) {
            // If the bundle has no logoutTimerMax key, no write happens and any timer saved
            // earlier stays in settings.
            value?.let { longValue ->
                persister.save(enforcement, longValue)
            }
        }
    },
    Enforcement.minPBKDF2Iterations to object : RestrictionSaverLong {
        override fun saveEnforcement(
            enforcement: Enforcement,
            value: Long?,
            persister: RestrictionPersister
        ) {
            value?.let { longValue ->
                persister.save(enforcement, longValue)
            }
        }
    },
    Enforcement.daysBeforeDeletedRecordsClearedPerm to object : RestrictionSaverLong {
        override fun saveEnforcement(
            enforcement: Enforcement,
            value: Long?,
            persister: RestrictionPersister
        ) {
            value?.let { longValue ->
                persister.save(enforcement, longValue)
            }
        }
    }
)

/**
 * Every entry except twoFactorRequiredSetting writes on each save, using the bundle value or else
 * the enforcement's defaultValue cast to Boolean. That cast throws if the default is not a
 * Boolean. mapOf keeps insertion order, so entries run top to bottom.
 */
@JvmField
val AppRestrictionsBoolean: Map<Enforcement, RestrictionSaverBoolean> = mapOf(
    Enforcement.restrictOfflineAccess to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictOfflineAccess.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictSharingAll to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictSharingAll.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.requireTwoFactor to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Records whether two-factor is still to be set up. It is true only when two-factor is
            // required and the account has no channels. For example, required with an empty list
            // gives true, required with one channel gives false, and not required gives false for
            // any list.
            val value = restrictionValue ?: Enforcement.requireTwoFactor.defaultValue as Boolean
            persister.save(enforcement, value)
            persister.save(Enforcement.twoFactorRequiredSetting, value && twoFactorChannelInfo.isEmpty())
        }
    },
    Enforcement.twoFactorRequiredSetting to object : RestrictionSaverBoolean {
        // Doing nothing here keeps the value derived above from being overwritten, whatever the
        // map order. Any value the bundle holds under this key is ignored.
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Saved together with requireTwoFactor
        }
    },
    Enforcement.restrictFileUpload to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Unlike the long entries, a key removed from the managed configuration resets the
            // setting to its default rather than keeping the last value.
            val value = restrictionValue ?: Enforcement.restrictFileUpload.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictSharingEnterprise to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictSharingEnterprise.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictMobileAccess to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictMobileAccess.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictFingerprint to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictFingerprint.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictEmailChange to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictEmailChange.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.sendBreachWatchEvents to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.sendBreachWatchEvents.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelPush to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictTwoFactorChannelPush.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelText to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictTwoFactorChannelText.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelDuo to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictTwoFactorChannelDuo.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelRsa to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictTwoFactorChannelRsa.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelGoogle to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue ?: Enforcement.restrictTwoFactorChannelGoogle.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictTwoFactorChannelSecurityKeys to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The security-key channel restriction follows the same rule: the bundle value if
            // present, else its Boolean default.
            val value = restrictionValue
                ?: Enforcement.restrictTwoFactorChannelSecurityKeys.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictCreateIdentityPaymentRecords to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue
                ?: Enforcement.restrictCreateIdentityPaymentRecords.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.maskNotes to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue
                ?: Enforcement.maskNotes.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.maskCustomFields to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue
                ?: Enforcement.maskCustomFields.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.maskPasswords to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue
                ?: Enforcement.maskPasswords.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictAccountRecovery to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue
                ?: Enforcement.restrictAccountRecovery.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },
    Enforcement.restrictOneTimeShare to object : RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val value = restrictionValue
                ?: Enforcement.restrictOneTimeShare.defaultValue as Boolean
            // As the last entry in this ordered map, this is the final boolean written before the
            // long pass begins.
            persister.save(enforcement, value)
        }
    }
)
