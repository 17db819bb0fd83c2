/*
 * Turns base64 strings from a record into a decrypted record key and a decrypted non-shared-data
 * JSON object. It tries fallback encodings and decrypters instead of failing. getRecordKey decodes
 * the string, then decryptDecodedKey and decryptKey choose between a shared-folder Encrypter and
 * the facade. decryptNonSharedData picks a default or GCM Encrypter by record version. Failures on
 * both paths become null and end as a null key or an empty JSONObject, so callers cannot tell a
 * bad key from bad data.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import android.util.Base64

import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.KeyType

import org.json.JSONException
import org.json.JSONObject

class RecordEncryptionHelper(private val encryptionUtilFacade: EncryptionUtilFacade) {
    /**
     * This is the standard alphabet, not the URL-safe one, still without wrapping or padding. It
     * is used when the URL-safe decode fails or its bytes won't decrypt.
     */
    private val incorrectRecordKeyEncoding = Base64.NO_WRAP or Base64.NO_PADDING

    fun getRecordKey(encryptedKeyString: String, recordKeyType: KeyType, sharedFolderKey: ByteArray? = null) : ByteArray? {
        var finalRecordKey: ByteArray? = null
        try {
            // decodeString turns a decode exception into null, so a string that isn't valid
            // URL-safe base64 falls through to the other alphabet.
            var decodedKey = decodeString(encryptedKeyString, RECORD_ENCODING)
            if (decodedKey == null) {
                decodedKey = decodeString(encryptedKeyString, incorrectRecordKeyEncoding)
            }

            if (decodedKey != null) {
                finalRecordKey = decryptDecodedKey(decodedKey, recordKeyType, sharedFolderKey)

                // retry with the key decoded using the alternative encoding
                if (finalRecordKey == null) {
                    // A string may decode under both alphabets but give bytes that only decrypt
                    // under the second, so decryption is tried once more with these bytes.
                    val recordKeyEquals = decodeString(encryptedKeyString, incorrectRecordKeyEncoding)

                    recordKeyEquals?.let {
                        finalRecordKey = decryptDecodedKey(it, recordKeyType, sharedFolderKey)
                    }
                }
            }
        } catch (e: RuntimeException) {
            // Only RuntimeExceptions reach here. They are logged, and the method returns whatever
            // finalRecordKey held, which is usually null.
            ErrorLogger.decryptionLog("recordKey: $encryptedKeyString", "keyType: ${recordKeyType.name}", e)
        }
        return finalRecordKey
    }

    fun decryptNonSharedData(nonSharedDataString: String, key: ByteArray?, recordVersion: RecordVersion): JSONObject {
        // Without a record key there is nothing to decrypt, so the result is an empty object
        // rather than an exception.
        return if(key == null) {
            JSONObject()
        } else {
            val nsdBytes = decodeString(nonSharedDataString, RECORD_ENCODING)
            if (nsdBytes == null) {
                JSONObject()
            } else {
                // A null or blank result triggers one retry with the other decrypter. A
                // TYPED_RECORD stored with the default Encrypter fails GCM here, then succeeds via
                // EXTRA_SUPPORTED, which getNonSharedDataDecrypter maps to the default Encrypter.
                // Older versions retry with GCM through TYPED_RECORD.
                var finalNSDString = decryptNSD(nsdBytes, key, recordVersion)
                try {
                    if (finalNSDString.isNullOrBlank()) {
                        finalNSDString =
                            if (recordVersion != RecordVersion.TYPED_RECORD && recordVersion != RecordVersion.FILE_RECORD) {
                                // The elvis return leaves the whole function with an empty object
                                // when the retry also fails.
                                decryptNSD(nsdBytes, key, RecordVersion.TYPED_RECORD) ?: return JSONObject()
                            } else {
                                decryptNSD(nsdBytes, key, RecordVersion.EXTRA_SUPPORTED) ?: return JSONObject()
                            }
                    }
                    JSONObject(finalNSDString)
                } catch (e: JSONException) {
                    JSONObject()
                } catch (e: RuntimeException) {
                    JSONObject()
                }
            }
        }
    }

    private fun decryptDecodedKey(encryptKey: ByteArray, recordKeyType: KeyType, sharedFolderKey: ByteArray?): ByteArray? {
        val finalRecordKey = decryptKey(encryptKey, recordKeyType, sharedFolderKey)

        // A GCM_OWNER_DATA_KEY that can't be decrypted is retried with the OWNER_DATA_KEY decrypter
        return if (finalRecordKey == null && recordKeyType == KeyType.GCM_OWNER_DATA_KEY) {
            decryptKey(encryptKey, KeyType.OWNER_DATA_KEY, sharedFolderKey)
        } else finalRecordKey
    }

    private fun decodeString(encryptedKeyString: String, base64Options: Int): ByteArray? {
        return try {
            Base64.decode(encryptedKeyString, base64Options)
        } catch (e: Exception) {
            null
        }
    }

    private fun decryptKey(decodedKey: ByteArray, keyType: KeyType, sharedFolderKey: ByteArray?): ByteArray? {
        return try {
            // An empty shared folder key counts as absent, so the facade decrypts with the key
            // type alone.
            if (sharedFolderKey != null && sharedFolderKey.isNotEmpty()) {
                val recordKeyEncrypter = getSharedFolderRecordKeyDecrypter(sharedFolderKey, keyType)
                // The decrypter is null only after restartApp has been called, and that gives a
                // null key.
                recordKeyEncrypter?.decrypt(decodedKey)
            } else encryptionUtilFacade.decryptKeyFor(keyType, decodedKey)
        } catch (e: Exception) {
            null
        }
    }

    private fun decryptNSD(decodedNSDBytes: ByteArray, key: ByteArray, recordVersion: RecordVersion): String? {
        return try {
            getNonSharedDataDecrypter(recordVersion, key)?.decryptString(decodedNSDBytes)
        } catch (e: Exception) {
            null
        }
    }

    private fun getSharedFolderRecordKeyDecrypter(sharedFolderKey: ByteArray, recordKeyType: KeyType): Encrypter? {
        return try {
            when (recordKeyType) {
                KeyType.GCM_OWNER_DATA_KEY -> EncrypterFactory.getGCMEncrypter(sharedFolderKey)
                else -> EncrypterFactory.getDefaultEncrypter(sharedFolderKey)
            }
        } catch (e: InvalidKeyException) {
            // Returning null after requesting the restart lets decryptKey finish with a null
            // result instead of throwing.
            EncryptionExceptionUtils.restartApp()
            null
        }
    }

    private fun getNonSharedDataDecrypter(recordVersion: RecordVersion, key: ByteArray): Encrypter? {
        return try {
            // Only TYPED_RECORD and FILE_RECORD use GCM. Every other version, including
            // EXTRA_SUPPORTED, uses the default Encrypter.
            if (recordVersion != RecordVersion.TYPED_RECORD && recordVersion != RecordVersion.FILE_RECORD) {
                EncrypterFactory.getDefaultEncrypter(key)
            } else {
                EncrypterFactory.getGCMEncrypter(key)
            }
        } catch (e: InvalidKeyException) {
            EncryptionExceptionUtils.restartApp()
            null
        }
    }

    companion object {
        // URL safe, no wrap, no padding
        private const val RECORD_ENCODING = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    }
}
