/*
 * Builds a Coil ImageLoader for three kinds of request data: favicons, payment card icons and file
 * thumbnails. Each data class is registered with a fetcher factory that produces the image and a
 * keyer that derives the cache key. All three factories receive the application. Each call builds
 * a new loader with its own OkHttp client.
 */
package com.peldenia.android_apps.keeper

import android.app.Application
import coil.ComponentRegistry
import coil.ImageLoader
import coil.request.CachePolicy
import com.peldenia.android_apps.keeper.common.payment.KeeperPaymentCardIconFetcher
import com.peldenia.android_apps.keeper.common.payment.PaymentCardIconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconUtil
import com.peldenia.android_apps.keeper.favicon.KeeperFaviconFetcher
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.KeeperFileThumbnailFetcher
import okhttp3.OkHttpClient

class KeeperCoilFactory {
    fun createImageLoader(application: Application): ImageLoader {
        // Disk caching is off at both layers: the OkHttp client has no HTTP cache, and Coil's disk
        // and network cache policies are DISABLED. Only Coil's memory cache, left at its default,
        // can reuse results under the keys the registered keyers produce.
        return ImageLoader.Builder(application)
            .components(
                ComponentRegistry.Builder()
                    .add(KeeperFaviconFetcher.FetcherFactory(application), FaviconFetcherData::class.java)
                    .add(KeeperFaviconFetcher.DataKeyer(FaviconUtil), FaviconFetcherData::class.java)
                    .add(
                        KeeperPaymentCardIconFetcher.FetcherFactory(application),
                        PaymentCardIconFetcherData::class.java
                    )
                    .add(KeeperPaymentCardIconFetcher.DataKeyer(), PaymentCardIconFetcherData::class.java)
                    .add(KeeperFileThumbnailFetcher.FetcherFactory(application), FileThumbnailFetcherData::class.java)
                    .add(KeeperFileThumbnailFetcher.DataKeyer(), FileThumbnailFetcherData::class.java)
                    .build()
            )
            .okHttpClient(
                OkHttpClient.Builder()
                    .cache(null)
                    .build()
            )
            .diskCachePolicy(CachePolicy.DISABLED)
            .networkCachePolicy(CachePolicy.DISABLED)
            .build()
    }
}
