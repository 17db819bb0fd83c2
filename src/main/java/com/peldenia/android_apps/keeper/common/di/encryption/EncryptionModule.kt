package com.peldenia.android_apps.keeper.common.di.encryption

import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class EncryptionModule {
    /**
     * Exposes EncrypterFactory.INSTANCE under the abstract type that SettingsModule and others
     * depend on.
     */
    @Provides
    fun providesAbstractEncrypterFactory(): AbstractEncrypterFactory {
        return EncrypterFactory.INSTANCE
    }
    @Provides
    fun providesEncrypterCreatorDefault() : EncrypterCreator {
        return EncrypterCreatorImpl()
    }
    @Provides
    fun providesEncrypterCreatorGcm() : EncrypterCreator {
        return GCMEncrypterCreator()

    }
    /**
     * Goes through getInstance() instead of constructing a key holder here.
     */
    @Provides
    fun providesAppClientKey() : AppClientKey {
        return AppClientKey.getInstance()
    }
}
