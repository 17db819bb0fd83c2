/*
 * Builds the one concrete repository behind both SubfolderRepository and SubfolderSyncRepository.
 * Both public entry points delegate to a private builder that wires a database DAO, a mapper, and
 * record and network helpers. Each call therefore yields a new SubfolderRepositoryImpl.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDaoImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDbMapper
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory

object SubfolderRepositoryFactory {

    fun createSubfolderRepository(encrypterFactory: EncrypterFactory, context: Context): SubfolderRepository {
        // Only the application context is passed on, so nothing built here keeps a reference to a
        // short-lived Activity context.
        return createSubfolderRepositoryImpl(encrypterFactory, context.applicationContext)
    }

    fun createSubfolderSyncRepository(encrypterFactory: EncrypterFactory, context: Context): SubfolderSyncRepository {
        return createSubfolderRepositoryImpl(encrypterFactory, context.applicationContext)
    }

    /**
     * A single SubfolderDbMapper is shared by the DAO and the repository. The cast throws
     * ClassCastException unless the given factory is an AbstractEncrypterFactory.
     */
    private fun createSubfolderRepositoryImpl(encrypterFactory: EncrypterFactory, context: Context): SubfolderRepositoryImpl {
        val encrypterCreator = EncrypterCreatorImpl()
        val subfolderDbMapper = SubfolderDbMapper(encrypterFactory as AbstractEncrypterFactory, encrypterCreator)
        return SubfolderRepositoryImpl(
            SubfolderDaoImpl(Database.getDB(context.applicationContext), subfolderDbMapper),
            subfolderDbMapper,
            RecordDaoFacade(),
            NetworkStatus(context.applicationContext)
        )
    }
}
