/*
 * Exposes RequestFileStorageApi from the application-level SingletonComponent to non-injected code
 * through getRequestFileStorageApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RequestFileStorageApiEntryPoint {
  fun getRequestFileStorageApi() : RequestFileStorageApi
}
