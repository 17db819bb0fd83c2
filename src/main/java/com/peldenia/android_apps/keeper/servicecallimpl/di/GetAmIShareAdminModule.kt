/*
 * Hilt module in the singleton component that supplies DefaultGetAmIShareAdminApi for
 * GetAmIShareAdminApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin.GetAmIShareAdminApi
import com.peldenia.android_apps.keeper.servicecallimpl.getamishareadmin.DefaultGetAmIShareAdminApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class GetAmIShareAdminModule {

    /**
     * Unscoped, so each injection gets whatever Dagger produces for DefaultGetAmIShareAdminApi.
     */
    @Provides
    fun providesAmIShareAdminApi(
        defaultGetAmIShareAdminApi: DefaultGetAmIShareAdminApi
    ): GetAmIShareAdminApi {
        return defaultGetAmIShareAdminApi
    }
}
