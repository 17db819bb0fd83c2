/*
 * Declares the accessor that Hilt implements on its singleton component, so
 * ExistingOneTimeShareApi can be obtained without constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ExistingOneTimeShareApiEntryPoint {
    fun getExistingOneTimeShareApi(): ExistingOneTimeShareApi
}
