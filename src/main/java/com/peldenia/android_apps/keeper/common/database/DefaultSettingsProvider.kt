/*
 * Supplies Settings built from the Database opened on the application context and the shared
 * encrypter factory instance.
 */
package com.peldenia.android_apps.keeper.common.database

import android.content.Context

import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class DefaultSettingsProvider(context: Context) : SettingsProvider {

    private val applicationContext: Context =
        context.applicationContext

    /**
     * A new Settings object is made on every call.
     */
    override fun getSettings(): Settings {
        return Settings(
            Database.getDB(applicationContext),
            EncrypterFactory.INSTANCE
        )
    }
}
