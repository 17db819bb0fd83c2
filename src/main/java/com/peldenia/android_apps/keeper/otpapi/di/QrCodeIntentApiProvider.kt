package com.peldenia.android_apps.keeper.otpapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.otpapi.qr.QrCodeIntentApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides access to [QrCodeIntentApi]'s methods from outside Hilt-managed components
 */
class QrCodeIntentApiProvider(context: Context) {

    /**
     * Returns the [QrCodeIntentApi] instance of the application.
     */
    val qrCodeIntentApi: QrCodeIntentApi
        get() = EntryPointAccessors.fromApplication(
            appContext,
            UploadQrCodeIntentApiEntryPoint::class.java
        ).getQrCodeIntentApi()

    /**
     * Holds only the application context, so a provider kept around does not keep a passed
     * Activity alive.
     */
    private val appContext = context.applicationContext
}
