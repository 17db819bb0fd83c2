/*
 * Keeps TOTP secrets as one JSON object in secure device storage, mapping each lowercased username
 * to a CacheableWearTotpSecret. Saves and deletes read the whole map through loadSecrets, change
 * one entry and write the whole map back under a single storage key. saveSecret, getSecret and
 * deleteSecret do this inside one lock shared by all instances, so their read-modify-write cycles
 * don't interleave; loadSecrets itself takes no lock.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.wear2fa

import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import com.peldenia.android_apps.keeper.twofactorapi.wear2fa.WearTotpSecretStorage
import logging.ErrorLogger2
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

private const val totpStorageKey = "wear_totp_secret_key"
class DefaultWearTotpSecretStorage(
    private val secureStorage: SecureDeviceStorage,
    private val accountHelper: LocalAccountHelper
): WearTotpSecretStorage {

    companion object {
        /**
         * Lives in the companion, so one lock covers every instance.
         */
        private val lock = Any()

        private val mapSerializer = MapSerializer(String.serializer(), CacheableWearTotpSecret.serializer())
    }
    override fun saveSecret(username: String, totpSecretKey: String): Boolean {
        if (totpSecretKey.isBlank()) {
            ErrorLogger2.logError("totpSecretKey may not be blank.  if you want to remove a totp secret, use deleteSecret()")
            return false
        }
        if (username.isBlank()) {
            ErrorLogger2.logError("username may not be blank")
            return false
        }
        synchronized(lock) {
            // Writes only if a local account exists for the lowercased name; otherwise it returns
            // false and storage stays unchanged. Names differing only in case share one entry.
            return accountHelper.findLocalAccountInfo(username.lowercase())?.let {
                val storedTotpList = loadSecrets().toMutableMap()
                storedTotpList[username.lowercase()] = CacheableWearTotpSecret(totpSecretKey)
                secureStorage.putString(totpStorageKey, Json.encodeToString(mapSerializer, storedTotpList.toMap()))

                true
            } ?: false
        }
    }

    override fun getSecret(username: String): String? {
        return synchronized(lock) {
            val storedTotpList = loadSecrets()
            storedTotpList[username.lowercase()]?.totpSecretKey
        }
    }

    override fun deleteSecret(username: String) {
        if (username.isBlank()) {
            ErrorLogger2.logError("username may not be blank")
            return
        }
        synchronized(lock) {
            val storedTotpList = loadSecrets().toMutableMap()
            // An absent user returns early, so nothing is rewritten.
            if (!storedTotpList.containsKey(username.lowercase())) return
            storedTotpList.remove(username.lowercase())
            secureStorage.putString(totpStorageKey, Json.encodeToString(mapSerializer, storedTotpList.toMap()))
        }
    }

    fun loadSecrets(): Map<String, CacheableWearTotpSecret> {
        // Nothing stored gives an empty map; JSON that doesn't decode makes decodeFromString throw
        // to the caller.
        val rawJson = secureStorage.getString(totpStorageKey) ?: return emptyMap()
        return Json.decodeFromString(mapSerializer, rawJson)
    }
}
