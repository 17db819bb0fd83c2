/*
 * Holds the messaging transmission key in secure device storage and creates it on first demand.
 * Reads and the read-then-create path both lock one companion-level object, so every instance in
 * the process is serialized against the others.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.content.Context

import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider

class MessagingTransmissionKeyHelper(private val secureDeviceStorage: SecureDeviceStorage) {
    val transmissionKey: ByteArray?
        get() = synchronized(lock) {
            return@synchronized secureDeviceStorage.getBytes(MESSAGING_TRANSMISSION_KEY_NAME)
        }

    fun getOrCreateTransmissionKey(): ByteArray? {
        synchronized(lock) {
            // Checking and creating under the same lock keeps two concurrent first callers from
            // generating and storing different keys; an existing key is returned unchanged.
            var messagingTransmissionKey = transmissionKey
            if (messagingTransmissionKey == null) {
                messagingTransmissionKey = EncryptionUtil.generateKey()
                secureDeviceStorage.putBytes(MESSAGING_TRANSMISSION_KEY_NAME, messagingTransmissionKey!!)
            }
            return messagingTransmissionKey
        }
    }

    companion object {

        private val TAG = "MessagingTransmissionKeyHelper"
        const val MESSAGING_TRANSMISSION_KEY_NAME = "messaging_transmission_key"

        private val lock = Any()

        @JvmStatic
        fun create(context : Context) : MessagingTransmissionKeyHelper {

            val secureDeviceStorage = SecureDeviceStorageProvider.getSecureDeviceStorage(context.applicationContext)

            return MessagingTransmissionKeyHelper(secureDeviceStorage)
        }
    }
}
