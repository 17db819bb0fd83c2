/*
 * Converts between a record's extra-field JSON and TOTP entries, and checks whether a record
 * already holds a given TOTP entry. The extras carry a "fields" array. extractTotpFromExtras
 * filters that array down to the entries whose field_type is "totp", and doesRecordHaveTotpJson
 * compares the first of them with a candidate through areTotpExtraJsonEqual. toJson builds an
 * entry that passes the strict isTotpJson check these comparisons depend on, while the looser
 * isTotpExtra filter looks only at field_type. The key names are nested companion constants, so
 * every method reads and writes the same keys.
 */
package com.peldenia.android_apps.keeper.common.totp

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpMapper.Companion.RecordExtraProperties
import com.peldenia.android_apps.keeper.common.totp.RecordTotpMapper.Companion.TotpJsonProperties
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RecordTotpMapper {
    companion object {
        class TotpJsonProperties {
            companion object {
                const val id = "id"
                const val data = "data"
                const val type = "type"
                const val field_title = "field_title"
                const val field_type = "field_type"
            }
        }

        /**
         * Keys on the record's extras object; totp_value is also the field_type marker and,
         * upper-cased, the field title.
         */
        class RecordExtraProperties {
            companion object {
                const val fields = "fields"
                const val totp_value = "totp"
            }
        }
    }

    /**
     * Extracts the [RecordTotp] json from an existing record's extra field json
     */
    fun extractTotpFromExtras(extraJson: JSONObject): JSONArray {
        // A missing "fields" key gives an empty result instead of an error, and so does a "fields"
        // value that is not an array, because optJSONArray then yields null.
        return if (extraJson.has(RecordExtraProperties.fields)) {
            extraJson.optJSONArray(RecordExtraProperties.fields)?.let { fields ->
                JSONArray().apply {
                    repeat(fields.length()) { index ->
                        val field = fields.optJSONObject(index)
                        // Entries that are not JSON objects come back null from optJSONObject and
                        // isTotpExtra skips them. Matching entries keep their order, so index 0 of
                        // the result is the record's first TOTP field.
                        if (field.isTotpExtra()) {
                            put(field)
                        }
                    }
                }
            } ?: JSONArray()
        } else {
            JSONArray()
        }
    }

    /**
     * Builds a RecordTotp from a valid totp_extra_json
     */
    fun fromJson(json: JSONObject): RecordTotp = RecordTotp(
        id = json.optString(TotpJsonProperties.id),
        data = json.optString(TotpJsonProperties.data),
        type = json.optInt(TotpJsonProperties.type, 0),
        totpExtraJson = json
    )

    /**
     * Creates the JSON used in the [RecordExtras] fields from a [OtpUriParser] result
     */
    fun toJson(otpUriParserResult: OtpUriParser.OtpUriParserResult.Success, id: String): JSONObject = JSONObject().apply {
        // Example: with id "a1" the result is {field_type:"totp", id:"a1", field_title:"TOTP",
        // data:<parser data>, type:0}, which meets every condition in isTotpJson, so
        // areTotpExtraJsonEqual can compare it.
        put(TotpJsonProperties.field_type, RecordExtraProperties.totp_value)
        put(TotpJsonProperties.id, id)
        put(TotpJsonProperties.field_title, RecordExtraProperties.totp_value.toUpperCase())
        put(TotpJsonProperties.data, otpUriParserResult.data)
        // type is always 0 here, and isTotpJson rejects any other value.
        put(TotpJsonProperties.type, 0)
    }

    /**
     * Compares the first totp_extra_json of two arrays of the same length for equality (id, data, and type)
     */
    fun areTotpExtraJsonArrayEqual(totpArray1: JSONArray, totpArray2: JSONArray): Boolean {
        // Only the lengths and element 0 are checked, so arrays that differ at later indices still
        // count as equal.
        if (totpArray1.length() != totpArray2.length()) {
            return false
        }
        val totp1 = totpArray1.optJSONObject(0)
        val totp2 = totpArray2.optJSONObject(0)
        // Two empty arrays pass the length test but have no element 0, so they compare as not
        // equal.
        return if (totp1 != null && totp2 != null) {
            areTotpExtraJsonEqual(totp1, totp2)
        } else {
            false
        }
    }

    /**
     * Compares two totp_extra_json for equality (id, data, and type)
     */
    fun areTotpExtraJsonEqual(totpJson1: JSONObject, totpJson2: JSONObject): Boolean {
        return if (isTotpJson(totpJson1) && isTotpJson(totpJson2)) {
            // field_title and field_type are not compared, so two valid entries that differ only
            // in title are equal.
            totpJson1.optString(TotpJsonProperties.id) == totpJson2.optString(TotpJsonProperties.id)
                    && totpJson1.optString(TotpJsonProperties.data) == totpJson2.optString(TotpJsonProperties.data)
                    && totpJson1.optString(TotpJsonProperties.type) == totpJson2.optString(TotpJsonProperties.type)
        } else {
            false
        }
    }

    /**
     * See if a totp_extra_json exists within an existing record's [RecordExtras]
     */
    @Throws(JSONException::class)
    fun doesRecordHaveTotpJson (
        record: Record,
        totpExtraJson: JSONObject?
    ): Boolean {
        // A null or malformed candidate returns before the record's extras are read.
        if (totpExtraJson == null || !isTotpJson(totpExtraJson)) {
            return false
        }

        val totpJsonArray = record.extraAsJSON.let { extraJson ->
            extractTotpFromExtras(extraJson)
        }
        // A record with no TOTP field cannot match.
        if (totpJsonArray.isEmpty()) {
            return false
        }
        // Element 0 is always an object here, because extractTotpFromExtras keeps only non-null
        // objects. Only the record's first TOTP field is compared.
        val totpJson = totpJsonArray.getJSONObject(0)
        return totpJson?.let {
            areTotpExtraJsonEqual(it, totpExtraJson)
        } ?: false

    }

    private fun isTotpJson(json: JSONObject?): Boolean {
        // Stricter than isTotpExtra: besides field_type "totp", it needs the id, data and
        // field_title keys and a type that reads as 0. A missing or non-numeric type reads as -1
        // and fails.
        return json != null && json.has(TotpJsonProperties.id)
                && json.has(TotpJsonProperties.data)
                && json.has(TotpJsonProperties.type)
                && json.optInt(TotpJsonProperties.type, -1) == 0
                && json.has(TotpJsonProperties.field_title)
                && json.optString(TotpJsonProperties.field_type) == RecordExtraProperties.totp_value
    }

    private fun JSONArray.isEmpty(): Boolean = length() == 0
}

/**
 * A loose marker check used when filtering extras: only field_type must equal "totp". Entries
 * lacking id, data or type pass here, and isTotpJson rejects them later.
 */
fun JSONObject?.isTotpExtra(): Boolean {
    return this != null &&
            this.optString(TotpJsonProperties.field_type) == RecordExtraProperties.totp_value
}
