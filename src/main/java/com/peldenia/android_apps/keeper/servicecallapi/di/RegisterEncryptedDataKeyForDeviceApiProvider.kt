/*
 * Wraps a Context so callers can fetch RegisterEncryptedDataKeyForDeviceApi without being
 * Hilt-injected themselves. Each call goes through RegisterEncryptedDataKeyForDeviceApiEntryPoint
 * on the application component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.registerencrypteddatakeyfordevice.RegisterEncryptedDataKeyForDeviceApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides RegisterEncryptedDataKeyForDeviceApi through a Hilt entry point.
 */
class RegisterEncryptedDataKeyForDeviceApiProvider (context: Context) {
  /**
   * Only the application context is kept, so a passed-in Activity is not retained by this
   * provider.
   */
  private val appContext = context.applicationContext

  /**
   * The entry point is resolved on every call. Whether repeated calls return the same instance
   * depends on how the API is bound.
   */
  fun getRegisterEncryptedDataKeyForDeviceApi() : RegisterEncryptedDataKeyForDeviceApi {
    return EntryPointAccessors.fromApplication(appContext, RegisterEncryptedDataKeyForDeviceApiEntryPoint::class.java).registerEncryptedDataKeyForDeviceApi()
  }
}
