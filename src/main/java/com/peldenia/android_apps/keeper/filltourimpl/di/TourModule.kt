package com.peldenia.android_apps.keeper.filltourimpl.di

import com.peldenia.android_apps.keeper.filltourapi.FillTourExposedUi
import com.peldenia.android_apps.keeper.filltourapi.TourActivityIntentApi
import com.peldenia.android_apps.keeper.filltourimpl.FillTourExposedUiImpl
import com.peldenia.android_apps.keeper.filltourimpl.TourActivityIntentImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dependency injection module for the Fill Tour feature.
 */
@Module
@InstallIn(SingletonComponent::class)
class TourModule {

    /**
     * Provides the [FillTourExposedUi] instance.
     */
    @Provides
    fun providesFillTourExposedUi(fillTourExposedUiImpl: FillTourExposedUiImpl): FillTourExposedUi = fillTourExposedUiImpl

    /**
     * Provides the [TourActivityIntentApi] instance.
     */
    @Provides
    fun providesTourActivityIntentApi(tourActivityIntentImpl: TourActivityIntentImpl): TourActivityIntentApi = tourActivityIntentImpl
}
