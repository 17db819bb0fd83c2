/*
 * Builds the authenticated record_update command, which sends encrypted updated records along with
 * uids to remove and uids to delete. It returns null whenever the command cannot be built.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordJsonUtil
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SyncRecordUpdateApi {
    fun buildRecordUpdateCommand(
        updateRecords: List<Record>,
        removeRecords: Array<String>?,
        deleteRecords: Array<String>?
    ): JSONObject? {
        // An invalid data key restarts the app and yields no command.
        val encrypter = try {
            EncrypterFactory.getDefaultEncrypter(KeyManager.instance.dataKey)
        } catch (e: InvalidKeyException) {
            EncryptionExceptionUtils.restartApp()
            return null
        }
        val ids = JSONArray()
        val deleteIds = JSONArray()
        var records = JSONArray()
        // Null remove or delete arrays still produce empty JSON arrays, and putOpt keeps non-null
        // values, so both keys are always sent.
        removeRecords?.forEach { ids.put(it) }
        deleteRecords?.forEach { deleteIds.put(it) }
        // If the records fail to serialize, no command is built and the caller gets null.
        try {
            // Each updated record is serialized with the data-key encrypter. The empty array
            // assigned above is always replaced here, or else the method returns.
            records = RecordJsonUtil.toJsonArray(updateRecords, encrypter, false)
        } catch (ignored: JSONException) {
            // invalid json
            return null
        }

        val payload = try {
            // client_time is the device clock in epoch milliseconds and pt is the stored uid
            // setting. A JSON failure here also gives null.
            APICommand()
                .createAuthenticatedRequest("record_update", null)
                .putOpt("client_time", System.currentTimeMillis())
                .putOpt("update_records", records)
                .putOpt("remove_records", ids)
                .putOpt("delete_records", deleteIds)
                .putOpt("pt", Database.getStringSetting("uid"))
        } catch (ignored: JSONException) {
            // invalid json
            null
        }
        return payload
    }
}
