/*
 * Supplies ResendCreateUserVerificationCodeApi to callers that hold a Context by querying its Hilt
 * entry point on the stored application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi
import dagger.hilt.android.EntryPointAccessors

class ResendCreateUserVerificationCodeApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Each call repeats the lookup, which fails at runtime if the application is not a Hilt
     * application.
     */
    fun getResendCreateUserVerificationCodeApi(): ResendCreateUserVerificationCodeApi {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                ResendCreateUserVerificationCodeApiEntryPoint::class.java
            ).getResendCreateUserVerificationCodeApi()
    }
}
