/*
 * Installed in SingletonComponent, so callers reach ShareInviteApi through
 * EntryPointAccessors.fromApplication with an application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.shareinvite.ShareInviteApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point exposing ShareInviteApi to non-Hilt code.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ShareInviteApiEntryPoint {
    /**
     * Returns the singleton component's ShareInviteApi binding.
     */
    fun getShareInviteApi(): ShareInviteApi
}
