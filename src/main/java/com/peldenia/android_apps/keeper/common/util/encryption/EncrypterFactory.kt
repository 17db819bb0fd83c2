package com.peldenia.android_apps.keeper.common.util.encryption

import android.util.Base64
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.StrongEncrypter

/**
 * Hands out Encrypter instances. The static methods cache one encrypter per distinct key per
 * cipher. The instance getters also hold one encrypter per purpose until reset() or a setter
 * replaces it.
 *
 * An object, so that Kotlin callers can pass `EncrypterFactory` itself as the factory; Java callers
 * and older Kotlin callers reach the same instance through INSTANCE.
 */
object EncrypterFactory : AbstractEncrypterFactory {
    const val CURRENT_CIPHER = 3

    /** The same object, for Kotlin callers that write `EncrypterFactory.INSTANCE`. */
    @Suppress("unused")
    val INSTANCE: EncrypterFactory get() = this

    /**
     * Keyed by the Base64 text of the key bytes, because byte[] compares by identity and would
     * never match as a map key. These are plain HashMaps with no synchronization.
     */
    private val usedStrongEncrypterMap: MutableMap<String, Encrypter> = HashMap()
    private val usedGCMEncrypterMap: MutableMap<String, Encrypter> = HashMap()

    private var recordEncrypter: Encrypter? = null
    private var recordGCMEncrypter: Encrypter? = null
    private var sharedFolderEncrypter: Encrypter? = null
    private var teamEncrypter: Encrypter? = null
    private var userFolderEncrypter: Encrypter? = null
    private var dataKeyEncrypter: Encrypter? = null
    private var dataKeyGCMEncrypter: Encrypter? = null
    private var clientKeyEncrypter: Encrypter? = null

    /**
     * The two caches are shared by every caller, so a reset clears the cached encrypters for all
     * callers.
     */
    fun reset() {
        recordEncrypter = null
        recordGCMEncrypter = null
        sharedFolderEncrypter = null
        teamEncrypter = null
        userFolderEncrypter = null
        dataKeyEncrypter = null
        dataKeyGCMEncrypter = null
        clientKeyEncrypter = null
        usedStrongEncrypterMap.clear()
        usedGCMEncrypterMap.clear()
    }

    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun getDefaultEncrypter(): Encrypter = getEncrypterForCipher(CURRENT_CIPHER)

    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun getEncrypterForCipher(version: Int): Encrypter =
        getEncrypterForCipher(version, KeyManager.getInstance().dataKey)

    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun getDefaultEncrypter(decryptedKey: ByteArray?): Encrypter = getEncrypterForCipher(CURRENT_CIPHER, decryptedKey)

    // Version 6 selects the GCMEncrypter branch of getEncrypterForCipher.
    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun getGCMEncrypter(decryptedKey: ByteArray?): Encrypter = getEncrypterForCipher(6, decryptedKey)

    /**
     * Skips both caches: every call builds a new StrongEncrypter and stores nothing.
     */
    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun getNonCachedDefaultEncrypter(decryptedKey: ByteArray?): Encrypter {
        if (decryptedKey != null && decryptedKey.isNotEmpty()) {
            return StrongEncrypter(decryptedKey)
        } else {
            throw InvalidKeyException()
        }
    }

    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun getNonCachedGCMEncrypter(decryptedKey: ByteArray?): Encrypter {
        if (decryptedKey != null && decryptedKey.isNotEmpty()) {
            return GCMEncrypter(decryptedKey)
        } else {
            throw InvalidKeyException()
        }
    }

    /**
     * Only version 3 (StrongEncrypter) and version 6 (GCMEncrypter) are served. Versions 1 and
     * anything else throw IllegalArgumentException, not InvalidKeyException. A null or empty key
     * throws InvalidKeyException before any lookup.
     */
    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun getEncrypterForCipher(version: Int, decryptedKey: ByteArray?): Encrypter {
        if (3 == version) {
            if (decryptedKey == null || decryptedKey.isEmpty()) {
                throw InvalidKeyException()
            }
            // Keys with equal bytes give the same string, so they get the same encrypter instance.
            val key = Base64.encodeToString(decryptedKey, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            return usedStrongEncrypterMap.getOrPut(key) { StrongEncrypter(decryptedKey) }
        } else if (6 == version) {
            if (decryptedKey == null || decryptedKey.isEmpty()) {
                throw InvalidKeyException()
            }
            val key = Base64.encodeToString(decryptedKey, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            return usedGCMEncrypterMap.getOrPut(key) { GCMEncrypter(decryptedKey) }
        } else if (1 == version) {
            throw IllegalArgumentException("Legacy encryption not supported!")
        } else {
            throw IllegalArgumentException("Unknown cipher")
        }
    }

    @Throws(InvalidKeyException::class)
    override fun getRecordEncrypter(): Encrypter =
        recordEncrypter ?: getDefaultEncrypter(getRecordEncryptionKey()).also { recordEncrypter = it }

    /**
     * Replaces the held encrypter. Passing null makes the next getRecordEncrypter call build one
     * again.
     */
    fun setRecordEncrypter(recordEncrypter: Encrypter?) {
        this.recordEncrypter = recordEncrypter
        recordGCMEncrypter = null
    }

    @Throws(InvalidKeyException::class)
    override fun getGCMRecordEncrypter(): Encrypter =
        recordGCMEncrypter ?: getGCMEncrypter(getRecordEncryptionKey()).also { recordGCMEncrypter = it }

    /**
     * The conversion flag is only read while the field is null. Once an encrypter is held, a later
     * flag change has no effect until reset() or a setter is called.
     */
    private fun getRecordEncryptionKey(): ByteArray? =
        if (AppClientKey.getInstance().isRecordsConvertedToClientKey()) KeyManager.getInstance().clientKey
        else KeyManager.getInstance().dataKey

    @Throws(InvalidKeyException::class)
    override fun getSharedFolderEncrypter(): Encrypter =
        sharedFolderEncrypter ?: getDefaultEncrypter(getSharedFolderEncryptionKey()).also { sharedFolderEncrypter = it }

    fun setSharedFolderEncrypter(sharedFolderEncrypter: Encrypter?) {
        this.sharedFolderEncrypter = sharedFolderEncrypter
    }

    private fun getSharedFolderEncryptionKey(): ByteArray? =
        if (AppClientKey.getInstance().isFoldersConvertedToClientKey()) KeyManager.getInstance().clientKey
        else KeyManager.getInstance().dataKey

    @Throws(InvalidKeyException::class)
    override fun getTeamEncrypter(): Encrypter =
        teamEncrypter ?: getDefaultEncrypter(getTeamEncryptionKey()).also { teamEncrypter = it }

    // Always uses the client key, whatever the AppClientKey conversion flags say.
    @Throws(InvalidKeyException::class)
    override fun getSubfolderEncrypter(): Encrypter =
        userFolderEncrypter ?: getDefaultEncrypter(KeyManager.getInstance().clientKey).also { userFolderEncrypter = it }

    @Throws(InvalidKeyException::class)
    override fun getDataKeyEncrypter(): Encrypter =
        dataKeyEncrypter ?: getDefaultEncrypter(KeyManager.getInstance().dataKey).also { dataKeyEncrypter = it }

    @Throws(InvalidKeyException::class)
    override fun getDataKeyGCMEncrypter(): Encrypter =
        dataKeyGCMEncrypter ?: getGCMEncrypter(KeyManager.getInstance().dataKey).also { dataKeyGCMEncrypter = it }

    @Throws(InvalidKeyException::class)
    override fun getClientKeyEncrypter(): Encrypter =
        clientKeyEncrypter ?: getDefaultEncrypter(KeyManager.getInstance().clientKey).also { clientKeyEncrypter = it }

    fun setTeamEncrypter(teamEncrypter: Encrypter?) {
        this.teamEncrypter = teamEncrypter
    }

    private fun getTeamEncryptionKey(): ByteArray? =
        if (AppClientKey.getInstance().isTeamsConvertedToClientKey()) KeyManager.getInstance().clientKey
        else KeyManager.getInstance().dataKey
}
