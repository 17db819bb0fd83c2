/*
 * Caches a map from username to profile picture URL as one JSON string in secure device storage
 * under a single fixed key. Each read decodes the whole map, and each put or remove re-encodes and
 * overwrites it while holding a lock shared by all instances, so overlapping read-modify-write
 * cycles cannot drop each other's entries.
 */
package com.peldenia.android_apps.keeper.account.switchaccount

import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.Json

class SwitchAccountListProfilePicNameCache(
    private val storage: SecureDeviceStorage
) {
    companion object {
        /**
         * This lock lives in the companion object, so it serializes access across every instance
         * of the cache, not only within one.
         */
        private val lock = Any()
        private val mapSerializer = MapSerializer(Username.serializer(), ProfilePicUrl.serializer())
    }

    @Serializable
    @JvmInline
    value class Username(val username: String)

    @Serializable
    @JvmInline
    value class ProfilePicUrl(val profilePicUrl: String)

    /**
     * Returns an empty map when nothing is stored. This method takes no lock itself, so any caller
     * that modifies the map must hold the lock around both the load and the store.
     */
    fun loadMap(): Map<Username, ProfilePicUrl> {
        return storage.getString("profile_pic_name_map_cache_key_alias")?.let {
            Json.decodeFromString(mapSerializer, it)
        } ?: emptyMap()
    }

    fun getProfilePicUrl(username: String): String? {
        return synchronized(lock) {
            val map = loadMap()
            map[Username(username)]?.profilePicUrl
        }
    }

    fun putProfilePicUrl(username: String, profilePicUrl: String) {
        if (username.isBlank() || profilePicUrl.isBlank()) return
        synchronized(lock) {
            val map = loadMap().toMutableMap()
            map[Username(username)] = ProfilePicUrl(profilePicUrl)
            storage.putString("profile_pic_name_map_cache_key_alias", Json.encodeToString(mapSerializer, map.toMap()))
        }
    }

    fun removeProfilePicUrl(username: String) {
        if (username.isBlank()) return
        synchronized(lock) {
            val map = loadMap().toMutableMap()
            map.remove(Username(username))
            storage.putString("profile_pic_name_map_cache_key_alias", Json.encodeToString(mapSerializer, map.toMap()))
        }
    }
}
