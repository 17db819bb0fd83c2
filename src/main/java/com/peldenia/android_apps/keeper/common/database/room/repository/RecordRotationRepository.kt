/*
 * Keeps record rotation protos per user, each encrypted whole with the user's data key from
 * KeyManager. Saving serializes every proto and encrypts it, and reading decrypts the blob and
 * parses it back. The disabled flag is also stored in plain form beside the blob, so hasRotation
 * can answer from the row without the key.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.RecordRotationDao
import com.peldenia.android_apps.keeper.common.database.room.data.RecordRotation
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.utils.extensions.byteStringToString
import com.veltalix.proto.Vault.RecordRotation as RecordRotationProto

class RecordRotationRepository(
    private val dao: RecordRotationDao,
    private val keyManager: KeyManager,
    private val encrypterCreator: EncrypterCreator
) {

    fun saveRecordRotations(
        userId: Int,
        recordRotationProtoList: List<RecordRotationProto>
    ): Boolean {
        // Without a data key nothing is written, and false tells the caller the batch was not
        // saved.
        val unwrappedDataKey = keyManager.getDataKey() ?: return false
        val encrypter = encrypterCreator.createEncrypter(unwrappedDataKey)
        val entities = recordRotationProtoList.map { proto ->
            RecordRotation(
                userId = userId,
                recordUid = proto.recordUid.byteStringToString(),
                encryptedData = encrypter.encrypt(proto.toByteArray()),
                isDisabled = proto.disabled
            )
        }
        dao.insertRotations(entities)
        return true
    }

    fun getRecordRotation(userId: Int, recordUid: String): RecordRotationProto? {
        // Null is returned when there is no row or no data key, or when the decrypted bytes do not
        // parse. An exception thrown by decrypt itself is not caught here.
        val rotation = dao.getRotation(userId, recordUid) ?: return null
        val unwrappedDataKey = keyManager.getDataKey() ?: return null
        val decrypter = encrypterCreator.createEncrypter(unwrappedDataKey)
        val plainTextBytes = decrypter.decrypt(rotation.encryptedData)
        return try {
            RecordRotationProto.parseFrom(plainTextBytes)
        } catch (_: Exception) {
            null
        }
    }

    fun hasRotation(userId: Int, recordUid: String): Boolean {
        // True only when a row exists and is not disabled; a missing row gives null, which does
        // not equal false.
        return dao.getRotation(userId, recordUid)?.isDisabled == false
    }

    fun deleteRotation(userId: Int, recordUid: String) {
        dao.deleteRotation(userId, recordUid)
    }

    fun deleteAllRotations(userId: Int) {
        dao.deleteAllRotations(userId)
    }

    fun deleteRotations(userId: Int, recordUidList: List<String>) {
        dao.deleteRotations(userId, recordUidList)
    }
}
