/*
 * Lets non-injected code obtain RequestCreateUserApi from the SingletonComponent by calling
 * requestCreateUserApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.registration.RequestCreateUserApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RequestCreateUserApiEntryPoint {
  fun requestCreateUserApi() : RequestCreateUserApi
}
