package com.peldenia.android_apps.keeper.common.totp

import com.peldenia.android_apps.keeper.common.record.Record
import org.json.JSONArray
import org.json.JSONObject

class RecordTotpExtraUpdater {
    /**
     * Only the first field accepted by isTotpExtra is replaced; with none, the new field is
     * appended to the array.
     */
    fun addOrReplaceTotpInRecordExtra(record: Record, totpJsonExtra: JSONObject) {
        val extra = record.extraAsJSON
        if (extra.length() == 0) {
            // An empty extra has no keys at all, so a fresh fields array is created and the extra
            // is assigned back to the record.
            extra.put("fields", newJsonArrayWith(totpJsonExtra))
            record.extra = extra
            // there was no extra - we add a new one with the totp field at index 0
            return
        }

        // if there is extra - we need to iterate over fields to determine whether there is a totp field
        val recordFields = extra.optJSONArray("fields")

        // 1) sometimes there can be no fields in an extra
        // 2) othertimes there can be fields but not an array => add them
        if (recordFields == null) {
            extra.put("fields", newJsonArrayWith(totpJsonExtra))
            return
        }

        var addedNewTotp = false
        // there are fields
        for (i in 0 until recordFields.length()) {
            val recordField = recordFields.optJSONObject(i)
            if (recordField.isTotpExtra()) {
                // we have an existing totp
                recordFields.put(i, totpJsonExtra)
                // The flag stops the loop after one replacement, so later matching fields stay as
                // they are.
                addedNewTotp = true
                break
            }
        }

        if (!addedNewTotp) {
            // couldn't find a totp to override, add a new one to the array
            recordFields.put(totpJsonExtra)
        }
    }

    /**
     * Edits the fields array in place. It returns early when the extra has no keys or its "fields"
     * entry is missing or not an array.
     */
    fun removeTotpFromRecordExtra(record: Record) {
        val extra = record.extraAsJSON
        if (extra.length() == 0) {
            // there is no extra - nothing to do here
            return
        }

        val recordFields = extra.optJSONArray("fields")
        if (recordFields == null) {
            // there are no fields in extra - nothing to do here
            return
        }

        for (i in recordFields.length() - 1 downTo 0) {
            // optJSONObject yields null for entries that are not objects, so isTotpExtra gets null
            // for those.
            val recordField = recordFields.optJSONObject(i)
            if (recordField.isTotpExtra()) {
                // totp found - remove it
                recordFields.remove(i)
            }
        }
    }

    private fun newJsonArrayWith(totpJsonExtra: JSONObject): JSONArray {
        return JSONArray().also { jsonArray ->
            jsonArray.put(totpJsonExtra)
        }
    }
}
