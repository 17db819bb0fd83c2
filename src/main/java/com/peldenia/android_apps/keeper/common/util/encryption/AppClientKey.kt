/*
 * Keeps the client key status in one lazily built shared instance. The status is read from the
 * numeric setting "client_key_status" and cached in clientKeyStatus. saveClientKeyStatus and clear
 * drop the cache to null, and each conversion check reloads it from the database before testing
 * it. A check reports converted only when the status is known and the matching
 * ClientKeyConversionStatus flags show no conversion running.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.ClientKeyConversionStatus
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException

class AppClientKey private constructor() {
    /**
     * Null means not loaded yet; every is...ConvertedToClientKey check reloads it from the setting
     * when it finds null.
     */
    var clientKeyStatus: ClientKeyStatus? = null
        private set

    init {
        setClientKeyStatus()
    }

    private fun setClientKeyStatus() {
        val keyInt = Database.getIntSetting("client_key_status")
        // 0 maps to NotOnServer and 1 to OnServer; any other stored value, such as 2, maps to
        // Undefined, which makes every conversion check return false.
        clientKeyStatus = when(keyInt) {
            0 -> ClientKeyStatus.NotOnServer
            1 -> ClientKeyStatus.OnServer
            else -> ClientKeyStatus.Undefined
        }
    }

    fun saveClientKey(clientKey: ClientKey, password: String, localKeyType: LocalKeyType) {
        LocalKeyProcessor().saveClientKey(clientKey, localKeyType, password)
    }

    /**
     * Changes only the cached value and writes nothing, so the next clear or saveClientKeyStatus
     * discards it.
     */
    fun setClientKeyStatusInMemory(clientKeyStatus: ClientKeyStatus) {
        this.clientKeyStatus = clientKeyStatus
    }

    fun saveClientKeyStatus(clientKeyStatus: ClientKeyStatus) {
        Database.setNumericSetting("client_key_status", clientKeyStatus.statusKey)
        // Clearing after the write makes the next conversion check read the stored value rather
        // than the old cached one.
        clear()
    }

    fun decryptClientKeyWithDataKey(clientKeyEncryptedWithDataKey: ByteArray?): ByteArray? {
        var defaultEncrypter: Encrypter? = null
        try {
            defaultEncrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().dataKey)
        } catch (e: InvalidKeyException) {
            // On an invalid data key the app is restarted, and the caller gets null instead of an
            // exception.
            EncryptionExceptionUtils.restartApp()
            return null
        }
        return defaultEncrypter?.decrypt(clientKeyEncryptedWithDataKey)
    }

    fun isConvertedToClientKey(): Boolean {
        if (clientKeyStatus == null) {
            setClientKeyStatus()
        }
        // True only for a known status with all four conversions finished (records, folders,
        // teams, database settings); the checks below each test just one of these flags.
        return (clientKeyStatus == ClientKeyStatus.NotOnServer
                || clientKeyStatus == ClientKeyStatus.OnServer)
                && !ClientKeyConversionStatus.isRecordConversionInProgress()
                && !ClientKeyConversionStatus.isFolderConversionInProgress()
                && !ClientKeyConversionStatus.isTeamConversionInProgress()
                && !ClientKeyConversionStatus.isDatabaseSettingsConversionInProgress()
    }

    fun isRecordsConvertedToClientKey(): Boolean {
        if (clientKeyStatus == null) {
            setClientKeyStatus()
        }
        return (clientKeyStatus == ClientKeyStatus.NotOnServer
                || clientKeyStatus == ClientKeyStatus.OnServer)
               && !ClientKeyConversionStatus.isRecordConversionInProgress()
    }

    fun isFoldersConvertedToClientKey(): Boolean {
        if (clientKeyStatus == null) {
            setClientKeyStatus()
        }
        return (clientKeyStatus == ClientKeyStatus.NotOnServer
                || clientKeyStatus == ClientKeyStatus.OnServer)
                && !ClientKeyConversionStatus.isFolderConversionInProgress()
    }

    fun isTeamsConvertedToClientKey(): Boolean {
        if (clientKeyStatus == null) {
            setClientKeyStatus()
        }
        return (clientKeyStatus == ClientKeyStatus.NotOnServer
                || clientKeyStatus == ClientKeyStatus.OnServer)
                && !ClientKeyConversionStatus.isTeamConversionInProgress()
    }

    fun clear() {
        clientKeyStatus = null
    }

    companion object {

        /**
         * Java sees the getter as instanceOf; the first access builds the instance, and its init
         * block loads the status once.
         */
        @get:JvmName("instanceOf")
        val instance: AppClientKey by lazy {
            AppClientKey()
        }

        /** The same instance, for the callers that ask for it as a call. */
        @JvmStatic
        fun getInstance(): AppClientKey = instance
    }
}
