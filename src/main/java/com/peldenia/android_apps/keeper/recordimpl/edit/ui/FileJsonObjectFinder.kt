/*
 * Finds the JSON object for one file of the record being edited by matching its id field,
 * returning null when there is no file data or no match.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence as asJsonObjectSequence
import org.json.JSONObject

internal class FileJsonObjectFinder(private val model: RecordEditViewModel, private val fileId: String) {

    fun find(): JSONObject? {
        val files = model.editableRecord.getFileData()
        // Stops at the first object whose id matches, so later duplicates are ignored.
        return files?.asJsonObjectSequence()?.firstOrNull { fileJson ->
            fileJson.optString(Record.File.id.value) == fileId
        }
    }

}
