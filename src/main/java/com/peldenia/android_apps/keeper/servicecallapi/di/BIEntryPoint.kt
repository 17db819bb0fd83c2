/*
 * Exposes two analytics APIs, LogEventsApi and SingularApi, to non-injected code. BIApiProvider
 * reads only logEventsApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.bi.LogEventsApi
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BIEntryPoint {
  fun logEventsApi(): LogEventsApi

  fun singularApi(): SingularApi
}
