/*
 * Resolves GetSecurityQuestionApi on demand from the application-wide Hilt graph through
 * GetSecurityQuestionApiEntryPoint, for callers that hold only a Context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetSecurityQuestionApi
import dagger.hilt.android.EntryPointAccessors

class GetSecurityQuestionApiProvider(context: Context) {

    /**
     * Only the application context is stored, and fromApplication resolves the graph from it.
     */
    private val applicationContext: Context = context.applicationContext

    fun getSecurityQuestionApi(): GetSecurityQuestionApi =
        EntryPointAccessors.fromApplication(
            applicationContext,
            GetSecurityQuestionApiEntryPoint::class.java
        ).getSecurityQuestionApi()
}
