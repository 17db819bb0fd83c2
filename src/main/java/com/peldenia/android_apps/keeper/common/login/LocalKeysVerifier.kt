package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction
import com.peldenia.android_apps.keeper.utils.StringUtil

import kotlin.jvm.JvmStatic

/**
 * Caches the keys last loaded and, after a successful match, the matching key and its decrypted
 * client key; the match stays cached until clearKeys.
 */
class LocalKeysVerifier {

    private val localKeyProcessor: LocalKeyProcessor = LocalKeyProcessor()
    private var localKeys: List<LocalKey>? = null
    private var currentLocalKey: LocalKey? = null
    private var currentLocalClientKey: ByteArray? = null

    private fun getClientKey(localKey: LocalKey): ClientKey {
        return ClientKey(localKey.encodedKey)
    }

    private fun getDecryptedKnownValue(decryptedClientKey: ByteArray, encryptedKnownValue: ByteArray): String {
        return EncrypterFactory.getGCMEncrypter(decryptedClientKey).decryptString(encryptedKnownValue)
    }

    fun clearKeys() {
        localKeys = null
        currentLocalKey = null
        currentLocalClientKey = null
    }

    // Do we have any local master/alternate/biometric keys saved?
    fun hasLocalKeys(validationType: LoginStatus.LoginValidationType? = null): Boolean {
        loadKeys(validationType)
        return !localKeys.isNullOrEmpty()
    }

    // Determine if user provided password is the correct current Keeper Master Password
    fun isCorrectMasterPassword(masterPassword: String?): Boolean {
        if (StringUtil.isBlank(masterPassword)) {
            return false
        }

        // load the local keys for the current validation type
        loadKeys(LoginStatus.INSTANCE.validationType)
        if (localKeys.isNullOrEmpty()) {
            // Attempt to verify with PBKDF2 key modified by master password to decrypt/verify data key.
            return isCorrectMasterPasswordV2(masterPassword!!)
        }

        // Version 1 login keys verification.
        // Iterate through user master, alternate, and biometric keys, verify password matches a known encrypted value.
        return iterateKeys(masterPassword!!)
    }

    // Version 1 login keys verification.
    // Algorithm
    // 1. Iterate through our user keys
    // 2. Use user password to decrypt current key
    // 3. Decrypted key will be able to decrypt a known encrypted value.
    // If this decrypted value strings match, can be sure of correct password, and not spoofer.
    fun isCorrectMasterPassword(localKeys: List<LocalKey>, masterPassword: String?): Boolean {
        if (StringUtil.isBlank(masterPassword)) {
            return false
        }
        return iterateKeys(masterPassword!!, localKeys)
    }

    // Get the LocalKey matching our user input
    private fun getLocalKeyByPassword(masterPassword: String): LocalKey? {
        // When an alternate key is found, the current local client key should contain the
        // decrypted client key needed to decrypt the current local user's records.
        LoginStatus.INSTANCE.setLoginValidationType(LoginStatus.LoginValidationType.QUICK)
        // With no argument every key type is loaded, biometric included, regardless of the QUICK
        // type just set.
        loadKeys()
        return if (iterateKeys(masterPassword)) {
            currentLocalKey
        } else null
    }

    fun getDecryptedLocalClientKeyByPassword(password: String): ByteArray? {
        // Once a client key is cached, the password is not checked again; the cached key is
        // returned until clearKeys runs.
        if (currentLocalClientKey == null) {
            getLocalKeyByPassword(password)
        }
        return currentLocalClientKey
    }

    private fun loadKeys(validationType: LoginStatus.LoginValidationType? = null) {
        localKeys = getLocalKeys(validationType)
    }

    private fun getLocalKeys(validationType: LoginStatus.LoginValidationType?): List<LocalKey>? {
        val localUser = LoginStatus.INSTANCE.localUser
        // A missing user or a negative id yields null, which callers treat the same as an empty
        // key list.
        return if (localUser != null && localUser.id >= 0) {
            val keys = localKeyProcessor.getLocalKeys(localUser.id)
            // null keeps every key type; BIO keeps biometric keys only; any other type keeps
            // master and alternate password keys.
            when (validationType) {
                null -> keys
                LoginStatus.LoginValidationType.BIO -> {
                    keys?.filter { it.localKeyType == LocalKeyType.BiometricAlternate }
                }
                else -> {
                    keys?.filter { it.localKeyType == LocalKeyType.MasterPassword || it.localKeyType == LocalKeyType.AlternatePassword }
                }
            }
        } else null
    }

    private fun isCorrectMasterPasswordV2(masterPassword: String): Boolean {
        val encryptionParamsStr = Database.getDataSetting("encryption_params")
        // Without stored encryption params the password can't be verified, so the result is false.
        encryptionParamsStr?.apply {
            val encryptionParams = EncryptionParams(this)

            // A wrong password may show up as a RuntimeException or as a null data key; both give
            // false.
            val dataKeyToVerify = try {
                val encrypter = PasswordBasedEncrypter(
                    masterPassword,
                    encryptionParams.salt,
                    encryptionParams.iterations,
                    SpongyPasswordBasedKeyDerivationFunction()
                )
                encrypter.decryptDataKey(encryptionParams.encryptedDataKey)
            } catch (e: RuntimeException) {
                return false
            } ?: return false

            val knownValue = Database.getStringSetting("known_value", dataKeyToVerify)
            // verify known value can be decrypted
            // or old data, not yet using known values can just accept what is valid now
            // Known value should get set when logged in using key solution
            return StringUtil.isBlank(knownValue) ||
                    "The data key should be able to decrypt this value." == knownValue
        } ?: return false
    }

    private fun iterateKeys(
        masterPassword: String,
        providedLocalKeys: List<LocalKey>? = null
    ): Boolean {
        var knownValueMatches = false
        // Keys passed in take precedence over the cached list, which is left as it is.
        val keys = providedLocalKeys ?: localKeys

        if (!keys.isNullOrEmpty()) {
            for (aKey in keys) {
                // Attempt to use user password to decode each local key, and check if any match our
                // Supplied local keys from our current master/alt/bio available keys.
                var decryptedClientKey: ByteArray?

                // Generate the decrypting key solution
                val key = getClientKey(aKey)
                // A failed decryption only skips this key, so a later key may still match.
                decryptedClientKey = try {
                    val encrypter = PasswordBasedEncrypter(
                        masterPassword,
                        key.salt,
                        key.iterations
                    )
                    encrypter.decryptClientKey(key.encryptedClientKey)
                } catch (e: RuntimeException) {
                    null
                }
                if (decryptedClientKey == null) {
                    continue
                }

                // attempt to decrypt known value
                if (aKey.encodedKnownValue == null) {
                    // A key with no stored known value can't be verified and never counts as a
                    // match.
                    continue
                }
                knownValueMatches =
                    "The client key should be able to decrypt this value." ==
                            getDecryptedKnownValue(decryptedClientKey, aKey.encodedKnownValue)
                // The first match wins; it is cached so getDecryptedLocalClientKeyByPassword can
                // return the client key later.
                if (knownValueMatches) {
                    currentLocalKey = aKey
                    currentLocalClientKey = decryptedClientKey
                    break
                }
            }
        }
        return knownValueMatches
    }

    companion object {
        /**
         * Lazily created and shared, so every caller sees the same cached keys.
         */
        @JvmStatic
        val INSTANCE: LocalKeysVerifier by lazy { LocalKeysVerifier() }
    }
}
