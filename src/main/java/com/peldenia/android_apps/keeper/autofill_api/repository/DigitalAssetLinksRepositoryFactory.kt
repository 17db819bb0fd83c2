/*
 * Wires up a DigitalAssetLinksRepository from an HTTP client, a response mapper, the remote data
 * source and a DAO over the app database. Each call builds new instances of all of these.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.database.DigitalAssetLinkDao
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import io.requery.android.database.sqlite.SQLiteDatabase

object DigitalAssetLinksRepositoryFactory {

    fun getDigitalAssetLinksRepository(context: Context): DigitalAssetLinksRepository {
        // The client and the database are given the application context, not the caller's own
        // context.
        val httpClient = getHttpClientUtil(context.applicationContext)
        val responseMapper = getDigitalAssetLinkDataResponseMapper()
        val digitalAssetLinkDataSource = DigitalAssetLinkDataSource(httpClient, responseMapper)
        val digitalAssetLinkDao = getDigitalAssetLinkDao(context.applicationContext)
        return DigitalAssetLinksRepository(digitalAssetLinkDao, digitalAssetLinkDataSource)
    }

    /**
     * The DAO wraps the SQLite database returned by Database.getDB for the application context.
     */
    private fun getDigitalAssetLinkDao(applicationContext: Context): DigitalAssetLinkDao {
       return DigitalAssetLinkDao(getDatabase(applicationContext))
    }

    private fun getDigitalAssetLinkDataResponseMapper(): DigitalAssetLinkDataResponseMapper {
        return DigitalAssetLinkDataResponseMapper()
    }

    private fun getHttpClientUtil(context: Context): HttpClientUtil {
        return HttpClientUtil(context)
    }

    private fun getDatabase(context: Context): SQLiteDatabase {
        return Database.getDB(context)
    }

}
