/*
 * Binds GetDomainPasswordRulesApi to DefaultGetDomainPasswordRulesApi so consumers of per-domain
 * password rules depend only on the interface; the injected instance is returned unchanged and
 * with no scope.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi
import com.peldenia.android_apps.keeper.servicecallimpl.passwordrules.DefaultGetDomainPasswordRulesApi

import dagger.Provides

import dagger.Module

@Module
internal object PasswordRulesModule {

    @Provides
    fun providesGetDomainPasswordRulesApi(
        getDomainPasswordRulesApi: DefaultGetDomainPasswordRulesApi,
    ): GetDomainPasswordRulesApi = getDomainPasswordRulesApi
}
