/*
 * Hilt module in the singleton component that binds the SecureDeviceStorage interface to the
 * injected EncryptedSharedPrefsDeviceStorage, so consumers depend only on the interface.
 */
package com.peldenia.android_apps.keeper.devicestorage.di

import com.peldenia.android_apps.keeper.devicestorage.EncryptedSharedPrefsDeviceStorage
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DeviceStorageModule {

    /**
     * Returns the injected implementation unchanged, typed as the interface.
     */
    @Provides
    fun providesSecureDeviceStorage(
        deviceStorage: EncryptedSharedPrefsDeviceStorage
    ): SecureDeviceStorage {
        return deviceStorage
    }
}
