/*
 * Returns the LogoutV3Api binding to code outside injection by resolving an application-level Hilt
 * entry point on each call. Only the application context is stored, so no Activity is retained.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.logout.LogoutV3Api
import dagger.hilt.android.EntryPointAccessors

class LogoutV3ApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getLogoutV3Api(): LogoutV3Api {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            LogoutV3ApiEntryPoint::class.java
        )
        return hiltEntryPoint.logoutV3Api()
    }
}
