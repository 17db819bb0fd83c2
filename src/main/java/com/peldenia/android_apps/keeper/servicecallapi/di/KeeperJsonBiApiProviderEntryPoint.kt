/*
 * Declares the generated accessor through which KeeperBiApi is read from the Hilt singleton
 * component outside constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperBiApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface KeeperJsonBiApiProviderEntryPoint {
    fun keeperJsonBiApi(): KeeperBiApi
}
