/*
 * Resolves LoginResponseCacher through LoginResponseCacherEntryPoint on each call, using only the
 * application context to reach the Hilt singleton component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import dagger.hilt.android.EntryPointAccessors

class LoginResponseCacherProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Fails at runtime if the application is not set up as a Hilt application.
     */
    fun getLoginResponseCacher(): LoginResponseCacher {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                LoginResponseCacherEntryPoint::class.java
            ).loginResponseCacher()
    }
}
