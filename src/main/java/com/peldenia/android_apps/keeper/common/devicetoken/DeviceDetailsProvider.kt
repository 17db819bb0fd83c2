package com.peldenia.android_apps.keeper.common.devicetoken

import com.veltalix.proto.Authentication

/**
 * Supplies the client form factor, device name and device platform.
 */
interface DeviceDetailsProvider {

    /**
     * Form factor uses the protobuf enum, so values match Authentication messages.
     */
    fun getClientFormFactor(): Authentication.ClientFormFactor

    fun getDeviceName(): String

    fun getDevicePlatform(): String

}
