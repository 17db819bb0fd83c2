/*
 * Supplies the KeyManager from getInstance() on every injection; since the provider is unscoped,
 * Hilt caches nothing and defers to that accessor.
 */
package com.peldenia.android_apps.keeper.common.di.util

import com.peldenia.android_apps.keeper.common.util.KeyManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class KeyManagerModule {

    @Provides
    fun provideKeyManager(): KeyManager {
        return KeyManager.getInstance()
    }
}
