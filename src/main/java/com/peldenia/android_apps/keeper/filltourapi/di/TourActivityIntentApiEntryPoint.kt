/*
 * Lets code that Hilt cannot inject directly fetch the TourActivityIntentApi binding from the
 * application-level SingletonComponent through Hilt's EntryPoints.
 */
package com.peldenia.android_apps.keeper.filltourapi.di

import com.peldenia.android_apps.keeper.filltourapi.TourActivityIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TourActivityIntentApiEntryPoint {
    fun getTourActivityIntentApi(): TourActivityIntentApi
}
