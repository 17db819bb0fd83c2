/*
 * Lets non-injected code obtain LogoutV3Api from the SingletonComponent by calling logoutV3Api.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.logout.LogoutV3Api
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LogoutV3ApiEntryPoint {
  fun logoutV3Api(): LogoutV3Api
}
