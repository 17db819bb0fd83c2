/*
 * Exposes FaviconExecutor.faviconExecutor to Dagger under the ThreadPoolFavIcon qualifier, so
 * injection sites must carry that qualifier.
 */
package com.peldenia.android_apps.keeper.di.record

import com.peldenia.android_apps.keeper.record.FaviconExecutor
import dagger.Module
import dagger.Provides
import java.util.concurrent.ThreadPoolExecutor

@Module
class ThreadPoolModule {

    @Provides
    @ThreadPoolFavIcon
    fun provideFavIconThreadPoolExecutor(): ThreadPoolExecutor =
        FaviconExecutor.faviconExecutor
}
