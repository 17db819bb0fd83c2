/*
 * Builds the sub-folder sync-down handler: it makes an encrypter creator and two repositories,
 * then reads the private key. With no key it returns the no-op handler; otherwise it returns the
 * full handler, which shares the caller's cancel flag and uses a mapper holding the key. The
 * repositories are created before the key check, even when the no-op handler is returned.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import android.content.Context

import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory

import java.util.concurrent.atomic.AtomicBoolean

object SubfolderSyncDownHandlerFactory {

    fun createSubfolderSyncDownHandler(
        canceled: AtomicBoolean,
        encrypterFactory: EncrypterFactory,
        context: Context
    ): SubfolderSyncDownHandler {
        val encrypterCreator = EncrypterCreatorImpl()
        val subfolderRepository = SubfolderRepositoryFactory.createSubfolderRepository(
            encrypterFactory,
            context.applicationContext
        )

        val subfolderSyncRepository = SubfolderRepositoryFactory.createSubfolderSyncRepository(
            encrypterFactory,
            context.applicationContext
        )

        val privateKey = privateKey ?: // Without the user's private key no sub-folder sync down can be performed.
            return SubfolderSyncDownHandlerNoOp()

        // The given factory must really be an AbstractEncrypterFactory, or this cast throws
        // ClassCastException.
        val mapper = SubfolderSyncMapper(
            encrypterFactory as AbstractEncrypterFactory,
            encrypterCreator,
            privateKey
        )
        return SubfolderSyncDownHandlerImpl(
            canceled,
            subfolderRepository,
            subfolderSyncRepository,
            mapper
        )
    }

    /**
     * Asks KeyManager on every access, which is why the key is read once into a local above.
     */
    private val privateKey: ByteArray?
        get() = KeyManager.getInstance().getPrivateKey()
}
