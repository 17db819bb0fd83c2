/*
 * Provides the settings stores for the singleton component. The app-wide SettingsInterface is a
 * Settings object over the legacy database from Database.getDB, using the encrypter factory that
 * EncryptionModule binds to EncrypterFactory.INSTANCE. The per-user interface is a plain binding
 * to SettingsInterfaceForUserImpl.
 */
package com.peldenia.android_apps.keeper.common.di.database

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SettingsInterfaceForUserImpl
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsInterfaceForUser

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class SettingsModule {
    @Provides
    fun providesSettingsInterface(@ApplicationContext appContext: Context, abstractEncrypterFactory: AbstractEncrypterFactory ) : SettingsInterface{
        // A new Settings object is built at each injection over the handle Database.getDB returns
        // for the application context.
        return Settings(Database.getDB(appContext),abstractEncrypterFactory)
    }

    @Provides
    fun providesSettingsInterfaceForUser(settingsImpl: SettingsInterfaceForUserImpl): SettingsInterfaceForUser = settingsImpl
}
