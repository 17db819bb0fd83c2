package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.setusersetting.SetUserSettingApi
import dagger.hilt.android.EntryPointAccessors

// Holds only the application context and resolves the SetUserSettingApi
// from the application's SingletonComponent on each getApi() call.
class SetUserSettingApiProvider(context: Context) {
    /**
     * Keeping only the application context means an Activity or Service passed in is never
     * retained here.
     */
    private val applicationContext = context.applicationContext

    /**
     * Nothing is cached: each call resolves the API from the component again.
     */
    fun getApi(): SetUserSettingApi =
        EntryPointAccessors
            .fromApplication(applicationContext, SetUserSettingApiEntryPoint::class.java)
            .getSetUserSettingApi()
}
