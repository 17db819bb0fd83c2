/*
 * Returns the first file entry of the record being edited whose id equals fileId, or null when
 * there is no file data or nothing matches.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence

import org.json.JSONObject

suspend fun RecordEditViewModel.findFileJsonObject(fileId: String): JSONObject? =
    editableRecord.getFileData()?.toJSONObjectSequence()
        ?.firstOrNull { it.optString(Record.File.id.value) == fileId }
