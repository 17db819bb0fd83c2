/*
 * Gives a static, Java-callable entry point that hands creation to
 * EncryptedDeviceTokenModel.create.
 */
package com.peldenia.android_apps.keeper.common.devicetoken

import android.content.Context

object EncryptedDeviceTokenModelFactory {

    val TAG: String? = EncryptedDeviceTokenModelFactory::class.simpleName

    @JvmStatic
    fun create(context: Context): EncryptedDeviceTokenModel {
        return EncryptedDeviceTokenModel.create(context)
    }
}
