/*
 * A Hilt module in the singleton component that hands out RecordFeatureImpl wherever
 * RecordFeatureApi is injected.
 */
package com.peldenia.android_apps.keeper.recordimpl.di

import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class RecordFeatureModule {

    @Provides
    fun providesRecordFeatureApi(recordFeatureImpl: RecordFeatureImpl): RecordFeatureApi {
        return recordFeatureImpl
    }
}
