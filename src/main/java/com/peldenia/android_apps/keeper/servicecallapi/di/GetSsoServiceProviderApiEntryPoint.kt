/*
 * Exposes GetSsoServiceProviderApi from the SingletonComponent to non-injected code through the
 * property ssoServiceProviderApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.sso.GetSsoServiceProviderApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetSsoServiceProviderApiEntryPoint {
  val ssoServiceProviderApi : GetSsoServiceProviderApi
}
