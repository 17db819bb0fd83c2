/*
 * Turns a record into its audit JSON through RecordAuditCreator, then encrypts the UTF-8 bytes
 * with ECIES under the enterprise ECC public key. The caller receives the ciphertext, or null when
 * encryption fails.
 */
package com.peldenia.android_apps.keeper.common.record.audit

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import kotlin.text.Charsets

class RecordAuditDataCreator(
    private val recordAuditCreator: RecordAuditCreator,
    private val eciesCryptoHelper: EciesCryptoHelper
) {

    fun create(record: Record, enterpriseEccPublicKey: ByteArray): ByteArray? {
        val recordAudit = recordAuditCreator.create(record)
        val recordAuditJson = recordAudit.serialize()
        return encryptRecordAuditJson(recordAuditJson, enterpriseEccPublicKey)
    }

    /**
     * runCatching catches any exception from encryption, such as one from a malformed key, and
     * returns null instead of throwing.
     */
    private fun encryptRecordAuditJson(recordAuditJson: String, enterpriseEccPublicKey: ByteArray): ByteArray? {
        return runCatching {
            eciesCryptoHelper.eciesEncrypt(
                recordAuditJson.toByteArray(Charsets.UTF_8),
                enterpriseEccPublicKey
            )
        }.getOrNull()
    }
}
