/*
 * Stores and reads enforcement values in a settings store keyed by each Enforcement's name, and
 * applies enforcement data from an account summary. applyEnforcements first clears the mobile
 * access restriction flag. It then hands the summary's enforcements and settings to at most one
 * saver: the restriction saver when app restrictions exist, otherwise the enterprise saver for
 * enterprise licenses, and none for other accounts. Savers are built on demand from the
 * application context.
 */
package com.peldenia.android_apps.keeper.enforcementapi

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import android.content.Context

import com.peldenia.android_apps.keeper.enforcementapi.di.AppRestrictionsLoaderProvider
import com.peldenia.android_apps.keeper.enforcementapi.di.EnterpriseEnforcementSaverProvider
import com.peldenia.android_apps.keeper.enforcementapi.di.RestrictionSaverProvider
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary

class EnforcementHelper(
    settings: SettingsInterface,
    context: Context
) : EnforcementsInterface {
    /**
     * Keeping the application context rather than the caller's means a helper does not hold on to
     * an activity.
     */
    private val appContext: Context? = context.applicationContext
    private val settings: SettingsInterface

    init {
        this.settings = settings
    }

    companion object {
        /**
         * Factory method.
         *
         * @param context the application or activity context
         * @return initialized EnforcementHelper instance
         */
        @JvmStatic
        fun create(context: Context): EnforcementHelper {
            val settings: SettingsInterface = SettingsProvider(context).getSettings()
            return EnforcementHelper(settings, context)
        }

        @JvmStatic
        fun getInstance(context: Context): EnforcementHelper = create(context)
    }

    override fun applyEnforcements(
        elements: AccountSummary.AccountSummaryElements,
        twoFactorChannelInfo: List<*>
    ) {
        clearMobileRestriction()
        val appRestrictionsLoader = AppRestrictionsLoaderProvider(appContext!!).provideAppRestrictionsLoader()
        if (appRestrictionsLoader.hasRestrictions()) {
            val restrictionSaver = RestrictionSaverProvider(appContext).provideRestrictionSaver()
            restrictionSaver.save(elements.enforcements, elements.settings, twoFactorChannelInfo)
        } else if (AccountType.isEnterpriseAccount(elements.license)) {
            val enterpriseEnforcementSaver =
                EnterpriseEnforcementSaverProvider(appContext).provideEnterpriseEnforcementSaver()
            enterpriseEnforcementSaver.save(
                elements.enforcements,
                elements.settings,
                twoFactorChannelInfo
            )
        }
    }

    override fun getLongValue(enforcement: Enforcement): Long {
        // The enforcement's default must be a Long; a default of another type makes this cast
        // throw.
        return settings.getLong(enforcement.name, (enforcement.defaultValue() as Long))
    }

    override fun setBooleanValue(enforcement: Enforcement, value: Boolean) {
        settings.save(enforcement.name, value)
    }

    override fun getBooleanValue(enforcement: Enforcement): Boolean {
        return settings.getBoolean(enforcement.name, (enforcement.defaultValue() as Boolean))
    }

    private fun clearMobileRestriction() {
        val mobileRestriction = Enforcement.restrictMobileAccess
        // Writes only when the flag currently reads true, so an already-false value causes no
        // settings write.
        if (!getBooleanValue(mobileRestriction)) {
            return
        }
        setBooleanValue(mobileRestriction, false)
    }

    fun getStringValue(enforcement: Enforcement): String? {
        // The default must be a non-null String; any other default, or null, makes the cast fail.
        return settings.getString(enforcement.name, (enforcement.defaultValue() as String))
    }
}
