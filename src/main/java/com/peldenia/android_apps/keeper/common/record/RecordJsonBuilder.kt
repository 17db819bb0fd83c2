/*
 * Assembles the JSON object sent for one record. Construction writes the uid, modification time,
 * revision and version, and callers then add sections with the include methods before calling
 * build. Secret parts are encrypted and Base64 encoded: the record key and the non shared data use
 * the owner encrypter, while the data and extra blobs use the record encrypter. Every include call
 * writes into the same object, so repeating one overwrites its keys, and build returns that object
 * itself rather than a copy.
 */
package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import org.json.JSONObject

class RecordJsonBuilder(
    private val record: Record,
    private val ownerEncrypter: Encrypter,
    private val recordEncrypter: Encrypter
) {
    private val jsonRecord = JSONObject()

    init {
       initJson()
    }

    private fun initJson() {
        jsonRecord.put("record_uid", record.uid);
        jsonRecord.put("client_modified_time", record.clientModifiedTime);
        jsonRecord.put("revision", record.revision);
        jsonRecord.put("version", record.getVersionAsInt());
    }

    fun includeKey() {
        // Throws IllegalStateException when the record has no key, because the record_key field
        // cannot be written without it.
        val recordKey = checkNotNull(record.recordKey)
        jsonRecord.put("record_key", encryptAndEncode(recordKey, ownerEncrypter));
        jsonRecord.put("record_key_type", 1);
    }

    fun includeData() {
        val data = JSONObject()
            .put("title", record.title)
            .put("secret1", record.login)
            .put("secret2", record.getPassword())
            .put("notes", record.getNotes())
            .put("link", record.link)
            .put("custom", record.getCustomFields())

        val dataString = data.toString()
        jsonRecord.put("data", encryptAndEncode(dataString, recordEncrypter))
        // udata is stored as given, outside the encrypted data blob.
        jsonRecord.put("udata", record.getUdata())
    }

    fun includeExtra() {
        val extra = record.extra as JSONObject
        // An empty extra object leaves out the extra field entirely rather than sending an
        // encrypted empty object.
        if (JSONUtil.isJSONObjectEmpty(extra))
            return

        val extraString = extra.toString()
        jsonRecord.put("extra", encryptAndEncode(extraString, recordEncrypter))
    }

    fun includeHowLongAgo() {
        jsonRecord.put("how_long_ago", getHowLongAgo())
    }

    fun includeRecordType() {
        val recordType = "password"
        jsonRecord.put("record_type", recordType)
    }

    private fun getHowLongAgo(): Long {
        // Example: a record modified at 1,000 ms when the clock reads 5,000 ms gives 4,000. A time
        // of zero or below gives 0.
        return if (record.clientModifiedTime > 0) {
            (System.currentTimeMillis() - record.clientModifiedTime).toLong()
        } else {
            0
        }
    }

    fun includeNSD() {
        val nonSharedData = record.getNonSharedData()
        if (JSONUtil.isJSONObjectEmpty(nonSharedData))
            return

        val nsdString = nonSharedData.toString()
        jsonRecord.put("non_shared_data", encryptAndEncode(nsdString, ownerEncrypter))
    }

    private fun encryptAndEncode(input: String, encrypter: Encrypter): String {
        // If the encrypter returns null, the !! operator throws NullPointerException, so a failed
        // encryption stops the build.
        val encryptedBytes = encrypter.encryptString(input)!!
        return base64Encode(encryptedBytes)
    }

    private fun encryptAndEncode(input: ByteArray, encrypter: Encrypter): String {
        val encryptedBytes = encrypter.encrypt(input)!!
        val base64Encoded = base64Encode(encryptedBytes)
        return base64Encoded
    }

    fun applyPermission(permission: Permission) {
        permission.addGrantsToJson(jsonRecord)
    }

    fun build(): JSONObject {
        return jsonRecord
    }
}
