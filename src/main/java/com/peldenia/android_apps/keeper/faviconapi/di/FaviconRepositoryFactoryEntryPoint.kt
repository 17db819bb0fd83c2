/*
 * Hilt entry point on the singleton component that lets code outside Hilt injection fetch a
 * FaviconRepositoryFactory from it.
 */
package com.peldenia.android_apps.keeper.faviconapi.di

import com.peldenia.android_apps.keeper.faviconapi.FaviconRepositoryFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@EntryPoint
interface FaviconRepositoryFactoryEntryPoint {
    fun getFaviconRepositoryFactory(): FaviconRepositoryFactory
}
