/*
 * Fetches SettingsInterfaceForUser through a Hilt entry point tied to the application context,
 * which is kept instead of the context passed in.
 */
package com.peldenia.android_apps.keeper.settings.di

import android.content.Context

import com.peldenia.android_apps.keeper.settings.SettingsInterfaceForUser

import dagger.hilt.android.EntryPointAccessors

class SettingsInterfaceForUserProvider(context: Context) {
    private val applicationContext = context.applicationContext

    fun settingsInterfaceForUser(): SettingsInterfaceForUser {
        return EntryPointAccessors.fromApplication<SettingsInterfaceForUserEntryPoint>(applicationContext)
            .settingsInterfaceForUser()
    }
}
