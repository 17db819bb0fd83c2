/*
 * Makes KeeperJsonRestApi retrievable from the application's Hilt singleton component by code that
 * Hilt does not inject.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface KeeperJsonRestApiEntryPoint {
    fun keeperJsonRestApi(): KeeperJsonRestApi
}
