package com.peldenia.android_apps.keeper.settings

interface SettingsInterfaceForUser {
    /**
     * Username may be null. Which settings that returns is up to the implementation.
     */
    fun settingsFor(username: String?): SettingsInterface
}
