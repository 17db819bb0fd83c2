/*
 * Retrieves GetDomainPasswordRulesApi from the Hilt singleton component through its entry point,
 * reached from the stored application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi
import dagger.hilt.android.EntryPointAccessors

class GetDomainPasswordRulesApiProvider(
    context: Context
) {
    private val applicationContext: Context = context.applicationContext

    /**
     * Delegates to getGetDomainPasswordRulesApi after a fresh entry point lookup on each call, so
     * no result is held by this provider.
     */
    fun getDomainPasswordRulesApi(): GetDomainPasswordRulesApi =
        EntryPointAccessors
            .fromApplication(
                applicationContext,
                GetDomainPasswordRulesApiEntryPoint::class.java
            ).getGetDomainPasswordRulesApi()
}
