/*
 * Builds a ProfileHelper over a ProfileDataSource wired with the API, settings, a queue dispatcher
 * and an optional data-key encrypter.
 */
package com.peldenia.android_apps.keeper.common.di.profile

import android.content.Context

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.settings.SettingsProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ProfileModule {

    @Provides
    fun providesProfileHelper(
        @ApplicationContext appContext: Context,
        api: API,
        abstractEncrypterFactory: AbstractEncrypterFactory,
        keyManager: KeyManager
    ): ProfileHelper {
        // The encrypter is given only when not in offline mode and a data key is present;
        // otherwise the data source gets null. The check runs once per provision, so a helper
        // built before the key exists keeps null.
        val encrypter = if (!keyManager.isOfflineMode && keyManager.dataKey != null) {
            abstractEncrypterFactory.dataKeyEncrypter
        } else {
            null
        }
        return ProfileHelper(
            ProfileDataSource(
                appContext,
                api,
                SettingsProvider(appContext),
                encrypter,
                ProfileQueueDispatcher()
            )
        )
    }
}
