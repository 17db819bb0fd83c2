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

/**
 * Copies managed app restrictions into settings through the per-enforcement savers in
 * AppRestrictionsBoolean and AppRestrictionsLong.
 */
class RestrictionSaver(
    private val restrictionsManager: RestrictionsManager,
    private val settingsInterface: SettingsInterface,
) {
    fun saveAppRestrictions(
        enforcements: AccountSummary.Enforcements?,
        settings: AccountSummary.Settings?,
        twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
    ) {
        // Nothing is written unless the summary carries both settings and enforcements.
        if (settings == null || enforcements == null) return
        val appRestrictions = restrictionsManager.applicationRestrictions ?: return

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
        for (enforcement in AppRestrictionsBoolean.keys) {
            // An absent key becomes null rather than getBoolean's default of false. This lets
            // savers tell "not configured" from an explicit false.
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
     * Managed configuration may deliver a number as Long, Int or String. Any other type falls back
     * to the enforcement default.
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
     * Requires the enforcement's defaultValue to print as a plain integer, for example 15 -> "15"
     * -> 15L.
     */
    private fun defaultLongValue(enforcement: Enforcement): Long = enforcement.defaultValue.toString().toLong()

    interface RestrictionSaverBoolean {
        fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
        )
    }

    interface RestrictionSaverLong {
        fun saveEnforcement(
            enforcement: Enforcement,
            value: Long?,
            persister: RestrictionPersister,
        )
    }

    private class Persister(
        private val settingsInterface: SettingsInterface,
    ) : RestrictionPersister {
        /**
         * Settings are keyed by the enum constant name, not by keyName, which is the restriction
         * bundle key.
         */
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
         * Returns null when the device offers no RestrictionsManager.
         */
        fun newInstance(context: Context): RestrictionSaver? {
            val restrictionsManager = restrictionsManager(context) ?: return null
            return RestrictionSaver(
                restrictionsManager,
                SettingsProvider(context).settings,
            )
        }

        private fun restrictionsManager(context: Context): RestrictionsManager? =
            context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
    }
}
