/*
 * Maps GetTeamMembersApi to DefaultGetTeamMembersApi through an abstract binding in the singleton
 * component.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.team.GetTeamMembersApi
import com.peldenia.android_apps.keeper.servicecallimpl.team.DefaultGetTeamMembersApi

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface TeamModule {

    @Binds
    fun bindsGetTeamMembersApi(impl: DefaultGetTeamMembersApi): GetTeamMembersApi
}
