/*
 * Exposes AppRestrictionsLoader from the application-level Hilt component, so code that Hilt
 * cannot inject can get it through EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import com.peldenia.android_apps.keeper.enforcementapi.restrictions.AppRestrictionsLoader
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface AppRestrictionsLoaderEntryPoint {
    fun appRestrictionsLoader(): AppRestrictionsLoader
}
