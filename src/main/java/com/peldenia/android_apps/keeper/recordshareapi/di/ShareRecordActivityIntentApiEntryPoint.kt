/*
 * Hilt entry point on the singleton component, letting code outside injection, such as the result
 * contract, fetch ShareRecordActivityIntentApi.
 */
package com.peldenia.android_apps.keeper.recordshareapi.di

import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ShareRecordActivityIntentApiEntryPoint {
    fun getShareRecordActivityIntentApi(): ShareRecordActivityIntentApi
}
