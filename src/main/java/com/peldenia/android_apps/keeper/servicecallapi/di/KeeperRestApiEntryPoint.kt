/*
 * Declares how KeeperRestApi is pulled from the Hilt singleton component for code outside
 * constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface KeeperRestApiEntryPoint {
    fun keeperRestApi(): KeeperRestApi
}
