/*
 * Lets non-injected code obtain SetUserSettingApi from the SingletonComponent by calling
 * getSetUserSettingApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.setusersetting.SetUserSettingApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SetUserSettingApiEntryPoint{
  fun getSetUserSettingApi() : SetUserSettingApi
}
