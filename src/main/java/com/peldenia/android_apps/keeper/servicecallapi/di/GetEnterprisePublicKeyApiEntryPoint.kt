/*
 * Exposes two GetEnterprisePublicKeyApi accessors, basic and caching, from the Hilt singleton
 * component for code that cannot use constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetEnterprisePublicKeyApiEntryPoint {
    fun basicGetEnterprisePublicKeyApi(): GetEnterprisePublicKeyApi
    fun cachingGetEnterprisePublicKeyApi(): GetEnterprisePublicKeyApi
}
