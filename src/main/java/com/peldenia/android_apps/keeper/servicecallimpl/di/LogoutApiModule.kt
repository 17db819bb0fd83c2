/*
 * Lets the app inject LogoutV3Api by handing Dagger the DefaultLogoutV3Api instance whenever that
 * interface is requested.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.logout.LogoutV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.logout.DefaultLogoutV3Api

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object LogoutApiModule {

    /**
     * This provider has no scope annotation, so whether callers share one instance depends on how
     * DefaultLogoutV3Api is declared.
     */
    @Provides
    fun providesLogoutV3Api(logoutV3Api: DefaultLogoutV3Api): LogoutV3Api = logoutV3Api
}
