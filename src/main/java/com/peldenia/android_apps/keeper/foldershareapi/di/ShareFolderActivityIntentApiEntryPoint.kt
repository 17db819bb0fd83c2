/*
 * Hilt entry point on the singleton component that lets code Hilt does not inject reach the bound
 * ShareFolderActivityIntentApi.
 */
package com.peldenia.android_apps.keeper.foldershareapi.di

import com.peldenia.android_apps.keeper.foldershareapi.ShareFolderActivityIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ShareFolderActivityIntentApiEntryPoint {
    fun getShareFolderActivityIntentApi(): ShareFolderActivityIntentApi
}
