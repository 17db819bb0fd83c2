/*
 * Hands the CreateUserSsoApi binding to code outside injection by querying an application-level
 * Hilt entry point on every call. Only the application context is held, so no Activity is
 * retained.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.registration.CreateUserSsoApi
import dagger.hilt.android.EntryPointAccessors

class CreateUserSsoApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getCreateUserSsoApi(): CreateUserSsoApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            CreateUserSsoApiEntryPoint::class.java
        )
        return hiltEntryPoint.createUserSsoApi()
    }
}
