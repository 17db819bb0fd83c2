/*
 * Because it is installed in SingletonComponent, the lookup must go through the application, as in
 * EntryPointAccessors.fromApplication, before TwoFactorSendDuoApi can be read.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.twofactorsendduo.TwoFactorSendDuoApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point exposing TwoFactorSendDuoApi to non-Hilt code.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TwoFactorSendDuoApiEntryPoint {
    /**
     * Hilt implements this getter to return the component's TwoFactorSendDuoApi binding.
     */
    fun getTwoFactorSendDuoApi(): TwoFactorSendDuoApi
}
