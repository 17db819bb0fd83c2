/*
 * Turns parsed History entries into Record objects by decoding and decrypting each entry's data
 * with the record key. Each entry is routed by its version. Typed records are decrypted with the
 * GCM encrypter and loaded through a lazily created TypedRecordSyncHandler. Other versions use the
 * default encrypter and read fixed fields plus an optional extra JSON. Malformed decrypted JSON is
 * swallowed, so a partly filled Record is still returned, while an invalid key restarts the app
 * and throws.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

import android.util.Base64

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.sync.TypedRecordSyncHandler
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.GetRecordHistoryApi.RecordProperties

import org.json.JSONException
import org.json.JSONObject

internal class RecordHistoryMapper {

    /**
     * Created when the first typed entry is mapped, then reused for later entries in this mapper
     * instance.
     */
    private lateinit var typedRecordSyncHandler: TypedRecordSyncHandler

    /**
     * Produces one Record per History in the same order, with the same owner flag applied to all
     * of them.
     */
    internal fun mapRecordHistory(historyList: List<History>, recordKey: ByteArray, isOwner: Boolean): List<Record> {
        return historyList
                .map { history -> mapHistory(history, recordKey, isOwner) }
    }

    private fun mapHistory(history: History, recordKey: ByteArray, isOwner: Boolean): Record {
        return if (RecordVersion.fromInt(history.version) == RecordVersion.TYPED_RECORD) {
            mapTypedRecordHistory(history, recordKey, isOwner)
        } else {
            mapRecordHistory(history, recordKey, isOwner)
        }
    }

    private fun mapRecordHistory(history: History, recordKey: ByteArray, isOwner: Boolean): Record {
        val record = Record()
        record.uid = history.recordUid
        record.revision = history.revision
        record.clientModifiedTime = history.clientModifiedTime.toDouble()
        // These fields are set before the try block, so they survive even when the decrypted
        // output is not valid JSON.
        record.setUdata(history.udataJson)

        try {
            // extra is optional; a blank value skips both decoding and decryption.
            if (StringUtil.notBlank(history.extra)) {
                val decryptedExtra = decrypt(decode(history.extra), recordKey, history.version)
                record.setExtraJsonObject(JSONObject(decryptedExtra))
            }

            // If extra parsed but data fails as JSON, the Record keeps its extra object and only
            // lacks the data fields.
            val decryptedString = decrypt(decode(history.data), recordKey, history.version)
            val dataJson = JSONObject(decryptedString)
            record.title = dataJson.optString(RecordProperties.TITLE)
            record.login = dataJson.optString(RecordProperties.LOGIN)
            record.password = dataJson.optString(RecordProperties.PASSWORD)
            record.notes = dataJson.optString(RecordProperties.NOTES)
            record.link = dataJson.optString(RecordProperties.LINK)
            record.setCustomFields(dataJson.optJSONArray(RecordProperties.CUSTOM))
        } catch (exception: JSONException) {
            // Malformed data leaves the remaining fields unset
        }

        record.setIsOwner(isOwner)

        return record
    }

    private fun mapTypedRecordHistory(history: History, recordKey: ByteArray, isOwner: Boolean): Record {
        // Unlike the non-typed path, this path never applies udata or extra to the Record.
        if (!this::typedRecordSyncHandler.isInitialized) {
            typedRecordSyncHandler = TypedRecordSyncHandler.newInstance(EncryptionUtilFacade())
        }

        val record = Record()
        record.uid = history.recordUid
        record.revision = history.revision
        record.clientModifiedTime = history.clientModifiedTime.toDouble()

        try {
            val decryptedString = decrypt(decode(history.data), recordKey, history.version)
            val dataJson = JSONObject(decryptedString)
            record.title = dataJson.optString(RecordProperties.TITLE)
            // The remaining typed fields are filled by the sync handler from the same decrypted
            // JSON, with null passed as its third argument.
            typedRecordSyncHandler.loadTypedRecordData(record, dataJson, null)
        } catch (exception: JSONException) {
            // Malformed data leaves the remaining fields unset
        }

        record.setIsOwner(isOwner)

        return record
    }

    private fun decrypt(cipherText: ByteArray, key: ByteArray, version: Int): String {
        try {
            // This is the same version test as in mapHistory, so typed entries are always
            // decrypted with GCM and every other version uses the default encrypter.
            val encrypter = if (RecordVersion.fromInt(version) == RecordVersion.TYPED_RECORD) {
                EncrypterFactory.getGCMEncrypter(key)
            } else {
                EncrypterFactory.getDefaultEncrypter(key)
            }
            val decryptedTextByteArray = encrypter.decrypt(cipherText)
            return String(decryptedTextByteArray)
        } catch (exception: InvalidKeyException) {
            // After the restart request, the thrown exception still ends this call, so no Record
            // is built from undecrypted data.
            EncryptionExceptionUtils.restartApp()
            throw RuntimeException("decryption failed")
        }
    }

    private fun decode(encoded: String): ByteArray {
        // Server values are decoded as URL-safe Base64 without padding or line wraps.
        return Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        private val TAG = "RecordHistoryMapper"
    }
}
