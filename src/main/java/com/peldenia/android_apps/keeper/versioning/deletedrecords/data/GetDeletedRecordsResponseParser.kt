/*
 * Turns a successful deleted-records service response into a list of DeletedRecord objects. It
 * reads the "records" array and parses each entry on its own, dropping any entry whose parsing
 * throws. For each entry it first decrypts the record key, because both the breach-watch data and
 * the record payload are decrypted with it. Records of version TYPED_RECORD get their content from
 * TypedRecordSyncHandler. Other records read their fields straight from the decrypted JSON and may
 * also carry an "extra" object.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.sync.TypedRecordSyncHandler
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecord
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.Client
import org.json.JSONArray
import org.json.JSONObject
import java.security.GeneralSecurityException

class GetDeletedRecordsResponseParser(
    private val typedRecordSyncHandler: TypedRecordSyncHandler,
) {

    fun parse(successResponse: GetDeletedRecordsApi.GetDeletedRecordsApiResult.Success): List<DeletedRecord> {
        return parseDeletedRecordsResponse(successResponse.response)
    }

    private fun parseDeletedRecordsResponse(response: JSONObject): List<DeletedRecord> {
        // If "records" is missing or is not an array, optJSONArray returns null, and the result is
        // an empty list rather than an error.
        val recordsArray = response.optJSONArray("records") ?: return emptyList()
        return parseDeletedRecordsJsonArray(recordsArray)
    }

    private fun parseDeletedRecordsJsonArray(recordsArray: JSONArray): List<DeletedRecord> {
        return recordsArray
            .toJSONObjectSequence()
            .mapNotNull { recordJson ->
                runCatching { parseDeletedRecordJson(recordJson) }.getOrNull()
            }
            .toList()
    }

    private fun parseDeletedRecordJson(jsonObject: JSONObject): DeletedRecord {
        val deletedRecord = DeletedRecord()
        deletedRecord.apply {
            uid = jsonObject.optString("record_uid")
            revision = jsonObject.optLong("revision")
            clientModifiedTime = jsonObject.optDouble("client_modified_time")
            dateDeleted = jsonObject.optLong("date_deleted")
            recordKey = jsonObject.optString("record_key").toByteArray()
            // When "version" is missing, optInt gives 0.
            setVersion(jsonObject.optInt("version"))

            // When "record_key_type" is missing, the key type falls back to KeyType.NONE.
            recordKeyType = KeyType.fromInt(jsonObject.optInt("record_key_type", KeyType.NONE.value))
            // The record key arrives as base64 text and is decoded to bytes before decryption.
            val encRecordKey = jsonObject.optString("record_key").base64Decode()
            recordKey = decryptRecordKey(encRecordKey, recordKeyType, uid!!)
            // If key decryption failed, recordKey is null and recordKey!! throws, so the outer
            // runCatching drops this entry. Breach-watch errors only yield null data.
            breachWatchData = geDecryptedBreachWatchData(uid!!, jsonObject.optString("breach_watch_data"), recordKey!!)

        }

        // With a "data" field, the payload is decrypted using the record key and version; without
        // one, the entry itself is read as plaintext. A null decrypt result returns the record
        // with only its metadata filled.
        val decryptedEncryptedRecordData = if (jsonObject.has("data")) {
            EncryptionUtil.decryptJSONObject(
                jsonObject,
                "data",
                deletedRecord.recordKey,
                deletedRecord.version
            )
        } else {
            jsonObject
        } ?: return deletedRecord
        if (deletedRecord.version == RecordVersion.TYPED_RECORD) {
            // Typed records take their content from the handler, and the title becomes "" when the
            // typed record or its title is null.
            deletedRecord.typedRecord = typedRecordSyncHandler.parseAsTypedRecord(deletedRecord.uid!!, null, decryptedEncryptedRecordData)

            deletedRecord.title = deletedRecord.typedRecord?.title ?: ""
        } else {
            if (jsonObject.has("extra")) {
                // The decrypted "extra" object is passed together with the plaintext "udata"
                // object from the entry.
                deletedRecord.setExtraAndRemoveDeletedFiles(
                    EncryptionUtil.decryptJSONObject(
                        jsonObject,
                        "extra",
                        deletedRecord.recordKey,
                        deletedRecord.version
                    ),
                    jsonObject.optJSONObject("udata")
                )
            }
            deletedRecord.title = decryptedEncryptedRecordData.optString("title")
            // The payload keys "secret1" and "secret2" map to login and password. Missing keys
            // give "" through optString, while customFields may be null.
            deletedRecord.login = decryptedEncryptedRecordData.optString("secret1")
            deletedRecord.password = decryptedEncryptedRecordData.optString("secret2")
            deletedRecord.notes = decryptedEncryptedRecordData.optString("notes")
            deletedRecord.link = decryptedEncryptedRecordData.optString("link")
            deletedRecord.customFields = decryptedEncryptedRecordData.optJSONArray("custom")
        }
        return deletedRecord
    }

    /**
     * Base64-decodes the field, decrypts it with a GCM encrypter built from the record key, and
     * parses the bytes as protobuf. A protobuf error or any RuntimeException returns null.
     */
    private fun geDecryptedBreachWatchData(
        recordUid: String,
        encryptedEncodedData: String,
        recordKey: ByteArray
    ): Client.BreachWatchData? {
        return try {
            val encRecordKeyBytes = GCMEncrypterCreator().createEncrypter(recordKey).decrypt(encryptedEncodedData.base64Decode())
            Client.BreachWatchData.parseFrom(encRecordKeyBytes)
        } catch (e: InvalidProtocolBufferException) {
            null
        } catch (e: RuntimeException) {
            val isDecryptionFailure = e.cause is GeneralSecurityException
            null
        }
    }

    /**
     * Decrypts the record key according to its key type. A RuntimeException is logged with the
     * record uid and key type name, and null is returned.
     */
    private fun decryptRecordKey(
        encryptedRecordKey: ByteArray,
        recordKeyType: KeyType,
        recordUid: String
    ): ByteArray? {
        return try {
            EncryptionUtil.decryptKeyFor(recordKeyType, encryptedRecordKey)
        } catch (t: RuntimeException) {
            ErrorLogger.decryptionLog("recordKey: ${recordUid}", "keyType: ${recordKeyType.name}", t)
            return null
        }
    }

    companion object {
        /**
         * Builds a parser whose typed-record handler is backed by a new EncryptionUtilFacade.
         */
        fun newInstance(): GetDeletedRecordsResponseParser {
            val typedRecordSyncHandler = TypedRecordSyncHandler.newInstance(
                EncryptionUtilFacade()
            )
            return GetDeletedRecordsResponseParser(typedRecordSyncHandler)
        }
    }
}
