/*
 * Looks up GetSaltAndIterationsApiEntryPoint from the application component each time the getter
 * runs and returns its GetSaltAndIterationsApi. Keeping the application context rather than the
 * one passed in avoids retaining an Activity or other short-lived context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.getsaltanditerations.GetSaltAndIterationsApi
import dagger.hilt.android.EntryPointAccessors

class GetSaltAndIterationsApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getGetSaltAndIterationsApi(): GetSaltAndIterationsApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            GetSaltAndIterationsApiEntryPoint::class.java
        )
        return hiltEntryPoint.getSaltAndIterationsApi()
    }
}
