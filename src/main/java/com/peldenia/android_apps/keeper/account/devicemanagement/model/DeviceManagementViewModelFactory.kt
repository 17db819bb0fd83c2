/*
 * Builds DeviceManagementViewModel by hand for a ViewModelProvider. It wires each dependency from
 * the Application: a resource provider, the device-management API looked up through a Hilt entry
 * point, the encrypted device token model, the settings store and a date utility.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.account.devicemanagement.di.DeviceManagementApiProvider
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import logging.DebugLogger

class DeviceManagementViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    /**
     * The cast to T cannot be checked at runtime because of generic erasure, so the warning is
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match uses class equality, so a subclass of DeviceManagementViewModel does not pass
        // this check.
        if (modelClass != DeviceManagementViewModel::class.java) {
            DebugLogger.log("unexpected model class ", modelClass)
            return null as T
        }
        // Every call creates fresh dependency objects from the application rather than reusing
        // earlier ones.
        return DeviceManagementViewModel(
            resourceProvider = AndroidResourceProvider(application),
            deviceManagementApi = DeviceManagementApiProvider(application).getDeviceManagementApi(),
            encryptedDeviceTokenModel = EncryptedDeviceTokenModel.create(application),
            settingsStore = SettingsProvider(application).getSettings(),
            dateUtil = DateUtil(application)
        ) as T
    }
}
