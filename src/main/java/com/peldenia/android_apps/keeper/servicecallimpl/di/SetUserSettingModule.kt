/*
 * Binds SetUserSettingApi to DefaultSetUserSettingApi in the app-wide component, so code that
 * changes user settings depends only on the interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.setusersetting.SetUserSettingApi
import com.peldenia.android_apps.keeper.servicecallimpl.setusersetting.DefaultSetUserSettingApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SetUserSettingModule {

    /**
     * The provider is unscoped; instance reuse depends on the Default class.
     */
    @Provides
    fun providesSetUserSettingApi(userSettingApi: DefaultSetUserSettingApi): SetUserSettingApi = userSettingApi
}
