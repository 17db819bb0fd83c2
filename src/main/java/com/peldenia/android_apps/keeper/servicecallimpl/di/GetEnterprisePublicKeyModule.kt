/*
 * Supplies GetEnterprisePublicKeyApi in two forms: the default implementation as it is, and a
 * CachingGetEnterprisePublicKeyApi built from a GetEnterprisePublicKeyApi together with the app's
 * SettingsInterface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey.CachingGetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey.DefaultGetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface

import dagger.Provides

import dagger.Module

@Module
internal object GetEnterprisePublicKeyModule {

    @Provides
    fun providesGetEnterprisePublicKey(
        getEnterprisePublicKeyApi: DefaultGetEnterprisePublicKeyApi,
    ): GetEnterprisePublicKeyApi = getEnterprisePublicKeyApi

    /**
     * Builds the caching wrapper by hand rather than injecting it, passing the delegate and then
     * the settings in constructor order; the method has no scope annotation.
     */
    @Provides
    fun providesCachingGetEnterprisePublicKey(
        getEnterprisePublicKeyApi: GetEnterprisePublicKeyApi,
        settings: SettingsInterface,
    ): GetEnterprisePublicKeyApi = CachingGetEnterprisePublicKeyApi(
        getEnterprisePublicKeyApi,
        settings,
    )
}
