/*
 * Turns a sync response into per-record version details. "records" gives version numbers and
 * "record_meta_data" gives key types, each read into its own uid-keyed map. The two maps are then
 * merged over every uid in either map. A side with no entry for a uid is filled with NONE.
 */
package com.peldenia.android_apps.keeper.common.sync

import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import org.json.JSONArray
import org.json.JSONObject

class SyncRecordVersionInfoParser {

    fun getSyncRecordVersionInfo(jsonResponse: JSONObject): SyncRecordVersionInfo {
        val recordUidToRecordVersionMap = getRecordUidToRecordVersionMap(
                jsonResponse.optJSONArray("records")
        )

        val recordUidToKeyTypeMap = getRecordUidToKeyTypeMap(
                jsonResponse.optJSONArray("record_meta_data")
        )

        // Union, so a uid present in only one array still gets an item.
        val keys = recordUidToRecordVersionMap.keys union recordUidToKeyTypeMap.keys
        val recordVersionItemMap = keys.associateWith { recordUid ->
            val recordKeyType = recordUidToKeyTypeMap[recordUid] ?: KeyType.NONE
            val recordVersion = recordUidToRecordVersionMap[recordUid] ?: RecordVersion.NONE
            SyncRecordVersionItem(recordUid, recordKeyType, recordVersion)
        }

        return SyncRecordVersionInfo(recordVersionItemMap)
    }

    private fun getRecordUidToRecordVersionMap(recordsJson: JSONArray?): Map<String, RecordVersion> {
        // A missing or empty array yields an empty map, so the other array alone supplies the
        // uids.
        if (recordsJson == null || recordsJson.length() == 0) {
            return emptyMap()
        }

        return HashMap<String, RecordVersion>().apply {
            recordsJson.toJSONObjectSequence().forEach { recordJson ->
                val recordUid = recordJson.optString("record_uid")
                // A missing version is passed to fromInt as -1.
                val recordVersionNumber = recordJson.optInt("version", -1)
                val recordVersion = RecordVersion.fromInt(recordVersionNumber)
                // If a uid repeats, the later entry overwrites the earlier one.
                put(recordUid, recordVersion)
            }
        }
    }

    private fun getRecordUidToKeyTypeMap(metaDataArr: JSONArray?): Map<String, KeyType> {
        if (metaDataArr == null || metaDataArr.length() == 0) {
            return emptyMap()
        }

        return HashMap<String, KeyType>().apply {
            metaDataArr.toJSONObjectSequence().forEach { metaDataJson ->
                val recordUid = metaDataJson.optString("record_uid")
                // A missing key type is passed to fromInt as -1.
                val recordKeyTypeNumber = metaDataJson.optInt("record_key_type", -1)
                val recordKeyType = KeyType.fromInt(recordKeyTypeNumber)
                put(recordUid, recordKeyType)
            }
        }
    }
}
