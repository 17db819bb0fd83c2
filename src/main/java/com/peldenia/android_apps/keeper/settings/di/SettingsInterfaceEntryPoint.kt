/*
 * Hilt entry point on the singleton component, letting code outside injection fetch the shared
 * SettingsInterface.
 */
package com.peldenia.android_apps.keeper.settings.di

import com.peldenia.android_apps.keeper.settings.SettingsInterface
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SettingsInterfaceEntryPoint {
    fun getSettingsInterface(): SettingsInterface
}
