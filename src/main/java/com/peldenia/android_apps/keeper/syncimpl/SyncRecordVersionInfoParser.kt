/*
 * Turns a sync-down response into per-record version info. Record versions and record key types
 * are matched by the base64 form of the record uid.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.recordapi.RecordVersion
import com.peldenia.android_apps.keeper.syncapi.SyncRecordVersionInfo
import com.peldenia.android_apps.keeper.syncapi.SyncRecordVersionItem
import com.peldenia.android_apps.keeper.utils.extensions.toBase64String
import com.veltalix.proto.Vault

class SyncRecordVersionInfoParser {
    internal fun parseSyncDownResponse(response: Vault.SyncDownResponse): SyncRecordVersionInfo {
        val recordsList = response.recordsList
        val versionsMap = parseVersions(recordsList)

        val metaDataList = response.recordMetaDataList
        val keyTypesMap = parseKeyTypes(metaDataList)

        // A uid present in only one list still gets an item, with the missing side set to NONE.
        // For example, a uid seen only in metadata gets its key type and RecordVersion.NONE.
        val allRecordUids = versionsMap.keys union keyTypesMap.keys
        val items = allRecordUids.associateWith { uid ->
            val keyType = keyTypesMap[uid] ?: KeyType.NONE
            val recordVersion = versionsMap[uid] ?: RecordVersion.NONE

            SyncRecordVersionItem(
                recordUid = uid,
                recordKeyType = keyType,
                recordVersion = recordVersion
            )
        }
        return SyncRecordVersionInfo(items)
    }

    /**
     * If the same uid appears more than once, associate keeps the last entry. The same holds for
     * parseKeyTypes.
     */
    fun parseVersions(recordsList: List<Vault.Record>): Map<String, RecordVersion> =
        if (recordsList.isEmpty()) emptyMap() else recordsList.associate { record ->
            record.recordUid.toBase64String() to RecordVersion.fromValue(record.version)
        }


    fun parseKeyTypes(metaDataList: List<Vault.RecordMetaData>): Map<String, KeyType> =
        if (metaDataList.isEmpty()) emptyMap() else metaDataList.associate { metaData ->
            metaData.recordUid.toBase64String() to KeyType.fromValue(metaData.recordKeyTypeValue)
        }
}
