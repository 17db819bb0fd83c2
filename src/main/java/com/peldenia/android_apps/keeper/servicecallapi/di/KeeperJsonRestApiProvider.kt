/*
 * Returns KeeperJsonRestApi by querying KeeperJsonRestApiEntryPoint against the Hilt singleton
 * component reached from the application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import dagger.hilt.android.EntryPointAccessors

class KeeperJsonRestApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Named getKeeperRestApi but returns KeeperJsonRestApi, and the entry point lookup runs again
     * on every call.
     */
    fun getKeeperRestApi(): KeeperJsonRestApi {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                KeeperJsonRestApiEntryPoint::class.java
            ).keeperJsonRestApi()
    }
}
