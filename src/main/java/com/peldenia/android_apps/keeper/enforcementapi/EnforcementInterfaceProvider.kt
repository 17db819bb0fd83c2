package com.peldenia.android_apps.keeper.enforcementapi

import com.peldenia.android_apps.keeper.settings.SettingsInterface

/**
 * Builds an EnforcementsInterface either over the default settings store or over one the caller
 * supplies.
 */
interface EnforcementInterfaceProvider {
    /**
     * Returns an instance of the primary enforcement interface
     * utilizing default SettingsInterface.
     * @return EnforcementsInterface instance
     */
    fun createDefault(): EnforcementsInterface

    /**
     * Returns an instance of the primary enforcement interface with SettingsInterface.
     * @param settings custom SettingsInterface to be used.
     * @return EnforcementsInterface instance
     */
    fun createWithSettings(settings: SettingsInterface): EnforcementsInterface
}
