package com.peldenia.android_apps.keeper.syncimpl

import android.content.Context
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderRecordSyncDownHandlerNoOp
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandlerNoOp
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler

object SubfolderSyncDownHandlerFactory {

    fun createSyncDownHandler(encrypterFactory: EncrypterFactory, context: Context): SubfolderSyncDownHandler {
        val encrypterCreator = EncrypterCreatorImpl()
        // Repositories use the application context, and they are built even when the no-op handler
        // is returned.
        val repository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context.applicationContext)
        val syncRepository = SubfolderRepositoryFactory.createSubfolderSyncRepository(encrypterFactory, context.applicationContext)
        val userPrivateKey: ByteArray? = getPrivateKey()
        val publicKey: ByteArray? = getPublicKey()
        // The no-op handler is used only when both keys are null. With one key present, the real
        // handler is built and the mapper receives the null key.
        return if (userPrivateKey == null && publicKey == null) {
            SubfolderSyncDownHandlerNoOp()
        } else {
            val mapper = SubfolderSyncMapper(encrypterFactory, encrypterCreator, userPrivateKey, publicKey)
            SubfolderSyncDownHandlerImpl(repository, syncRepository, mapper)
        }
    }

    /**
     * Same key rule as createSyncDownHandler, but for the record handler.
     */
    fun createRecordSyncDownHandler(encrypterFactory: EncrypterFactory, context: Context): SubfolderRecordSyncDownHandler {
        val encrypterCreator = EncrypterCreatorImpl()
        val repository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context.applicationContext)
        val syncRepository = SubfolderRepositoryFactory.createSubfolderSyncRepository(encrypterFactory, context.applicationContext)
        val userPrivateKey: ByteArray? = getPrivateKey()
        val publicKey: ByteArray? = getPublicKey()
        return if (userPrivateKey == null && publicKey == null) {
            SubfolderRecordSyncDownHandlerNoOp()
        } else {
            val mapper = SubfolderSyncMapper(encrypterFactory, encrypterCreator, userPrivateKey, publicKey)
            SubfolderRecordSyncDownHandlerImpl(repository, syncRepository, mapper)
        }
    }

    /**
     * Read from the KeyManager singleton at creation time; later key changes need a new handler.
     */
    fun getPrivateKey(): ByteArray? {
        return KeyManager.getInstance().privateKey
    }

    fun getPublicKey(): ByteArray? {
        return KeyManager.getInstance().publicKey
    }
}
