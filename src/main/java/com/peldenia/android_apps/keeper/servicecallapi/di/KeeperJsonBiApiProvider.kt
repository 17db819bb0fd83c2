/*
 * Fetches the KeeperBiApi binding through KeeperJsonBiApiProviderEntryPoint on each call, reaching
 * the Hilt singleton component through the stored application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.KeeperBiApi
import dagger.hilt.android.EntryPointAccessors

class KeeperJsonBiApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * The return type is KeeperBiApi, matching the entry point's accessor.
     */
    fun getKeeperJsonBiApi(): KeeperBiApi {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                KeeperJsonBiApiProviderEntryPoint::class.java
            ).keeperJsonBiApi()
    }
}
