/*
 * Exposes RecordShareUpdateApi from the SingletonComponent to non-injected code through the
 * property recordsShareUpdateApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.recordshareupdate.RecordShareUpdateApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RecordsShareUpdateApiEntryPoint {
  val recordsShareUpdateApi : RecordShareUpdateApi
}
