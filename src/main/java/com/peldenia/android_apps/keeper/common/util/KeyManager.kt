package com.peldenia.android_apps.keeper.common.util

/**
 * One instance (lazy, synchronized by default) holds the session keys in memory.
 */
class KeyManager {
    var clientKey: ByteArray? = null

    var dataKey: ByteArray? = null

    var privateKey: ByteArray? = null

    var eccPrivateKey: ByteArray? = null

    private var currentUser: String? = null

    var isOfflineMode = false

    companion object {
        @get:JvmName("instanceOf")
        val instance: KeyManager by lazy { KeyManager() }

        /** The same instance, for the callers that ask for it as a call. */
        @JvmStatic
        fun getInstance(): KeyManager = instance
        const val ENCRYPTED_PRIVATE_KEY = "encrypted_private_key"
        const val PRIVATE_KEY = "private_key"
    }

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
