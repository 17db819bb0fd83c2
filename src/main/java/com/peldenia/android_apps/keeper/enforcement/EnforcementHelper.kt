/*
 * Reads and writes single enforcement values through a SettingsInterface, keyed by the
 * enforcement's name, and falls back to each enforcement's own default. It also routes a
 * downloaded account summary to one of two savers: the managed-profile restriction saver or the
 * enterprise saver.
 */
package com.peldenia.android_apps.keeper.enforcement

import android.content.Context
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.enforcement.restrictions.AppRestrictionsLoader
import com.peldenia.android_apps.keeper.enforcement.restrictions.RestrictionSaver
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import javax.inject.Inject

class EnforcementHelper @Inject constructor(private val settings: SettingsInterface, context: Context) {
    companion object {
        @JvmStatic
        fun newInstance(context: Context): EnforcementHelper {
            val settings = SettingsProvider(context).getSettings()
            return EnforcementHelper(settings, context)
        }

        /** [newInstance] under the name that the granular helpers call. */
        @JvmStatic
        fun getInstance(context: Context): EnforcementHelper = newInstance(context)
    }
    /**
     * Only the application context is kept. The managed-profile check and both savers receive it.
     */
    private val applicationContext = context.applicationContext

    /**
     * defaultValue is cast to the getter's type. An enforcement whose default is of another type,
     * or is null, throws ClassCastException or NullPointerException here.
     */
    fun getString(enforcement: Enforcement): String =
        settings.getString(enforcement.name, enforcement.defaultValue as String)

    fun getBoolean(enforcement: Enforcement): Boolean =
        settings.getBoolean(enforcement.name, enforcement.defaultValue as Boolean)

    fun getLong(enforcement: Enforcement): Long =
        settings.getLong(enforcement.name, enforcement.defaultValue as Long)

    fun getInt(enforcement: Enforcement): Int =
        settings.getInt(enforcement.name, enforcement.defaultValue as Int)

    fun saveEnforcement(enforcement: Enforcement, value: Int) {
        settings.save(enforcement.name, value)
    }

    /**
     * The managed-profile check comes first, so inside a managed profile the enterprise path is
     * never taken, even for an enterprise license. When neither case applies, nothing is saved.
     */
    fun saveEnforcements(elements: AccountSummary.AccountSummaryElements, twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>) {
        if (inManagedProfile()) {
            val saver = RestrictionSaver.newInstance(applicationContext)
            // RestrictionSaver.newInstance can return null; in that case this call writes nothing.
            saver?.saveAppRestrictions(
                elements.enforcements,
                elements.settings,
                twoFactorChannelInfo,
            )
        } else if (AccountType.isEnterpriseAccount(elements.license)) {
            val saver = EnterpriseEnforcementSaver.newInstance(applicationContext)
            saver.saveEnterpriseEnforcements(
                elements.enforcements,
                elements.settings,
                twoFactorChannelInfo,
            )
        }
    }

    private fun inManagedProfile() = AppRestrictionsLoader.isInManagedProfile(applicationContext)
}
