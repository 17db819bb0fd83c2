/*
 * Lets classes outside Hilt injection fetch the QrCodeIntentApi binding from the application-level
 * SingletonComponent through this entry point.
 */
package com.peldenia.android_apps.keeper.otpapi.di

import com.peldenia.android_apps.keeper.otpapi.qr.QrCodeIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UploadQrCodeIntentApiEntryPoint {
    fun getQrCodeIntentApi(): QrCodeIntentApi
}
