/*
 * Lets non-injected code read GetShareObjectsApi from the application-level SingletonComponent
 * through a property accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetShareObjectsApiEntryPoint {
  val getShareObjectsApi : GetShareObjectsApi
}
