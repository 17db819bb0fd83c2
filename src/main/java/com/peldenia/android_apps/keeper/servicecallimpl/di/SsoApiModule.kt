/*
 * Supplies GetSsoServiceProviderApi as DefaultGetSsoServiceProviderApi for injection.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.sso.GetSsoServiceProviderApi
import com.peldenia.android_apps.keeper.servicecallimpl.sso.DefaultGetSsoServiceProviderApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class, FragmentComponent::class)
internal object SsoApiModule {

    @Provides
    fun provideGetSsoServiceProviderApi(
        getSsoServiceProviderApi: DefaultGetSsoServiceProviderApi
    ): GetSsoServiceProviderApi = getSsoServiceProviderApi
}
