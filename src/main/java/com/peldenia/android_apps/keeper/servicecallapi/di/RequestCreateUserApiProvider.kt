/*
 * Hands out RequestCreateUserApi from the application's Hilt singleton graph to code that Hilt
 * does not inject. Each call to getRequestCreateUserApi resolves RequestCreateUserApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.registration.RequestCreateUserApi
import dagger.hilt.android.EntryPointAccessors

class RequestCreateUserApiProvider(context: Context) {
    /**
     * Keeping only the application context means this object does not hold on to an activity's
     * context.
     */
    private val applicationContext = context.applicationContext

    fun getRequestCreateUserApi(): RequestCreateUserApi {
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            RequestCreateUserApiEntryPoint::class.java
        )
        return entryPoint.requestCreateUserApi()
    }
}
