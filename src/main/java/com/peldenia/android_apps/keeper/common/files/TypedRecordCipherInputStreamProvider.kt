/*
 * Opens a decrypting stream over an encrypted file, choosing the cipher by the key type stored on
 * the file's record. The key type is looked up through the logged-in user and the record UID
 * derived from the file ID. The data-key type gets a KeeperCipherInputStream and the GCM data-key
 * type gets a KeeperGcmCipherInputStream. Each wraps a new FileInputStream and uses an encrypter
 * made from fileKey.
 */
package com.peldenia.android_apps.keeper.common.files

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.util.encryption.KeeperGcmCipherInputStream
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.KeeperCipherInputStream
import com.veltalix.proto.Records.RecordKeyType
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class TypedRecordCipherInputStreamProvider @Inject constructor(
    context: Context,
    private val filesHelper: FilesHelper,
    private val fileRecordRepository: FileRecordRepository,
    private val loginStatus: LoginStatus
) {

    private val applicationContext = context.applicationContext

    /**
     * Returns null when no user is logged in, no record is found, the key type is NO_KEY, or
     * opening the file fails. An invalid key also restarts the app before null is returned.
     * Public-key and unrecognized types throw IllegalArgumentException from require. The
     * FileInputStream opened here is not closed by this class, so closing the returned stream
     * falls to the caller.
     */
    fun getCipherInputStreamForTypedRecord(file: File, fileKey: ByteArray, fileId: String): InputStream? {
        val recordKeyType = getFileKeyType(fileId)
        if (recordKeyType == null || recordKeyType == RecordKeyType.NO_KEY) {
            return null
        }
        require(recordKeyType != RecordKeyType.UNRECOGNIZED && recordKeyType != RecordKeyType.ENCRYPTED_BY_PUBLIC_KEY && recordKeyType != RecordKeyType.ENCRYPTED_BY_PUBLIC_KEY_ECC) {
            "invalid recordKeyType $recordKeyType"
        }
        try {
            when (recordKeyType) {
                RecordKeyType.ENCRYPTED_BY_DATA_KEY -> return dataKeyEncrypterStream(file, fileKey)
                RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM -> return gcmDataKeyEncrypterStream(file, fileKey)
                else -> return null
            }
        } catch (e: IOException) {
        } catch (e: InvalidKeyException) {
            EncryptionExceptionUtils.restartApp(applicationContext)
        }
        return null
    }

    @Throws(InvalidKeyException::class, FileNotFoundException::class)
    private fun dataKeyEncrypterStream(file: File, fileKey: ByteArray): InputStream {
        val cachedDataKeyEncrypter = EncrypterFactory.getNonCachedDefaultEncrypter(fileKey)
        return KeeperCipherInputStream(
            FileInputStream(file),
            cachedDataKeyEncrypter.decryptCipher,
            cachedDataKeyEncrypter.secretKeySpec
        )
    }

    @Throws(InvalidKeyException::class, FileNotFoundException::class)
    private fun gcmDataKeyEncrypterStream(file: File, fileKey: ByteArray): InputStream {
        val cachedGCMEncrypter = EncrypterFactory.getNonCachedGCMEncrypter(fileKey)
        return KeeperGcmCipherInputStream(FileInputStream(file), cachedGCMEncrypter.decryptCipher, cachedGCMEncrypter.secretKeySpec)
    }

    private fun getFileKeyType(fileId: String): RecordKeyType? {
        // A missing user or a missing record ends in null, which the caller treats the same as a
        // file without a key.
        val user = loginStatus.localUser ?: return null
        val recordUid: String = filesHelper.getFileRecordUidFromFileId(fileId)
        val fileRecord = fileRecordRepository.getFileRecord(user.id, recordUid) ?: return null

        return fileRecord.fileKeyType
    }
}
