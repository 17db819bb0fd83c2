/*
 * Exposes DeviceUtils.getDeviceInfo as an instance call bound to the stored context.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import com.peldenia.android_apps.keeper.utils.DeviceUtils

class DeviceUtilsFacade(private val context: Context) {

    fun getDeviceInfo(): String = DeviceUtils.getDeviceInfo(context)
}
