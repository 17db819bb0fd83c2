/*
 * Supplies ResourceProvider as an AndroidResourceProvider wrapping the application context, so
 * resource lookups hold no activity. The method is unscoped, so every injection creates a new
 * wrapper.
 */
package com.peldenia.android_apps.keeper.common.di.api

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ResourceModule {
    @Provides
    fun provideResourceProvider(@ApplicationContext appContext: Context) : ResourceProvider {
        return  AndroidResourceProvider(appContext)
    }
}
