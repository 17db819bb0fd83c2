/*
 * Stores device-management app restrictions as enforcements. RestrictionSaver reads the Bundle
 * from Android's RestrictionsManager and walks two registries, AppRestrictionsBoolean and
 * AppRestrictionsLong. Each saver is handed the Bundle value for its keyName, or null when the key
 * is missing, and writes through a RestrictionPersister whose production form forwards to
 * EnforcementUtil.saveEnforcement. Long values are coerced from a Long, an Int or a digit-only
 * String, with the enforcement's default as the fallback. newInstance yields null when the
 * restrictions service is unavailable.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import android.text.TextUtils
import com.veltalix.proto.AccountSummary

internal class RestrictionSaver(private val restrictionsManager: RestrictionsManager) {
    fun saveAppRestrictions(enforcements: AccountSummary.Enforcements?, settings: AccountSummary.Settings?) {
        // Nothing is written if either argument or the restrictions Bundle is null; after that,
        // booleans are handled before longs.
        if (settings == null || enforcements == null) {
            return
        }

        val appRestrictions = restrictionsManager.applicationRestrictions ?: return

        val persister = Persister()
        saveBooleanRestrictions(appRestrictions, settings, persister)
        saveLongRestrictions(appRestrictions, persister)
    }

    private fun saveBooleanRestrictions(
        appRestrictions: Bundle,
        settings: AccountSummary.Settings,
        persister: RestrictionPersister
    ) {
        for (restriction in AppRestrictionsBoolean.keys) {
            // containsKey separates an absent key, which reaches the saver as null, from a present
            // one. A present key holding a non-boolean reads as false through Bundle.getBoolean.
            val restrictionValue = if (appRestrictions.containsKey(restriction.keyName))
                appRestrictions.getBoolean(restriction.keyName)
            else
                null

            val saver = AppRestrictionsBoolean[restriction]
            saver?.saveEnforcement(restriction, restrictionValue, settings, persister)
        }
    }

    private fun saveLongRestrictions(
        appRestrictions: Bundle,
        persister: RestrictionPersister
    ) {
        for (restriction in AppRestrictionsLong.keys) {
            val restrictionValue = if (appRestrictions.containsKey(restriction.keyName))
                // Present keys are coerced to Long; a missing key yields null, so the saver can
                // choose its own fallback.
                parseEnforcementToLong(
                    restriction,
                    appRestrictions[restriction.keyName]
                )
            else
                null

            val saver = AppRestrictionsLong[restriction]
            saver?.saveEnforcement(restriction, restrictionValue, persister)
        }
    }

    private fun parseEnforcementToLong(
        enforcement: Enforcement,
        restrictionValue: Any?
    ): Long {
        // A Long passes through, an Int widens, a String is parsed, and anything else, including a
        // null stored under the key, gets the default.
        return when (restrictionValue) {
            is Long -> restrictionValue
            is Int -> restrictionValue.toLong()
            is String -> parseStringToLong(enforcement, restrictionValue)
            else -> defaultLongValue(enforcement)
        }
    }

    private fun parseStringToLong(
        enforcement: Enforcement,
        value: String
    ): Long {
        // isDigitsOnly rejects signs and spaces, so "-5" or " 7" fall back to the default, while
        // "42" becomes 42. A digit string too long for Long, such as twenty nines, fails
        // toLongOrNull and also gets the default.
        return if (TextUtils.isDigitsOnly(value)) {
            value.toLongOrNull() ?: defaultLongValue(enforcement)
        } else {
            defaultLongValue(enforcement)
        }
    }

    /**
     * This parses the string form of defaultValue, so that value must print as a whole number, or
     * toLong throws NumberFormatException.
     */
    private fun defaultLongValue(enforcement: Enforcement) = enforcement.defaultValue.toString().toLong()

    private class Persister : RestrictionPersister {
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

    internal interface RestrictionSaverBoolean {
        fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister
        )
    }

    internal interface RestrictionSaverLong {
        fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Long?,
            persister: RestrictionPersister
        )
    }

    internal interface RestrictionPersister {
        fun save(enforcement: Enforcement, value: Boolean)
        fun save(enforcement: Enforcement, value: Long)
        fun save(enforcement: Enforcement, value: String)
    }

    companion object {
        val TAG: String = RestrictionSaver::class.java.simpleName

        /**
         * Returns null when the system gives no RestrictionsManager, so callers must handle a
         * missing saver.
         */
        fun newInstance(context: Context): RestrictionSaver? {
            return restrictionsManager(context)?.let {
                RestrictionSaver(it)
            }
        }

        private fun restrictionsManager(context: Context): RestrictionsManager? {
            return context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
        }
    }
}
