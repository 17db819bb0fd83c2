/*
 * Applies account-summary enforcements to the current settings and exposes typed reads and writes
 * of stored enforcement values. applyEnforcements first clears a set restrictMobileAccess flag. It
 * then passes the enforcements to an app-restrictions saver when any restrictions exist, or
 * otherwise to the enterprise saver for enterprise licenses. Reads fall back to each enforcement's
 * default when nothing is stored.
 */
package com.peldenia.android_apps.keeper.enforcementimpl

import android.content.Context
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface
import com.peldenia.android_apps.keeper.enforcementapi.di.AppRestrictionsLoaderProvider
import com.peldenia.android_apps.keeper.enforcementapi.di.EnterpriseEnforcementSaverProvider
import com.peldenia.android_apps.keeper.enforcementimpl.restrictions.RestrictionSaverImpl
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary

class StatelessEnforcementHelper(context: Context,
                                 private val settingsProvider: SettingsProvider) : EnforcementsInterface {

    /**
     * Keeps the application context rather than the one passed in, so this helper does not hold on
     * to a shorter-lived context.
     */
    private val context: Context = context.applicationContext

    override fun applyEnforcements(elements: AccountSummary.AccountSummaryElements,
                                   twoFactorChannelInfo: List<*>) {
        val restrictMobileAccess = Enforcement.restrictMobileAccess
        // Clearing happens before either saver runs, so when neither branch applies the flag stays
        // false.
        if (getBooleanValue(restrictMobileAccess)) {
            setBooleanValue(restrictMobileAccess, false)
        }
        if (isAppRestrictionsEnabled()) {
            // If no restriction saver can be created, the method returns without trying the
            // enterprise path.
            val restrictionSaver = RestrictionSaverImpl.create(context) ?: return
            restrictionSaver.save(elements.enforcements, elements.settings, twoFactorChannelInfo)
        } else if (AccountType.isEnterpriseAccount(elements.license)) {
            EnterpriseEnforcementSaverProvider(context)
                .provideEnterpriseEnforcementSaver()
                .save(elements.enforcements, elements.settings, twoFactorChannelInfo)
        }
    }

    override fun getLongValue(enforcement: Enforcement): Long {
        return settings.getLong(enforcement.name, enforcement.defaultValue() as Long)
    }

    override fun setBooleanValue(enforcement: Enforcement, value: Boolean) {
        settings.save(enforcement.name, value)
    }

    override fun getBooleanValue(enforcement: Enforcement): Boolean {
        return settings.getBoolean(enforcement.name, enforcement.defaultValue() as Boolean)
    }

    /**
     * Fetched from the provider on every access, so each read and write uses whatever settings the
     * provider returns at that moment.
     */
    private val settings: SettingsInterface
        get() = settingsProvider.getSettings()

    private fun isAppRestrictionsEnabled(): Boolean {
        return AppRestrictionsLoaderProvider(context).provideAppRestrictionsLoader().hasRestrictions()
    }

}
