/*
 * Lets code that Hilt does not inject fetch the RecordFeatureApi binding from the
 * application-level SingletonComponent.
 */
package com.peldenia.android_apps.keeper.recordapi.di

import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RecordFeatureLauncherEntryPoint {
    fun getRecordFeatureApi(): RecordFeatureApi
}
