/*
 * Exposes the singleton-component binding of CreateFolderActivityIntentApi through a Hilt entry
 * point, so classes that Hilt does not inject can fetch it.
 */
package com.peldenia.android_apps.keeper.foldercreateapi.di

import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface CreateFolderActivityIntentApiEntryPoint {
    val createFolderActivityIntentApi: CreateFolderActivityIntentApi
}
