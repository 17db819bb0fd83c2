/*
 * Builds the per-sharee entries used to share a record. Each entry carries the record UID, the
 * record's can-share permission, the key scheme, and an encrypted record key when a public key is
 * given. Typed records encrypt with the EC key from the public-key response and other records use
 * the RSA key. The ciphertext is Base64 encoded as URL-safe text, without padding or line breaks.
 */
package com.peldenia.android_apps.keeper.common.sharing

import android.util.Base64

import com.peldenia.android_apps.keeper.common.record.Permission
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.encryption.EcCryptoRecordUtil
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil
import com.veltalix.proto.Authentication

class ShareHelper {

    private val ecCryptoRecordUtil = EcCryptoRecordUtil()

    /**
     * Produces one entry per sharee in input order, so a duplicate sharee yields a duplicate
     * entry. The public key is used only for the sharee it belongs to; the others get a null key.
     */
    fun buildShareUserAndKeys(sharees: List<String>, shareRecord: Record, publicKey: Authentication.PublicKeyResponse?): List<ShareUserAndKey> {
        val shareUserAndKeys: MutableList<ShareUserAndKey> = ArrayList()
        for (sharee: String in sharees) {
            shareUserAndKeys.addAll(buildShareUserAndKeys(sharee, shareRecord, publicKey?.takeIf { it.username == sharee }))
        }
        return shareUserAndKeys
    }

    fun buildShareUserAndKeys(sharee: String, shareRecord: Record, publicKey: Authentication.PublicKeyResponse?): List<ShareUserAndKey> {
        val shareUserAndKeys: MutableList<ShareUserAndKey> = ArrayList()
        // Typed records select ECC, and the same flag is stored in the entry next to the key it
        // describes.
        val useECC: Boolean = shareRecord.isTyped
        // The uid here and the can-share permission below must be non-null, or the !! throws
        // NullPointerException.
        val recordUid: String = shareRecord.uid!!
        var encryptedRecordKey: String? = null
        // With no public key, the entry is still produced, but its encrypted record key is null.
        if (publicKey != null) {
            encryptedRecordKey = encryptedRecordKey(shareRecord, useECC, publicKey)
        }
        val permission: Permission = shareRecord.getCanSharePermission()!!
        shareUserAndKeys.add(ShareUserAndKey(sharee, useECC, recordUid, encryptedRecordKey, permission))
        return shareUserAndKeys
    }

    private fun encryptedRecordKey(
        shareRecord: Record,
        useECC: Boolean,
        publicKey: Authentication.PublicKeyResponse
    ): String {
        // The ECC branch requires a non-null record key because of the !!, while the RSA branch
        // passes recordKey through as it is.
        return if (useECC) {
            base64Encode(
                ecCryptoRecordUtil.encryptRecordKey(
                    shareRecord.recordKey!!,
                    publicKey.publicEccKey.toByteArray()
                )
            )
        } else {
            base64Encode(
                SpongyRSAEncryptionUtil.encryptWithPublicKey(
                    publicKey.publicKey.toByteArray(),
                    shareRecord.recordKey
                )
            )
        }
    }


    private fun base64Encode(data: ByteArray): String {
        // URL_SAFE replaces + and / with - and _, NO_PADDING drops the trailing = characters, and
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(data, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }
}
