/*
 * Hilt entry point on the singleton component that lets code outside injected classes fetch the
 * ShareDataKeyWithDevicePublicKeyProcessor.
 */
package com.peldenia.android_apps.keeper.common.login.setenterprisedatakey

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ShareDataKeyWithDevicePublicKeyProcessorEntryPoint {
    fun getShareDataKeyWithDevicePublicKeyProcessor(): ShareDataKeyWithDevicePublicKeyProcessor
}
