package com.peldenia.android_apps.keeper.settings

interface SettingsInterfaceForUser {
    /**
     * Null when no stored settings belong to that user.
     */
    fun getSettingsForUsername(username: String): SettingsInterface?
}
