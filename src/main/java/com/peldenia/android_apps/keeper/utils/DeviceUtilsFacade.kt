/*
 * Binds a Context to the DeviceUtils country lookup so callers need not pass one.
 */
package com.peldenia.android_apps.keeper.utils

import android.content.Context

class DeviceUtilsFacade(private val context: Context) {
    fun getCountryIso2(): String = DeviceUtils.getCountryIso(context)
}
