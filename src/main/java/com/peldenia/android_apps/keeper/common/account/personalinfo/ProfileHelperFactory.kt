/*
 * Builds a ProfileHelper backed by a ProfileDataSource, which is wired with the application, an
 * API client that shows no progress, the settings, an optional encrypter and a queue dispatcher.
 * The encrypter is made from the key manager's data key only outside offline mode. An invalid key
 * restarts the app and returns null, so callers must handle a null helper.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo

import com.peldenia.android_apps.keeper.settings.SettingsProvider
import android.app.Application

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException

import javax.inject.Inject

class ProfileHelperFactory @Inject constructor(private val application: Application) {

    fun createProfileHelper(): ProfileHelper? {
        var encrypter: Encrypter? = null
        try {
            // In offline mode the encrypter stays null, and the data source is built without one.
            if (!KeyManager.getInstance().isOfflineMode) {
                encrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().dataKey)
            }
        } catch (e: InvalidKeyException) {
            // Returning null after the restart request means no data source is built with an
            // unusable key.
            EncryptionExceptionUtils.restartApp(application)
            return null
        }
        // Each call creates a new data source and API client, and this factory caches nothing.
        val profileDataSource =
            ProfileDataSource(application, API(application, API.ProgressType.NONE), SettingsProvider(application), encrypter, ProfileQueueDispatcher())
        return ProfileHelper(profileDataSource)
    }
}
