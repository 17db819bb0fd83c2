/*
 * Supplies ShareInviteApi by returning the injected DefaultShareInviteApi, installed in the
 * singleton component.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.shareinvite.ShareInviteApi
import com.peldenia.android_apps.keeper.servicecallimpl.shareinvite.DefaultShareInviteApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object ShareInviteModule {
    @Provides
    fun provideShareInviteApi(
        shareInviteApi: DefaultShareInviteApi
    ): ShareInviteApi = shareInviteApi

}
