/*
 * Keeps one raw EC key pair per region group in secure device storage, as a single JSON map keyed
 * by the group's name. Reads go through getEcKeyPair, which first moves a pair stored under the
 * two separate legacy byte entries into the map, then looks the group up in the map, and only then
 * generates and saves a new pair. Every save reads the whole map, rejects a name that is already
 * present, adds the new pair and writes the whole map back under one key.
 */
package com.peldenia.android_apps.keeper.common.eckeypair

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

open class PreferencesEcKeyPairRawCache(
    private val secureDeviceStorage: SecureDeviceStorage
) : EcKeyPairCache {

    /**
     * This is a read-modify-write of the entire map. A stored pair is never replaced here, because
     * validation throws first.
     */
    override fun saveEcKeyPair(ecKeyPairRaw: EcKeyPairRaw, regionGroup: RegionGroup) {
        val allEcKeyPairs = getAllEcKeyPairs().toMutableMap()
        validateSaveEcKeyPair(allEcKeyPairs, regionGroup, ecKeyPairRaw)
        allEcKeyPairs[regionGroup.name] = ecKeyPairRaw
        secureDeviceStorage.putString(
            DEVICE_KEY_PAIR_BY_GROUP,
            Json.encodeToString(allEcKeyPairsSerializer, allEcKeyPairs.toMap())
        )
    }

    fun validateSaveEcKeyPair(
        allEcKeyPairs: Map<String, EcKeyPairRaw>,
        regionGroup: RegionGroup,
        ecKeyPairRaw: EcKeyPairRaw
    ) {
        // require throws IllegalArgumentException when the group name is already a key, so a
        // second save for the same group fails.
        require(!allEcKeyPairs.containsKey(regionGroup.name)) {
            "${regionGroup.name} already exists in cache"
        }
    }

    private fun getAllEcKeyPairs(): Map<String, EcKeyPairRaw> {
        // A missing entry means nothing has been saved yet and yields an empty map. A stored
        // string that does not fit the serializer makes decoding throw.
        val allEcKeyPairs = secureDeviceStorage.getString(DEVICE_KEY_PAIR_BY_GROUP)
        return if (allEcKeyPairs != null) {
            Json.decodeFromString<Map<String, EcKeyPairRaw>>(allEcKeyPairsSerializer, allEcKeyPairs)
        } else {
            emptyMap()
        }
    }

    /**
     * The order matters. The legacy migration runs first so that an upgraded install keeps its old
     * pair instead of getting a fresh one.
     */
    override fun getEcKeyPair(regionGroup: RegionGroup): EcKeyPairRaw =
        checkAndMoveFromOldLocation(regionGroup)
            ?: getAllEcKeyPairs()[regionGroup.name]
            ?: createNew(regionGroup)

    /**
     * The generated pair is persisted before it is returned, so the next lookup for this group
     * finds it in the map.
     */
    private fun createNew(regionGroup: RegionGroup) = EcKeyPairRaw.createRawEcKeyPair().also {
        saveEcKeyPair(it, regionGroup)
    }

    /**
     * The legacy pair is filed under whichever group is requested first once both legacy entries
     * exist.
     */
    fun checkAndMoveFromOldLocation(regionGroup: RegionGroup): EcKeyPairRaw? {
        val publicKey = secureDeviceStorage.getBytes(OLD_LOCATION_DEVICE_PUBLIC_KEY)
        val privateKey = secureDeviceStorage.getBytes(OLD_LOCATION_DEVICE_PRIVATE_KEY)

        // If only one of the two legacy entries exists, nothing is moved and both entries stay
        // where they are.
        return if (publicKey != null && privateKey != null) {
            EcKeyPairRaw(publicKey, privateKey).also {
                saveEcKeyPair(it, regionGroup)
                // The legacy entries are removed only after the save succeeds, so a save that
                // throws leaves them in place.
                secureDeviceStorage.remove(OLD_LOCATION_DEVICE_PUBLIC_KEY)
                secureDeviceStorage.remove(OLD_LOCATION_DEVICE_PRIVATE_KEY)
            }
        } else {
            null
        }
    }

    companion object {
        const val DEVICE_KEY_PAIR_BY_GROUP = "device_key_pair_by_group"

        const val OLD_LOCATION_DEVICE_PUBLIC_KEY = "device_public_key"
        const val OLD_LOCATION_DEVICE_PRIVATE_KEY = "device_private_key"

        /**
         * The same serializer is used both to encode on save and to decode on read, so both sides
         * agree on the map shape.
         */
        val allEcKeyPairsSerializer: KSerializer<Map<String, EcKeyPairRaw>> =
            MapSerializer(String.serializer(), EcKeyPairRaw.serializer())

        fun newInstance(context: Context): EcKeyPairCache {
            // The application context is used so that the storage does not hold on to an activity.
            val secureDeviceStorage = SecureDeviceStorageProvider.getSecureDeviceStorage(
                context.applicationContext
            )
            return PreferencesEcKeyPairRawCache(secureDeviceStorage)
        }
    }
}
