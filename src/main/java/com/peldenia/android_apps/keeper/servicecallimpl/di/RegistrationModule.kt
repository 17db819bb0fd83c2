/*
 * Exposes the two account-creation service interfaces, one for SSO and one for a direct
 * create-user request, by returning their Default implementations from the singleton component.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.registration.CreateUserSsoApi
import com.peldenia.android_apps.keeper.servicecallapi.registration.RequestCreateUserApi
import com.peldenia.android_apps.keeper.servicecallimpl.registration.DefaultCreateUserSsoApi
import com.peldenia.android_apps.keeper.servicecallimpl.registration.DefaultRequestCreateUserApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object RegistrationModule {

    /**
     * Dagger builds DefaultCreateUserSsoApi from its own binding and hands it back unchanged under
     * the interface type.
     */
    @Provides
    fun providesCreateUserSsoApi(createUserSsoApi: DefaultCreateUserSsoApi): CreateUserSsoApi = createUserSsoApi

    /**
     * Same pattern for RequestCreateUserApi; it is unscoped here.
     */
    @Provides
    fun providesRequestCreateUserApi(requestCreateUserApi: DefaultRequestCreateUserApi): RequestCreateUserApi =
        requestCreateUserApi
}
