package com.peldenia.android_apps.keeper.settings

import android.content.Context
import com.peldenia.android_apps.keeper.settings.di.SettingsInterfaceEntryPoint
import com.peldenia.android_apps.keeper.settings.di.SettingsInterfaceForUserEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

/**
 * Service locator of sorts, returning a [SettingsInterface] instance that can be used
 * to send requests to the Settings implementation
 */
class SettingsProvider @Inject constructor(context: Context) {
    /**
     * Only the application context is held, so an Activity passed in is not retained by this
     * provider.
     */
    private val applicationContext: Context = context.applicationContext

    fun getSettings(): SettingsInterface {
        // This is looked up on every call, so callers get whatever the singleton component binds
        // for SettingsInterface.
        return EntryPointAccessors.fromApplication(applicationContext, SettingsInterfaceEntryPoint::class.java).getSettingsInterface()
    }

    /** The settings of another local account, or null when its database is not that user's. */
    fun getSettingsForUser(username: String): SettingsInterface? =
        EntryPointAccessors.fromApplication(applicationContext, SettingsInterfaceForUserEntryPoint::class.java)
            .settingsInterfaceForUser().getSettingsForUsername(username)
}
