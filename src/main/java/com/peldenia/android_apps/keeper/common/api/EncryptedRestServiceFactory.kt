/*
 * Assembles an EncryptedRestService by creating each of its collaborators and passing them all to
 * its constructor. The one-argument overload gets its host provider from HostProvider.get() and
 * then calls the two-argument overload, which lets a caller supply any HostProviderInterface
 * instead. Each call builds new helpers, database-backed settings and crypto helpers, while the
 * authentication parameters and user locale come from their shared INSTANCE values.
 */
package com.peldenia.android_apps.keeper.common.api

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.utils.UserLocale

object EncryptedRestServiceFactory {
    fun createEncryptedRestService(context: Context): EncryptedRestService {
        val hostProvider = HostProvider.get()
        return createEncryptedRestService(context, hostProvider)
    }

    fun createEncryptedRestService(context: Context, hostProviderInterface: HostProviderInterface): EncryptedRestService {
        // The application context is used so that none of the helpers built here keeps a reference
        // to a shorter-lived context passed in by the caller.
        val appCtx = context.applicationContext
        val db = Database.getDB(context.applicationContext)
        // The transmission key provider reads Settings backed by the database opened just above,
        // and it is passed as the last constructor argument.
        val msgTransmissionKeyProvider = RestTransmissionKeyProvider(Settings(db, EncrypterFactory))
        val httpClientUtil = HttpClientUtil(appCtx)
        val resourceProvider = AndroidResourceProvider(appCtx)
        val messageProvider = ApiResponseMessageProvider(resourceProvider)
        val networkStatus = NetworkStatus(appCtx)
        val appAuthenticationParams = AppAuthenticationParams.INSTANCE
        val userLocale = UserLocale.INSTANCE
        val eciesCryptoHelper = EciesCryptoHelper()
        val gcmEncrypterCreator = GCMEncrypterCreator()
        return EncryptedRestService(hostProviderInterface, httpClientUtil, messageProvider, networkStatus, appAuthenticationParams, userLocale, eciesCryptoHelper, gcmEncrypterCreator, msgTransmissionKeyProvider)
    }
}
