/*
 * Exposes the app-wide GetStartedActivityIntentApi binding, through the Hilt singleton component,
 * to code that Hilt cannot inject directly.
 */
package com.peldenia.android_apps.keeper.getstartedapi.di

import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetStartedActivityIntentApiEntryPoint {
  fun getGetStartedActivityIntentApi(): GetStartedActivityIntentApi
}
