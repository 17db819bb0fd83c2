/*
 * Encrypts one record's key for several recipients. encryptForUsers validates the record once,
 * then for each PublicKeyData picks its ECC or RSA key and encrypts through RecordKeyEncrypter. It
 * returns one EncryptedRecordKey per entry, in input order. create() wires up the default ECIES
 * helper.
 */
package com.peldenia.android_apps.keeper.sharing.publickey

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.domain.PublicKeyExchangeUseCase.PublicKeyData
import com.peldenia.android_apps.keeper.sharedfoldermanagement.domain.PublicKeyExchangeUseCase.PublicKeyData.PublicEccKey
import com.peldenia.android_apps.keeper.sharedfoldermanagement.domain.PublicKeyExchangeUseCase.PublicKeyData.PublicRsaKey

class ShareRecordKeyEncrypter(
    private val recordKeyEncrypter: RecordKeyEncrypter
) {
    companion object {
        fun create(): ShareRecordKeyEncrypter {
            val eciesCryptoHelper = EciesCryptoHelper()
            val recordKeyEncrypter = RecordKeyEncrypter(eciesCryptoHelper)
            return ShareRecordKeyEncrypter(recordKeyEncrypter)
        }
    }

    fun encryptForUsers(
        shareRecord: Record,
        usersAndKeys: List<PublicKeyData>
    ) : List<EncryptedRecordKey> {
        // Validation runs before any encryption, so an invalid record throws
        // IllegalArgumentException and nothing is encrypted; an empty recipient list still gets
        // validated and then yields an empty list.
        val validatedRec = validateRecord(shareRecord)

        // The when expression has no else branch, so it only compiles because PublicEccKey and
        // PublicRsaKey cover every PublicKeyData case.
        return usersAndKeys.map { shareObject ->
            val (key, useEcc) = when (shareObject) {
                is PublicEccKey -> shareObject.publicEccKey to true
                is PublicRsaKey -> shareObject.publicRsaKey to false
            }
            val encData = recordKeyEncrypter.encryptRecordKey(validatedRec.recordKey, key, useEcc)
            EncryptedRecordKey(
                shareeUserName = shareObject.userName,
                shareRecordUid = validatedRec.recordUid,
                shareRecordEncryptedKey = encData.encryptedRecordKey,
                useEcc = encData.useECC
            )
        }
    }

    /**
     * Checks run in order: a null key, then a null UID, then an empty UID, each with its own
     * message. For example, a record with a key but UID "" throws "Record UID cannot be empty".
     */
    fun validateRecord(shareRecord: Record): ValidatedRecord {
        return shareRecord.getRecordKey()?.let { recordKey ->
            shareRecord.getRecordUid()?.let { recordUid ->
                if (recordUid.isNotEmpty()) {
                    ValidatedRecord(
                        recordKey = recordKey,
                        recordUid = recordUid,
                        isTyped = shareRecord.isTyped()
                    )
                } else throw IllegalArgumentException("Record UID cannot be empty")
            } ?: throw IllegalArgumentException("Record UID cannot be null")
        } ?: throw IllegalArgumentException("Record key cannot be null")
    }

    /**
     * useEcc records which scheme produced shareRecordEncryptedKey.
     */
    data class EncryptedRecordKey(
        val shareeUserName: String,
        val shareRecordUid: String,
        val shareRecordEncryptedKey: String,
        val useEcc: Boolean
    )

    data class ValidatedRecord(
        val recordKey: ByteArray,
        val recordUid: String,
        val isTyped: Boolean
    ) {
        /**
         * Overridden because the generated data-class equals would compare the ByteArray by
         * reference; two instances holding distinct arrays with the same bytes compare equal here.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ValidatedRecord

            if (!recordKey.contentEquals(other.recordKey)) return false
            if (recordUid != other.recordUid) return false
            if (isTyped != other.isTyped) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses contentHashCode so the hash agrees with equals, combining the fields with the
            // usual factor of 31.
            var result = recordKey.contentHashCode()
            result = 31 * result + recordUid.hashCode()
            result = 31 * result + isTyped.hashCode()
            return result
        }
    }
}
