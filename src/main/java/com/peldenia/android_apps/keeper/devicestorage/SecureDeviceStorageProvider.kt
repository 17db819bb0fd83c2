/*
 * Hands out the storage implementation, building a new encrypted-preferences instance on each
 * call.
 */
package com.peldenia.android_apps.keeper.devicestorage

import android.content.Context

object SecureDeviceStorageProvider {

    fun getSecureDeviceStorage(context: Context): SecureDeviceStorage {
        return EncryptedSharedPrefsDeviceStorage(context)
    }
}
