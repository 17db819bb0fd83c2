/*
 * Builds a new favicon repository on each call to create, so nothing is cached between calls. The
 * client key is turned into an encrypter for the favicon cache. The shared Keeper database backs a
 * failure-tracking chain (DAO, repository, helper). The downloader gets that chain along with the
 * HTTP, network-status and Jsoup helpers.
 */
package com.peldenia.android_apps.keeper.faviconimpl

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.faviconapi.FaviconDownloader
import com.peldenia.android_apps.keeper.faviconapi.FaviconFailedDownloadHelper
import com.peldenia.android_apps.keeper.faviconapi.FaviconRepository
import com.peldenia.android_apps.keeper.faviconapi.FaviconRepositoryFactory
import com.peldenia.android_apps.keeper.faviconapi.FaviconUtil
import com.peldenia.android_apps.keeper.faviconapi.KeeperFaviconCache
import com.peldenia.android_apps.keeper.faviconapi.database.FaviconDownloadFailureDao_Impl
import com.peldenia.android_apps.keeper.faviconapi.database.FaviconDownloadFailureRepository
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.JsoupFacade
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus

class FaviconRepositoryFactoryImpl @Inject internal constructor(@ApplicationContext applicationContext: Context) :
    FaviconRepositoryFactory {
    /**
     * Hilt's ApplicationContext qualifier supplies the application context, so holding it does not
     * keep an Activity alive.
     */
    private val context: Context = applicationContext
    /**
     * Returns null when no encryption key is available, the key is rejected or the database is not
     * built yet, so callers must handle a missing repository.
     */
    override fun create(): FaviconRepository? {
        // A null key skips the whole let block and falls through to the final return null.
        val bytes = KeyManager.getInstance().clientKey
        try {
            bytes?.let {
                val encrypter = EncrypterFactory.getNonCachedDefaultEncrypter(bytes)
                val cache = KeeperFaviconCache(context, encrypter)
                // This runs after the encrypter and cache are built, so both are thrown away when
                // the database is missing.
                val db = KeeperDatabase.getInstance() ?: return null
                // KeeperDatabase registers only the common DAO; this one runs on the same FaviconDownloadFailures table.
                val faviconDownloadFailureDao = FaviconDownloadFailureDao_Impl(db)
                val faviconDownloadFailureRepository =
                    FaviconDownloadFailureRepository(faviconDownloadFailureDao)
                val failedDownloadHelper =
                    FaviconFailedDownloadHelper(faviconDownloadFailureRepository)
                // In this graph, only the downloader receives the failure helper, and through it
                // the database.
                val downloader =
                    FaviconDownloader(
                        HttpClientUtil(context),
                        NetworkStatus(context),
                        JsoupFacade(context),
                        failedDownloadHelper
                    )
                val faviconUtil = FaviconUtil()
                return FaviconRepository(cache, downloader, faviconUtil)
            }
        } catch (e: InvalidKeyException) {
            // Only InvalidKeyException is caught, from any step in the block; other exceptions
            // still propagate to the caller.
            return null
        }
        // Reached only when the key is null, since every path inside the let block returns.
        return null
    }

}
