/*
 * Copies managed app restrictions from the platform RestrictionsManager into stored enforcements.
 * saveAppRestrictions reads the restrictions Bundle once. For each Enforcement key in the
 * AppRestrictionsBoolean and AppRestrictionsLong maps, it reads the value under that key's
 * keyName, looks up the saver for that key and passes it the value together with a Persister. The
 * Persister forwards every write to EnforcementUtil, and newInstance gets the RestrictionsManager
 * from a Context.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import com.veltalix.proto.AccountSummary

class RestrictionSaverK(private val restrictionsManager: RestrictionsManager) {

    fun saveAppRestrictions(enforcements: AccountSummary.Enforcements?, settings: AccountSummary.Settings?) {
        // Nothing is saved when either argument is null, or when the restrictions bundle is null.
        if (settings == null || enforcements == null) return
        val appRestrictions = restrictionsManager.applicationRestrictions ?: return
        // A single Persister instance is shared by every saver pass.
        val persister = Persister()
        saveBooleanRestrictions(appRestrictions, settings, persister)
        saveLongRestrictions(appRestrictions, persister)
        saveBooleanRestrictions(appRestrictions, settings, persister)
    }

    private fun saveBooleanRestrictions(appRestrictions: Bundle, settings: AccountSummary.Settings, persister: Persister) {
        for (enforcement in AppRestrictionsBoolean.keys) {
            // Bundle.getBoolean returns false for a missing key, so containsKey is checked first
            // and an unset restriction reaches the saver as null, not as false.
            val restrictionValue = if (appRestrictions.containsKey(enforcement.keyName)) {
                appRestrictions.getBoolean(enforcement.keyName)
            } else {
                null
            }
            val restrictionSaver = AppRestrictionsBoolean[enforcement]
            // The safe call skips any key that has no saver.
            restrictionSaver?.saveEnforcement(enforcement, restrictionValue, settings, persister)
        }
    }

    private fun saveLongRestrictions(appRestrictions: Bundle, persister: Persister) {
        for (enforcement in AppRestrictionsLong.keys) {
            val restrictionValue = if (appRestrictions.containsKey(enforcement.keyName)) {
                // Values may come typed or as text: Integer 30 gives 30L, "45" gives 45L, and
                // "abc" or a Boolean gives null.
                when (val value = appRestrictions.get(enforcement.keyName)) {
                    is Number -> value.toLong()
                    is String -> value.toLongOrNull()
                    else -> null
                }
            } else {
                null
            }
            val restrictionSaver = AppRestrictionsLong[enforcement]
            restrictionSaver?.saveEnforcement(enforcement, restrictionValue, persister)
        }
    }

    interface RestrictionSaverBoolean {
        fun saveEnforcement(enforcement: Enforcement, restrictionValue: Boolean?, settings: AccountSummary.Settings, persister: RestrictionPersister?)
    }

    interface RestrictionSaverLong {
        fun saveEnforcement(enforcement: Enforcement, value: Long?, persister: RestrictionPersister?)
    }

    /**
     * One overload per value type, so a saver can write any kind of restriction through one
     * object.
     */
    interface RestrictionPersister {
        fun save(enforcement: Enforcement, value: Long)
        fun save(enforcement: Enforcement, value: String)
        fun save(enforcement: Enforcement, value: Boolean)
    }

    /**
     * Writes straight through EnforcementUtil; savers take the interface, so another persister can
     * be passed. The shared saver maps take RestrictionSaver's persister type, which this also is.
     */
    private class Persister : RestrictionPersister, RestrictionSaver.RestrictionPersister {
        override fun save(enforcement: Enforcement, value: Long) {
            EnforcementUtil.saveEnforcement(enforcement, value)
        }

        override fun save(enforcement: Enforcement, value: String) {
            EnforcementUtil.saveEnforcement(enforcement, value)
        }

        override fun save(enforcement: Enforcement, value: Boolean) {
            EnforcementUtil.saveEnforcement(enforcement, value)
        }
    }

    companion object {
        val TAG = RestrictionSaverK::class.java.simpleName

        /**
         * Returns null when no RestrictionsManager is obtained.
         */
        fun newInstance(context: Context): RestrictionSaverK? {
            val restrictionsManager = restrictionsManager(context)
            return if (restrictionsManager != null) {
                RestrictionSaverK(restrictionsManager)
            } else {
                null
            }
        }

        private fun restrictionsManager(context: Context): RestrictionsManager {
            return context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        }
    }
}
