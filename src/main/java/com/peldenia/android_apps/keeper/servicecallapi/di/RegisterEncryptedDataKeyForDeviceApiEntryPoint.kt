/*
 * Makes RegisterEncryptedDataKeyForDeviceApi available from the SingletonComponent.
 * RegisterEncryptedDataKeyForDeviceApiProvider reads it through this interface when it starts from
 * a plain Context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.registerencrypteddatakeyfordevice.RegisterEncryptedDataKeyForDeviceApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RegisterEncryptedDataKeyForDeviceApiEntryPoint {
  /**
   * api to be returned via RegisterEncryptedDataKeyForDeviceApiProvider
   */
  fun registerEncryptedDataKeyForDeviceApi() : RegisterEncryptedDataKeyForDeviceApi
}
