/*
 * Fetches AddOneTimeShareApi from the Hilt application component for classes that hold only a
 * Context. It looks up the entry point again on each call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi
import dagger.hilt.android.EntryPointAccessors

class AddOneTimeShareApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    fun getAddOneTimeShareApi(): AddOneTimeShareApi {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            AddOneTimeShareApiEntryPoint::class.java
        ).getAddOneTimeShareApi()
    }
}
