package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddFolderInfo

import org.json.JSONObject

/**
 * Maps a record to the JSON used when adding it.
 */
interface RecordToJsonMapper {

    fun createRecordAddJson(record: Record, recordAddFolderInfo: RecordAddFolderInfo): JSONObject
}
