/*
 * Fetches ChangeMasterPasswordApi through its Hilt entry point for callers that only hold a
 * Context, and repeats the lookup on each call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import dagger.hilt.android.EntryPointAccessors

class ChangeMasterPasswordApiProvider(context: Context) {

    /**
     * Only the application context is kept, so passing in an Activity does not keep that Activity
     * alive.
     */
    private val applicationContext: Context = context.applicationContext

    fun getChangeMasterPasswordApi(): ChangeMasterPasswordApi {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                ChangeMasterPasswordApiEntryPoint::class.java
            ).getChangeMasterPasswordApi()
    }
}
