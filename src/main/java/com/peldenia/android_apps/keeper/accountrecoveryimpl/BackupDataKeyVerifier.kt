/*
 * Checks whether a recovery phrase or security answer unlocks an encrypted data key backup, and
 * whether that key can read the locally stored records. Both verify methods decrypt the backup
 * into a data key, require it to be 32 bytes, and then share attemptToDecryptClientKey. That
 * method optionally decrypts the client key and passes one key to canDecryptRecords. While records
 * are checked, the shared AccountRecoveryStatus inProgress flag is set and then cleared in a
 * finally block. Success carries the decrypted client key when one was given.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.content.Context

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.utils.StringUtil

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class BackupDataKeyVerifier @Inject constructor(
    @ApplicationContext context: Context,
    private val accountRecoveryStatus: AccountRecoveryStatus,
    private val recordDaoFacade: RecordDaoFacade,
    private val appClientKey: AppClientKey,
    private val recoveryKeyHelper: RecoveryKeyHelper
) {
    private val applicationContext: Context = context.applicationContext

    fun verifyForRecoveryPhrase(recoveryPhrase: String, dataKeyBackup: ByteArray?, clientKey: ByteArray?)
        : BackupDataKeyVerifierResult {
        // A missing backup yields Failure rather than DecryptionError.
        if (dataKeyBackup == null) {
            return BackupDataKeyVerifierResult.Failure
        }

        val recoveryKey = recoveryKeyHelper.generateRecoveryKey(recoveryPhrase)
        var decryptedDataKey: ByteArray? = null

        // Only InvalidKeyException is swallowed here; it leaves decryptedDataKey null, which
        // becomes DecryptionError below.
        try {
            decryptedDataKey = GCMEncrypter(recoveryKey).decrypt(dataKeyBackup)
        } catch (ignore: InvalidKeyException) {
        }

        if (decryptedDataKey == null) {
            return BackupDataKeyVerifierResult.DecryptionError
        }

        // A backup that decrypts but is not 32 bytes counts as Failure.
        if (decryptedDataKey.size != 32) {
            return BackupDataKeyVerifierResult.Failure
        }

        return attemptToDecryptClientKey(clientKey, decryptedDataKey)
    }

    fun verifyForSecurityAnswer(securityAnswer: String, dataKeyBackup: ByteArray?, clientKey: ByteArray?): BackupDataKeyVerifierResult {
        if (dataKeyBackup == null) {
            return BackupDataKeyVerifierResult.Failure
        }

        // The answer is normalized before key derivation, so answers that normalize to the same
        // string derive the same key.
        val answer = StringUtil.normalizeSecurityAnswer(securityAnswer)
        var params: EncryptionParams? = null

        // Any exception while parsing the backup into salt, iterations and encrypted key is
        // swallowed and reported as DecryptionError.
        try {
            params = EncryptionParams(dataKeyBackup)
        } catch (ignored: Exception) {
        }

        if (params == null) {
            return BackupDataKeyVerifierResult.DecryptionError
        }

        val encrypter = PasswordBasedEncrypter(answer, params.salt, params.iterations)
        // Exceptions from decryptDataKey are not caught here and reach the caller.
        val decryptedDataKey = encrypter.decryptDataKey(params.encryptedDataKey)

        if (decryptedDataKey.size != 32) {
            return BackupDataKeyVerifierResult.Failure
        }

        return attemptToDecryptClientKey(clientKey, decryptedDataKey)
    }

    /**
     * A null clientKey skips client key decryption. A non-null one that fails to decrypt with the
     * data key returns DecryptionError before any records are read.
     */
    private fun attemptToDecryptClientKey(clientKey: ByteArray?, decryptedDataKey: ByteArray): BackupDataKeyVerifierResult {
        var decryptedClientKey: ByteArray? = null
        if (clientKey != null) {
            try {
                decryptedClientKey = EncrypterFactory.getDefaultEncrypter(decryptedDataKey).decrypt(clientKey)
            } catch (ignore: InvalidKeyException) {
            }

            if (decryptedClientKey == null) {
                return BackupDataKeyVerifierResult.DecryptionError
            }
        }

        // Once folders are converted to the client key, records are verified with the client key
        val keyToVerify = if (appClientKey.isFoldersConvertedToClientKey() && decryptedClientKey != null)
            decryptedClientKey
        else decryptedDataKey

        return when (canDecryptRecords(keyToVerify)) {
            // The decrypted client key is returned, or null when none was supplied, even when the
            // records were checked with the data key.
            InternalResult.Success -> BackupDataKeyVerifierResult.Success(decryptedClientKey)
            InternalResult.DecryptionError -> BackupDataKeyVerifierResult.DecryptionError
            InternalResult.Failure -> BackupDataKeyVerifierResult.Failure
        }
    }

    /**
     * Decrypts every non-record-type record with the key. One record with null data gives Failure,
     * InvalidKeyException gives DecryptionError and other RuntimeExceptions give Failure. No
     * records at all gives Success.
     */
    private fun canDecryptRecords(key: ByteArray): InternalResult {
        // The shared flag stays true while records are read and is cleared by the finally block.
        accountRecoveryStatus.inProgress = true

        val recordUids = recordDaoFacade.getNonRecordTypeUids(applicationContext)
        try {
            val encrypter = EncrypterFactory.getDefaultEncrypter(key)
            for (uid in recordUids) {
                val fields = recordDaoFacade.getNonRecordTypeData(uid, encrypter)

                if (fields == null) {
                    return InternalResult.Failure
                }
            }
        } catch (ignore: InvalidKeyException) {
            return InternalResult.DecryptionError
        } catch (ignore: RuntimeException) {
            return InternalResult.Failure
        } finally {
            accountRecoveryStatus.inProgress = false
        }

        return InternalResult.Success
    }

    sealed class BackupDataKeyVerifierResult {
        data class Success(val decryptedClientKey: ByteArray?) : BackupDataKeyVerifierResult() {

            /**
             * Compares key contents rather than array references, and two null keys are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Success

                if (decryptedClientKey != null) {
                    if (other.decryptedClientKey == null) return false
                    if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false
                } else if (other.decryptedClientKey != null) return false

                return true
            }

            override fun hashCode(): Int {
                // The hash is content-based to match equals, and a null key hashes to 0.
                return decryptedClientKey?.contentHashCode() ?: 0
            }
        }

        object DecryptionError : BackupDataKeyVerifierResult()
        object Failure : BackupDataKeyVerifierResult()
    }

    /**
     * Outcome of record verification, mapped one to one onto the public result.
     */
    private sealed class InternalResult {
        object Success : InternalResult()
        object DecryptionError : InternalResult()
        object Failure : InternalResult()
    }

    companion object {

        private const val TAG = "BackupDataKeyVerifier"
    }
}
