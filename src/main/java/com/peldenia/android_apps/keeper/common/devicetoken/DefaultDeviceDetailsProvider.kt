/*
 * Implements DeviceDetailsProvider by forwarding each getter to DeviceUtils; only the platform
 * lookup is made without the held Context.
 */
package com.peldenia.android_apps.keeper.common.devicetoken

import android.content.Context
import com.peldenia.android_apps.keeper.utils.DeviceUtils

class DefaultDeviceDetailsProvider(val context: Context) : DeviceDetailsProvider {

    override fun getClientFormFactor() = DeviceUtils.clientFormFactor(context)

    override fun getDeviceName() = DeviceUtils.deviceName(context)

    override fun getDevicePlatform() = DeviceUtils.devicePlatform()

}
