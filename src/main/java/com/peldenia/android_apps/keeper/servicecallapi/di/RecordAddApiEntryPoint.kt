/*
 * Declares the accessor used to read RecordAddApi from the Hilt singleton component outside
 * constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RecordAddApiEntryPoint {
    fun recordAddApi(): RecordAddApi
}
