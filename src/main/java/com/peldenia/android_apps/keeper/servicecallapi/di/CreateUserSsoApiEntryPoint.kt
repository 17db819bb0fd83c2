/*
 * Lets non-injected code get CreateUserSsoApi from the application-level SingletonComponent by
 * calling createUserSsoApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.registration.CreateUserSsoApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CreateUserSsoApiEntryPoint {
  fun createUserSsoApi() : CreateUserSsoApi
}
