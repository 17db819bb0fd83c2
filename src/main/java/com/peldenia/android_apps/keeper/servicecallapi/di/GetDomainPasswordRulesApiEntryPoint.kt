/*
 * Lets code outside injection obtain GetDomainPasswordRulesApi from the application-wide Hilt
 * singleton component through a generated accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetDomainPasswordRulesApiEntryPoint {
    fun getGetDomainPasswordRulesApi(): GetDomainPasswordRulesApi
}
