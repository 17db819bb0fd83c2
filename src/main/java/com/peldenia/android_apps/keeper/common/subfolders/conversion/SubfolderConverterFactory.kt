/*
 * Builds a ready-to-use SubfolderConverter by creating each of its collaborators and wiring them
 * together. Network status and the API client feed a ConversionStatusChecker together with an
 * ApiCommandCreator, and that one command creator instance is shared by the checker and the
 * converter. The database and two repositories feed a ConversionRecordDao. The API, database and
 * repositories get the application context, while NetworkStatus, the sync helper and the progress
 * display get the context passed in.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

object SubfolderConverterFactory {
    fun createSubfolderConverter(context: Context): SubfolderConverter {
        val networkStatus = NetworkStatus(context)
        val api = API(context.applicationContext, API.ProgressType.PROGRESS_BAR)
        // The default encrypter is built from the key returned by decryptedDataKey, so this call
        // throws if KeyManager holds no data key yet; a converter can only be created after the
        // key is loaded.
        val encrypter = EncrypterFactory.getDefaultEncrypter(decryptedDataKey)
        // The email comes from the stored "email_address" setting and is handed to the command
        // creator.
        val email = Database.getStringSetting("email_address")
        val encrypterCreator = EncrypterCreatorImpl()
        val apiCommandCreator = ApiCommandCreatorImpl(encrypter, email, encrypterCreator, APICommand())
        val conversionStatusChecker = ConversionStatusCheckerImpl(networkStatus, api, apiCommandCreator)
        val db = Database.getDB(context.applicationContext)
        // Both repositories get the EncrypterFactory instance, while the record DAO below gets the
        // EncrypterFactory object itself.
        val subfolderRepo = SubfolderRepositoryFactory.createSubfolderRepository(EncrypterFactory.INSTANCE, context.applicationContext)
        val subfolderSyncRepo = SubfolderRepositoryFactory.createSubfolderSyncRepository(EncrypterFactory.INSTANCE, context.applicationContext)
        val conversionRecordDao = ConversionRecordDaoImpl(
            EncrypterFactory,
            db,
            encrypterCreator,
            subfolderRepo,
            subfolderSyncRepo
        )
        val databaseTransactionHelper = DatabaseTransactionHelperImpl()
        return SubfolderConverter(
            networkStatus,
            api,
            apiCommandCreator,
            conversionStatusChecker,
            AppClientKey.getInstance(),
            conversionRecordDao,
            SharedFolderService.getInstance(),
            InternetSyncHelperImpl(context),
            ProgressDisplayImpl(context),
            databaseTransactionHelper
        )
    }

    /**
     * Computed on every access rather than cached, so each read returns whatever key KeyManager
     * holds at that moment. The !! turns a missing key into a NullPointerException.
     */
    private val decryptedDataKey: ByteArray
        get() {
            val keyManager = KeyManager.getInstance()
            return keyManager.dataKey!!
        }
}
