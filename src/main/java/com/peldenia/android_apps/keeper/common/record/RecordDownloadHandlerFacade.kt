package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.api.SyncAPI.ResponseProperties
import com.peldenia.android_apps.keeper.common.util.KeyManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Applies the record sections of one JSON sync-down response through the download handler, then
 * saves. Each loop checks the shared canceled flag before each item; items already applied stay.
 */
class RecordDownloadHandlerFacade(
    private val recordDownloadHandler: RecordDownloadHandler,
    private val canceled: AtomicBoolean
) {
    fun syncDownRecords(jsonResponse: JSONObject) {
        if (canceled.get()) return
        val records = jsonResponse.optJSONArray(ResponseProperties.RECORDS)
        // Metadata and non-shared data of a full sync count only for records in this response.
        val recordUids: MutableSet<String> = HashSet()
        forEach(records) { recordUids.add(it.optString("record_uid")) }

        // The keys come from the metadata, so it is applied before the records themselves.
        forEach(jsonResponse.optJSONArray(ResponseProperties.RECORD_META_DATA)) {
            recordDownloadHandler.handleRecordMetaData(it, recordUids)
        }
        forEach(records) {
            recordDownloadHandler.handleRecord(it)
            recordDownloadHandler.checkForBreachWatchChanges(it)
        }
        val dataKey = KeyManager.getInstance().getDataKey()
        forEach(jsonResponse.optJSONArray(ResponseProperties.NON_SHARED_DATA)) {
            recordDownloadHandler.handleNonSharedData(it, dataKey, recordUids)
        }
        forEach(jsonResponse.optJSONArray(ResponseProperties.SHARING_CHANGES)) {
            recordDownloadHandler.handleSharingChange(it)
        }
        forEach(jsonResponse.optJSONArray(ResponseProperties.BREACH_WATCH_RECORDS)) {
            recordDownloadHandler.handleBreachWatchRecord(it)
        }
        forEach(jsonResponse.optJSONArray(ResponseProperties.BREACH_WATCH_SECURITY_DATA)) {
            recordDownloadHandler.handleBreachWatchSecurityData(it)
        }

        // A cancel skips the save.
        if (canceled.get()) return
        recordDownloadHandler.saveRecords()
    }

    private fun forEach(array: JSONArray?, action: (JSONObject) -> Unit) {
        if (array == null) return
        for (i in 0 until array.length()) {
            if (canceled.get()) return
            array.optJSONObject(i)?.let(action)
        }
    }
}
