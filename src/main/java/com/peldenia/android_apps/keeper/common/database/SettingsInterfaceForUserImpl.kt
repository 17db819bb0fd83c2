/*
 * Returns a settings store for a given user: the app-wide settings when that user is the logged-in
 * account, and otherwise that user's own database once it is checked to belong to them. The other
 * user's database is opened here. It is handed back inside the returned Settings, or closed when
 * the check fails.
 */
package com.peldenia.android_apps.keeper.common.database

import android.content.Context
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsInterfaceForUser
import com.peldenia.android_apps.keeper.settings.di.SettingsInterfaceEntryPoint
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SettingsInterfaceForUserImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loginStatus: LoginStatus,
) : SettingsInterfaceForUser {
    override fun getSettingsForUsername(username: String): SettingsInterface? {
        // The account name is compared exactly here, before any lowercasing.
        if (loginStatus.getAccountName(context) == username) {
            return getEntryPointSettings()
        }

        val lowercaseUsername = username.lowercase()
        val dbName = Database.getDbNameForUser(lowercaseUsername)
        val sd = DatabaseHelper(context.applicationContext, dbName).writableDatabase
        val settings = Settings(sd, EncrypterFactory)
        val storedEmail = settings.getString("email_address")
        if (lowercaseUsername != storedEmail) {
            sd.close()
            return null
        }
        return settings
    }

    fun getEntryPointSettings(): SettingsInterface {
        val settingsEntryPoint = EntryPointAccessors.fromApplication(
            context,
            SettingsInterfaceEntryPoint::class.java
        )
        return settingsEntryPoint.getSettingsInterface()
    }
}
