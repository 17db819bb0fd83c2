/*
 * Dagger module that gives injection sites the single shared DataCache instance.
 */
package com.peldenia.android_apps.keeper.cache.di

import com.peldenia.android_apps.keeper.cache.DataCache
import dagger.Module
import dagger.Provides

@Module
class CacheModule {
    @Provides
    fun providesDataCache(): DataCache = DataCache.Instance
}
