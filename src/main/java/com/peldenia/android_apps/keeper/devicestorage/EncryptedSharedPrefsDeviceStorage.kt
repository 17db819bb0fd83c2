/*
 * Keeps strings and byte arrays in an encrypted SharedPreferences file behind SecureDeviceStorage.
 * Byte arrays become Base64 text on write and are decoded on read, so both kinds of value share
 * one string-keyed store.
 */
package com.peldenia.android_apps.keeper.devicestorage

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences

class EncryptedSharedPrefsDeviceStorage(context: Context) : SecureDeviceStorage {

    private val applicationContext = context.applicationContext

    /**
     * The file is built on first access. AES-256-SIV is deterministic, so a given key always
     * encrypts to the same stored name and lookups still work, while values use AES-256-GCM.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            SHARED_PRES_DEVICE_STORAGE_FILE,
            ENCRYPTED_DEVICE_STORAGE_KEY_ALIAS,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    override fun putString(key: String, value: String) {
        sharedPreferences.edit { putString(key, value) }
    }

    override fun putBytes(key: String, value: ByteArray) {
        // Without padding, one byte encodes to two characters rather than four.
        sharedPreferences.edit { putString(key, value.base64EncodeToString()) }
    }

    override fun getBytes(key: String): ByteArray? {
        val valueString = sharedPreferences.getString(key, null)
        // A missing key yields null, and stored text that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        return valueString?.base64Decode()
    }

    override fun remove(key: String) {
        sharedPreferences.edit { remove(key) }
    }

    private fun String.base64Decode(): ByteArray {
        return Base64.decode(this, BASE_64_OPTIONS)
    }

    private fun ByteArray.base64EncodeToString(): String {
        return Base64.encodeToString(this, BASE_64_OPTIONS)
    }

    companion object {
        private const val ENCRYPTED_DEVICE_STORAGE_KEY_ALIAS = "encrypted_device_storage_key_alias"

        private const val SHARED_PRES_DEVICE_STORAGE_FILE = "shared_pres_device_storage_enc"

        private const val BASE_64_OPTIONS = Base64.NO_PADDING or
                Base64.NO_WRAP
    }
}
