/*
 * Fetches the WearTotpSecretStorage from the app's Hilt component on each call, for code that Hilt
 * cannot inject.
 */
package com.peldenia.android_apps.keeper.twofactorapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.twofactorapi.wear2fa.WearTotpSecretStorage
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides a [WearTotpSecretStorage] through the Hilt entry point of the application context.
 */
class WearTotpSecretStorageProvider(context: Context) {

    /**
     * Only the application context is kept, which is what fromApplication needs.
     */
    private val appContext = context.applicationContext

    fun resolveSecretStorage(): WearTotpSecretStorage {
        return EntryPointAccessors.fromApplication(
            appContext,
            WearTotpSecretStorageEntryPoint::class.java
        ).getWearTotpSecretStorage()
    }
}
