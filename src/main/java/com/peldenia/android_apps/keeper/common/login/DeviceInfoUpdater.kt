/*
 * Keeps the server's record of this device's name in step with the system device name.
 * syncDeviceInfo sends a full device update while the passwords-imported flag is not true. It
 * sends a rename only when the flag is true and the system name differs from the stored one. Both
 * calls use the token from a successful EncryptedDeviceTokenModel result and change local settings
 * only on a success result.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi
import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameResult
import com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi
import com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateResult
import com.peldenia.android_apps.keeper.utils.DeviceUtils

class DeviceInfoUpdater(
    val deviceUpdateApi: DeviceUpdateApi,
    val deviceRenameApi: DeviceRenameApi,
    val userSettingsHelper: UserSettingsHelper,
    val context: Context,
) {

    fun syncDeviceInfo(
        encryptedDeviceToken: EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success,
        systemDeviceName: String = DeviceUtils.getDeviceName(context),
    ) {
        val currentDeviceName = userSettingsHelper.getDeviceName()
        // Example: a null flag with equal names still sends the full update, while a true flag
        // with equal names sends nothing.
        if (userSettingsHelper.getPasswordsImported() != true) {
            pushDeviceInfoUpdate(systemDeviceName, encryptedDeviceToken, context)
        } else if (systemDeviceName != currentDeviceName) {
            renameDevice(encryptedDeviceToken, systemDeviceName)
        }
    }

    /**
     * The form factor comes from this context parameter, not from the class property.
     */
    fun pushDeviceInfoUpdate(
        systemDeviceName: String,
        encryptedDeviceToken: EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success,
        context: Context,
    ) {
        val encryptedDeviceTokenBase64 = encryptedDeviceToken.deviceToken
        val result = deviceUpdateApi.updateDevice(
            systemDeviceName,
            encryptedDeviceTokenBase64,
            DeviceUtils.clientFormFactor(context),
            DeviceUtils.getPlatformInfo(),
        )
        // Local settings change only on a confirmed server result. After a failed call they keep
        // their old values, so the next login sends the update again.
        if (result is DeviceUpdateResult.InfoUpdated) {
            userSettingsHelper.setDeviceUpdated(true)
            userSettingsHelper.setDeviceName(systemDeviceName)
        }
    }

    fun renameDevice(
        encryptedDeviceToken: EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success,
        systemDeviceName: String,
    ) {
        val encDeviceTokenBase64 = encryptedDeviceToken.deviceToken
        val renameDeviceResult = deviceRenameApi.renameDevice(systemDeviceName, encDeviceTokenBase64)
        // A failed rename leaves the stored name unchanged, so the next sync with the same system
        // name calls renameDevice again.
        if (renameDeviceResult is DeviceRenameResult.Success) {
            userSettingsHelper.setDeviceName(systemDeviceName)
        }
    }
}
