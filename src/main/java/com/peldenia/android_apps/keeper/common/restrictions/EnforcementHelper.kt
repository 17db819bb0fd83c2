/*
 * Reads enforcement values from the encrypted Settings store, falling back to each enforcement's
 * default value. It also passes newly downloaded account summary enforcements to exactly one
 * saver. In a managed profile, the app-restrictions saver handles them. Otherwise only enterprise
 * licenses save enforcements, and other accounts save nothing.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountType
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.veltalix.proto.AccountSummary

class EnforcementHelper(private val settings: Settings, context: Context) {
    companion object {
        @JvmStatic
        fun newInstance(context: Context): EnforcementHelper {
            val settings = Settings(Database.getDB(context.applicationContext),
                EncrypterFactory)
            return EnforcementHelper(settings, context)
        }
    }

    /**
     * Only the application context is kept, so the helper does not hold on to an activity.
     */
    private val applicationContext = context.applicationContext

    fun getBoolean(enforcement: Enforcement): Boolean {
        // The cast throws ClassCastException if this enforcement's default is not a Boolean, so
        // pass only boolean enforcements here; getLong has the same rule for Long.
        return settings.getBoolean(enforcement.name, enforcement.defaultValue as Boolean)
    }

    fun getLong(enforcement: Enforcement): Long {
        return settings.getLong(enforcement.name, enforcement.defaultValue as Long)
    }

    fun saveEnforcements(elements: AccountSummary.AccountSummaryElements) {
        // The managed-profile check comes first, so there the enterprise path is skipped even for
        // enterprise licenses. If RestrictionSaver.newInstance returns null, nothing is saved.
        if (inManagedProfile()) {
            RestrictionSaver.newInstance(applicationContext)?.saveAppRestrictions(elements.enforcements, elements.settings)
        } else if (AccountType.isEnterpriseAccount(elements.license)) {
            EnterpriseEnforcementSaver.newInstance().saveEnterpriseEnforcements(elements.enforcements, elements.settings)
        }
    }

    private fun inManagedProfile(): Boolean {
        return AppRestrictionsLoader.isInManagedProfile(applicationContext)
    }
}
