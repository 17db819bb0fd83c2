package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.encryption.RSAEncryptionUtil

/**
 * One instance (lazy, synchronized by default) holds the session keys in memory.
 */
class KeyManager {
    // Each key is a property for Kotlin callers and a get/set pair for the callers that use the
    // call form; the JVM names of the property accessors step aside for the pair.
    @get:JvmName("clientKeyValue") @set:JvmName("clientKeyValue")
    var clientKey: ByteArray? = null

    @get:JvmName("dataKeyValue") @set:JvmName("dataKeyValue")
    var dataKey: ByteArray? = null

    @get:JvmName("privateKeyValue") @set:JvmName("privateKeyValue")
    var privateKey: ByteArray? = null

    @get:JvmName("eccPrivateKeyValue") @set:JvmName("eccPrivateKeyValue")
    var eccPrivateKey: ByteArray? = null

    fun getClientKey(): ByteArray? = clientKey
    fun setClientKey(value: ByteArray?) { clientKey = value }
    fun getDataKey(): ByteArray? = dataKey
    fun setDataKey(value: ByteArray?) { dataKey = value }
    fun getPrivateKey(): ByteArray? = privateKey
    fun setPrivateKey(value: ByteArray?) { privateKey = value }
    fun getEccPrivateKey(): ByteArray? = eccPrivateKey
    fun setEccPrivateKey(value: ByteArray?) { eccPrivateKey = value }

    /** The RSA public key, read from the modulus and exponent that the private key holds. */
    val publicKey: ByteArray?
        get() = privateKey?.let { RSAEncryptionUtil.derivePublicKey(it) }

    /** The vault is locked while the session keys are not all in memory. */
    fun isLocked(): Boolean = !haveKeys()

    private var currentUser: String? = null

    var isOfflineMode = false

    /** The account holds only an EC private key, no RSA one. */
    val isEcKeyOnly: Boolean
        get() = eccPrivateKey != null && privateKey == null

    companion object {
        @get:JvmName("instanceOf")
        val instance: KeyManager by lazy { KeyManager() }

        /** The same instance, for the callers that ask for it as a call. */
        @JvmStatic
        fun getInstance(): KeyManager = instance
        const val ENCRYPTED_PRIVATE_KEY = "encrypted_private_key"
        const val PRIVATE_KEY = "private_key"
    }

    /** The EC private key, for the callers that ask for it as a call. */
    fun getEcPrivateKey(): ByteArray? = eccPrivateKey

    fun setCurrentUser(value: String) {
        currentUser = value
    }

    /**
     * In offline mode the client key alone is enough. Otherwise the data key and private key are
     * also required.
     */
    fun haveKeys(): Boolean {
        return clientKey != null &&
                ((dataKey != null && privateKey != null) || isOfflineMode)
    }

    /**
     * Also drops offline mode, so the next session starts online.
     */
    fun clear() {
        clientKey = null
        dataKey = null
        privateKey = null
        eccPrivateKey = null
        currentUser = null
        isOfflineMode = false
    }
}
