/*
 * Builds EnforcementsInterface objects backed by EnforcementHelper, either from a
 * SettingsInterface the caller supplies or from settings loaded through SettingsProvider. Both
 * paths pass the stored context to the helper.
 */
package com.peldenia.android_apps.keeper.common.enforcement

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementInterfaceProvider
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider

class EnforcementInterfaceProviderImpl(val context: Context) :
    EnforcementInterfaceProvider {

    override fun createWithSettings(settingsInterface: SettingsInterface): EnforcementsInterface {
        return EnforcementHelper(settingsInterface, context)
    }

    override fun createDefault(): EnforcementsInterface {
        // SettingsProvider gets the application context, not the stored one, and the !! throws if
        // that is null.
        val settings = SettingsProvider(context.applicationContext!!).getSettings()
        return EnforcementHelper(settings, context)
    }
}
