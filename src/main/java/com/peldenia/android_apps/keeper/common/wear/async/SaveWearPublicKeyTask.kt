/*
 * Stores the public key that a wearable node sends, with at most one key per node. The message
 * type is checked on the caller's thread, then the key is decoded and saved on the executor. The
 * create method wires in WearPublicKeyStorage, backed by secure device storage, and a default
 * executor.
 */
package com.peldenia.android_apps.keeper.common.wear.async

import android.content.Context
import com.peldenia.android_apps.keeper.common.wear.WearPublicKeyStorage
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider
import com.peldenia.android_apps.keeper.encryption.EcEncryptionUtil
import com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage
import com.peldenia.android_apps.keeper.wearapi.WearMessageData
import java.security.interfaces.ECPublicKey
import java.util.concurrent.ExecutorService

class SaveWearPublicKeyTask(
    private val storage: WearPublicKeyStorage,
    private val executor: ExecutorService
) {

    fun onMessageReceived(messageData: WearMessageData) {
        // Messages without a SavePublicKeyMessage return here, before any work is queued.
        if (!messageData.wearMessage.hasSavePublicKeyMessage()) return
        executor.execute {
            saveFromMessage(messageData)
        }
    }

    private fun saveFromMessage(messageData: WearMessageData) {
        val publicKeyMessage = messageData.wearMessage.savePublicKeyMessage
        storePublicKey(publicKeyMessage, messageData.sourceNodeId)
    }

    private fun storePublicKey(savePublicKeyMessage: SavePublicKeyMessage, nodeId: String) {
        val publicKeyBytes = savePublicKeyMessage.publicKey.toByteArray()

        // An empty key is dropped before any attempt to decode it.
        if (publicKeyBytes.isEmpty()) {
            return
        }

        var incomingKey: ECPublicKey? = null

        // If decoding throws, incomingKey stays null, so nothing is stored and no exception
        // escapes the executor task.
        try {
            incomingKey = EcEncryptionUtil.decodeEcPublicKey(publicKeyBytes)
        } catch (e: Exception) {
            // No-op
        }

        if (incomingKey != null) {
            val storedKey = storage.getPublicKey(nodeId)

            // A key already stored for this node is never overwritten here, even if the incoming
            // key differs.
            if (storedKey == null) {
                storage.savePublicKey(nodeId, incomingKey)
            }
        }
    }

    companion object {
        /**
         * The default executor comes from KeeperExecutor, so callers normally pass only a context.
         */
        fun create(
            context: Context,
            executorService: ExecutorService = KeeperExecutor.getExecutor()
        ): SaveWearPublicKeyTask {
            val secureDeviceStorage = SecureDeviceStorageProvider.getSecureDeviceStorage(context)
            val storage = WearPublicKeyStorage(secureDeviceStorage)

            return SaveWearPublicKeyTask(
                storage,
                executorService
            )
        }
    }
}
