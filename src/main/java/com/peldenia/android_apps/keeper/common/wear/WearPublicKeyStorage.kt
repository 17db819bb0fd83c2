/*
 * Keeps the EC public key of each wear node in secure device storage as a single JSON map under
 * "ec_public_key", keyed by the lowercased node id. Saving reads the whole map, adds or replaces
 * one entry and writes the map back. Lookup decodes the stored bytes back into an ECPublicKey.
 */
package com.peldenia.android_apps.keeper.common.wear

import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import com.peldenia.android_apps.keeper.encryption.EcEncryptionUtil
import java.security.interfaces.ECPublicKey
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class WearPublicKeyStorage(
    private val secureDeviceStorage: SecureDeviceStorage
) {
    /**
     * returns the stored map from the nodeId of the sending wear device to their public keys
     */
    fun getPublicKeys() = secureDeviceStorage.getString("ec_public_key")?.let { encodedPublicKey ->
        Json.decodeFromString(mapSerializer, encodedPublicKey)
    } ?: emptyMap()

    fun getPublicKey(sourceNodeId: String): ECPublicKey? {
        // The id is lowercased here as on save, so ids that differ only in letter case find the
        // same entry.
        return getPublicKeys()[sourceNodeId.lowercase()]?.let { encodedPublicKey ->
            try {
                EcEncryptionUtil.decodeEcPublicKey(encodedPublicKey.publicKeyBytes)
            } catch (e: Exception) {
                // Bytes that fail to decode give null, the same result as a node with no stored
                // key.
                null
            }
        }
    }

    fun savePublicKey(sourceNodeId: String, ecPublicKey: ECPublicKey) {
        secureDeviceStorage.putString(
            "ec_public_key",
            Json.encodeToString(mapSerializer, getPublicKeys().toMutableMap().also {
                // A node that already has a key gets it replaced, and the other entries are
                // written back unchanged.
                it[sourceNodeId.lowercase()] = CacheableWearEcPublicKey(ecPublicKey.encoded)
            }.toMap())
        )
    }

    companion object {
        /**
         * Reading and writing share this serializer, so both sides use the same String-to-key map
         * format.
         */
        private val mapSerializer = MapSerializer(
            String.serializer(),
            CacheableWearEcPublicKey.serializer()
        )
    }
}
