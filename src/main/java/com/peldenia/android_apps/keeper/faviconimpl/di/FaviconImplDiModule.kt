package com.peldenia.android_apps.keeper.faviconimpl.di

import com.peldenia.android_apps.keeper.faviconapi.FaviconRepositoryFactory
import com.peldenia.android_apps.keeper.faviconimpl.FaviconRepositoryFactoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Dependency injection module for the favicon implementation. */
@Module
@InstallIn(SingletonComponent::class)
class FaviconImplDiModule {

    /**
     * Provides the [FaviconRepositoryFactoryImpl] as the implementation of [FaviconRepositoryFactory].
     */
    @Provides
    fun providesFaviconRepositoryFactory(
        faviconRepositoryFactoryImpl: FaviconRepositoryFactoryImpl,
    ): FaviconRepositoryFactory = faviconRepositoryFactoryImpl

}
