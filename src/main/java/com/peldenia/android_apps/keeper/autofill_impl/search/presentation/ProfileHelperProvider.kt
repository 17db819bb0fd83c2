/*
 * Builds a ProfileHelper on top of a new ProfileDataSource, with that source's collaborators wired
 * in. Each call to createProfileHelper creates a new SettingsProvider, ProfileQueueDispatcher and
 * data source, so two helpers built by this class share none of these objects.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.settings.SettingsProvider

class ProfileHelperProvider(
    private val context: Context,
    private val api: API,
    private val encrypterFactory: AbstractEncrypterFactory,
    private val keyManager: KeyManager
) {
    fun createProfileHelper(): ProfileHelper {
        // An encrypter is made only when the key manager is unlocked and holds a data key. If it
        // is locked, or unlocked with a null data key, the data source gets null.
        val encrypter: Encrypter? = when {
            !keyManager.isLocked() && keyManager.getDataKey() != null -> {
                encrypterFactory.createEncrypter()
            }
            else -> null
        }

        // A new SettingsProvider is built on every call rather than kept as a field.
        val settingsProvider = SettingsProvider(context)
        val dataSource = ProfileDataSource(
            context,
            api,
            settingsProvider,
            encrypter,
            ProfileQueueDispatcher()
        )
        return ProfileHelper(dataSource)
    }
}
