/*
 * Keeps registered device tokens in secure device storage, with one serialized list per region
 * group stored under that group's key from RegionGroupListKey. Every read loads and deserializes
 * the whole list. A lookup returns the first token registered in the region. A save reads the
 * list, replaces the entry with equal token bytes or appends one, and writes the whole list back.
 */
package com.peldenia.android_apps.keeper.common.devicetoken

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider

class PreferencesDeviceTokenCache(
    private val secureDeviceStorage: SecureDeviceStorage
) : EncryptedDeviceTokenModel.DeviceTokenCache {

    companion object {
        fun newInstance(context: Context): EncryptedDeviceTokenModel.DeviceTokenCache {
            // The application context is used so the storage never keeps a shorter-lived context
            // such as an Activity.
            val appContext = context.applicationContext
            val secureDeviceStorage = SecureDeviceStorageProvider.getSecureDeviceStorage(appContext)
            return PreferencesDeviceTokenCache(secureDeviceStorage)
        }

        internal fun deserialize(deviceTokenListStr: String): List<RegisteredDeviceToken> {
            return PersistableRegisteredDeviceTokens.CREATOR.deserialize(deviceTokenListStr).registeredDeviceTokens
        }

        internal fun serialize(tokens: List<RegisteredDeviceToken>): String {
            val tokensDto = PersistableRegisteredDeviceTokens(registeredDeviceTokens = tokens)
            return PersistableRegisteredDeviceTokens.CREATOR.serialize(tokensDto)
        }
    }

    override fun getDeviceToken(region: String, regionGroup: RegionGroup): RegisteredDeviceToken? {
        val allDeviceTokens = getAllDeviceTokens(regionGroup)
        if (allDeviceTokens.isEmpty()) return null
        // If several tokens list the region, the earliest in stored order wins, e.g. A{US},
        // B{US,EU} asked for "US" gives A.
        return allDeviceTokens.firstOrNull { it.registeredRegions.contains(region) }
    }

    override fun saveDeviceToken(token: RegisteredDeviceToken, regionGroup: RegionGroup) {
        val key = listKey(regionGroup)
        val list = getAllDeviceTokens(regionGroup)

        val updatedList = if (list.isNotEmpty()) {
            // Tokens are matched by byte content rather than array identity, so a new ByteArray
            // with the same bytes replaces the old entry in its position.
            val indexOfToken = list.indexOfFirst { it.deviceToken.contentEquals(token.deviceToken) }
            val tokens = list.toMutableList()

            if (indexOfToken >= 0) {
                assertTokenBytesMatch(currentToken = tokens[indexOfToken], newToken = token)
                // The region set is replaced whole, not merged with the stored one.
                tokens[indexOfToken] = token
                tokens
            } else {
                tokens.apply { add(token) }
            }
        } else {
            listOf(token)
        }

        secureDeviceStorage.putString(key, serialize(updatedList))
    }

    private fun assertTokenBytesMatch(currentToken: RegisteredDeviceToken, newToken: RegisteredDeviceToken) {
        require(
            currentToken.deviceToken.contentEquals(newToken.deviceToken)
        ) { "device-token ByteArray to be updated doesn't match token to be saved " }
    }

    override fun getAllDeviceTokens(regionGroup: RegionGroup): List<RegisteredDeviceToken> {
        val stored = secureDeviceStorage.getString(listKey(regionGroup)) ?: return emptyList()
        // Unreadable stored data is treated as no tokens
        return try {
            deserialize(stored)
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun listKey(regionGroup: RegionGroup): String {
        // first throws NoSuchElementException for any RegionGroup that has no enum entry here.
        return RegionGroupListKey.values().first { it.regionGroup == regionGroup }.value
    }

    /**
     * The value strings are the storage keys, so renaming one leaves the lists stored under the
     * old key unread.
     */
    enum class RegionGroupListKey(val regionGroup: RegionGroup, val value: String) {
        PRIMARY(RegionGroup.PRIMARY, "device_token_list_key"),
        GOVERNMENT(RegionGroup.GOVERNMENT, "government_device_token_list_key")
    }

}
