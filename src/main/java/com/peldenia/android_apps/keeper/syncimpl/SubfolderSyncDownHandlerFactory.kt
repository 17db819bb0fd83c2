/*
 * Builds the two subfolder sync-down handlers from an EncrypterFactory and a Context. Each call
 * creates its own repositories from the application context and reads the current private key from
 * KeyManager. When the key is null, a handler that does nothing is returned; otherwise a
 * SubfolderSyncMapper is built from that key and passed, with the repositories, to the real
 * handler. The key is read only when the handler is created, so a handler built while no key is
 * present stays a no-op handler.
 */
package com.peldenia.android_apps.keeper.syncimpl

import android.content.Context
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderRecordSyncDownHandlerNoOp
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

object SubfolderSyncDownHandlerFactory {

    fun createSyncDownHandler(encrypterFactory: EncrypterFactory, context: Context): SubfolderSyncDownHandler {
        val encrypterCreator = EncrypterCreatorImpl()
        // The repositories receive the application context, not the caller's context, and they are
        // created even when the key turns out to be null.
        val repository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context.applicationContext)
        val syncRepository = SubfolderRepositoryFactory.createSubfolderSyncRepository(encrypterFactory, context.applicationContext)
        // This is the only point where the key is read, so later key changes do not affect this
        // handler.
        val userPrivateKey: ByteArray? = getPrivateKey()
        // Without the user's private key the mapper cannot decrypt folder keys, so the no-op
        // handler is used.
        return if (userPrivateKey == null) {
            SubfolderSyncDownHandlerNoOp
        } else {
            val mapper = SubfolderSyncMapper(encrypterFactory, encrypterCreator, userPrivateKey)
            SubfolderSyncDownHandlerImpl(repository, syncRepository, mapper)
        }
    }

    /**
     * Same steps as createSyncDownHandler, but here the no-op branch builds a new instance of the
     * imported record no-op class on each call.
     */
    fun createRecordSyncDownHandler(encrypterFactory: EncrypterFactory, context: Context): SubfolderRecordSyncDownHandler {
        val encrypterCreator = EncrypterCreatorImpl()
        val repository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context.applicationContext)
        val syncRepository = SubfolderRepositoryFactory.createSubfolderSyncRepository(encrypterFactory, context.applicationContext)
        val userPrivateKey: ByteArray? = getPrivateKey()
        return if (userPrivateKey == null) {
            SubfolderRecordSyncDownHandlerNoOp()
        } else {
            val mapper = SubfolderSyncMapper(encrypterFactory, encrypterCreator, userPrivateKey)
            SubfolderRecordSyncDownHandlerImpl(repository, syncRepository, mapper)
        }
    }

    /**
     * Returns whatever KeyManager holds at that moment, which may be null.
     */
    fun getPrivateKey(): ByteArray? {
        return KeyManager.getInstance().privateKey
    }

    /**
     * Returns the current public key from KeyManager, which may be null.
     */
    fun getPublicKey(): ByteArray? {
        return KeyManager.getInstance().publicKey
    }

    /**
     * Returned when no private key is available: every sync step changes nothing.
     */
    private object SubfolderSyncDownHandlerNoOp : SubfolderSyncDownHandler {
        /**
         * Because this is an object, every keyless createSyncDownHandler call returns this same
         * instance.
         */
        override fun onUserFoldersRemoved(userFoldersRemoved: List<Vault.UserFolderRemove>, canceled: AtomicBoolean?) = Unit
        override fun onUserFolderSharedFoldersRemoved(
            userFolderSharedFoldersRemoved: List<Vault.UserFolderSharedFolderRemove>,
            canceled: AtomicBoolean?
        ) = Unit
        override fun onUserFolderSharedFoldersUpdated(
            userFolderSharedFolders: List<Vault.UserFolderSharedFolder>,
            syncType: SyncType,
            canceled: AtomicBoolean?
        ) = Unit
        override fun onSharedFolderFoldersUpdated(
            sharedFolderFolders: List<Vault.SharedFolderFolder>,
            sharedFolderKeys: Map<String, ByteArray>,
            syncType: SyncType,
            canceled: AtomicBoolean?
        ) = Unit
        override fun onSharedFolderFoldersRemoved(
            sharedFolderFolderRemoved: List<Vault.SharedFolderFolderRemove>,
            canceled: AtomicBoolean?
        ) = Unit
        override fun onUserFoldersUpdated(userFolders: List<Vault.UserFolder>, syncType: SyncType, canceled: AtomicBoolean?) = Unit
        override fun onSharedFoldersRemoved(removedSharedFolders: List<Vault.UserSharedFolderRemove>, canceled: AtomicBoolean?) = Unit
    }
}
