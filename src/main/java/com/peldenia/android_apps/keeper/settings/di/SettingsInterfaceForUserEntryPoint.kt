/*
 * Lets code that Hilt does not inject fetch the SettingsInterfaceForUser bound in the singleton
 * component, for example through EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.settings.di

import com.peldenia.android_apps.keeper.settings.SettingsInterfaceForUser
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SettingsInterfaceForUserEntryPoint {
    /**
     * A SettingsInterfaceForUser binding must exist in SingletonComponent, or Dagger fails the
     * build.
     */
    fun settingsInterfaceForUser(): SettingsInterfaceForUser
}
