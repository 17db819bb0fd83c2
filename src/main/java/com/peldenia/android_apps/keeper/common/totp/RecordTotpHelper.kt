/*
 * Finds a record's one-time-code entry, turns it into a RecordTotp, and produces the current code
 * from it. Records with a typedRecord read the code URI from their one-time-code field. Other
 * records read it from the "fields" array of their extra JSON. Either way the RecordTotp keeps the
 * URI in its data string, which OtpUriParser parses again each time a code is generated. toJson,
 * fromJson and the equality check agree on one JSON shape for a totp entry, whose keys are the
 * companion constants.
 */
package com.peldenia.android_apps.keeper.common.totp

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser.OtpUriParserResult.Success
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper.Companion.RecordExtraProperties
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper.Companion.TotpJsonProperties
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import java.util.Locale
import javax.inject.Inject
import org.apache.commons.codec.binary.Base32
import org.json.JSONArray
import org.json.JSONObject

class RecordTotpHelper @Inject constructor(
    private val otpUriParser: OtpUriParser,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
) {

    /**
     * Gives null when the record has no TOTP entry or its data does not parse; otherwise the
     * current code string.
     */
    fun generateTotp(record: Record) = extractRecordTotp(record)?.let { generateTotp(it) }

    /**
     * Goes straight through fromJson, so the entry is used even if it would fail isTotpJson.
     */
    fun generateTotp(recordTotpJson: JSONObject) = fromJson(recordTotpJson).let { generateTotp(it) }

    fun parseRecordTotpUri(recordTotp: RecordTotp): OtpUriParser.OtpUriParserResult =
        if (recordTotp.dataToUri() == null) {
            OtpUriParser.OtpUriParserResult.InvalidData
        } else {
            otpUriParser.parse(recordTotp.data)
        }

    fun extractRecordTotp(record: Record): RecordTotp? {
        val recordTypeRecord = record.typedRecord
        return if (recordTypeRecord == null) {
            getTotpFromJsonExtra(record)
        } else {
            getTotpFromRecordTypeField(recordTypeRecord)
        }
    }

    private fun getTotpFromJsonExtra(record: Record): RecordTotp? {
        val totpsJsonArr = extractTotpFromExtras(record.getExtraAsJSON())
        // extractTotpFromExtras only keeps non-null objects whose field_type is "totp", so index 0
        // is a JSONObject here. It may still lack id, data or type, which fromJson fills with
        // defaults.
        return if (totpsJsonArr.isEmpty()) {
            null
        } else {
            // Only the first totp is handled.
            return totpsJsonArr.getJSONObject(0)?.let { fromJson(it) }
        }
    }

    private fun getTotpFromRecordTypeField(recordTypeRecord: TypedRecord): RecordTotp? {
        val totpString = recordTypeFieldUtils.getOneTimeCodeValue(recordTypeRecord, true).firstOrNull()
        return when {
            totpString == null -> null
            totpString.isBlank() -> null
            else -> otpUriToRecordTotp(totpString)
        }
    }

    private fun otpUriToRecordTotp(otpUriStr: String): RecordTotp? {
        return when (val result = otpUriParser.parse(otpUriStr)) {
            is Success -> otpUriSuccessToRecordTotp(result)
            else -> null
        }
    }

    /**
     * A new random id is made on every call. Extracting the same typed record twice therefore
     * gives entries that differ in id, and areTotpExtraJsonEqual reports them unequal.
     */
    fun otpUriSuccessToRecordTotp(parseResult: Success): RecordTotp {
        val totpId = RecordTotpIdGenerator().generateTotpId()
        val json = toJson(parseResult, totpId)
        return RecordTotp(totpId, parseResult.data, originalJson = json)
    }

    private fun decode(secret: String): ByteArray =
        Base32().decode(secret)

    private fun JSONArray.isEmpty(): Boolean =
        this.length() == 0

    /**
     * The stored data is parsed again on every call. Its period, digits and algorithm name feed
     * TotpGenerator after the secret is Base32-decoded, and any non-success parse gives null.
     */
    private fun generateTotp(recordTotp: RecordTotp): String? {
        return when (val result = otpUriParser.parse(recordTotp.data)) {
            is OtpUriParser.OtpUriParserResult.Success -> TotpGenerator().generateTotpString(
                decode(result.secret),
                result.period,
                TotpGenerator.getAlgorithm(result.algorithm),
                result.digits,
            )
            else -> null
        }
    }

    /**
     * Missing id or data become empty strings, and a missing or unreadable type becomes 0; the
     * source object is kept as originalJson.
     */
    fun fromJson(json: JSONObject) =
        RecordTotp(
            id = json.optString(TotpJsonProperties.id),
            data = json.optString(TotpJsonProperties.data),
            type = json.optInt(TotpJsonProperties.type, 0),
            originalJson = json,
        )

    /**
     * The result passes isTotpJson: field_type "totp", field_title its upper-cased form, the given
     * id, the parsed data and type 0.
     */
    fun toJson(otpUriParserResult: Success, id: String): JSONObject {
        val json = JSONObject()
        json.put(TotpJsonProperties.field_type, RecordExtraProperties.totp_value)
        json.put(TotpJsonProperties.id, id)
        json.put(
            TotpJsonProperties.field_title,
            RecordExtraProperties.totp_value.uppercase(Locale.getDefault()),
        )
        json.put(TotpJsonProperties.data, otpUriParserResult.data)
        json.put(TotpJsonProperties.type, 0)
        return json
    }

    /**
     * Both sides must pass isTotpJson, and then only id, data and type are compared as strings;
     * field_title and other keys are ignored. Two identical entries with type 1 compare unequal
     * because isTotpJson rejects them.
     */
    fun areTotpExtraJsonEqual(totpJson1: JSONObject, totpJson2: JSONObject): Boolean =
        totpJson1.isTotpJson()
                && totpJson2.isTotpJson()
                && ((totpJson1.optString(TotpJsonProperties.id) == totpJson2.optString(TotpJsonProperties.id))
                && (totpJson1.optString(TotpJsonProperties.data) == totpJson2.optString(TotpJsonProperties.data))
                && (totpJson1.optString(TotpJsonProperties.type) == totpJson2.optString(TotpJsonProperties.type)))

    /**
     * This is stricter than isTotpExtra: it also needs id, data, type and field_title keys and a
     * type of exactly 0. An unreadable type reads as -1 and fails.
     */
    private fun JSONObject?.isTotpJson(): Boolean {
        return if (this == null) return false
        else {
            this.has(TotpJsonProperties.id)
                    && this.has(TotpJsonProperties.data)
                    && this.has(TotpJsonProperties.type)
                    && this.optInt(TotpJsonProperties.type, -1) == 0
                    && this.has(TotpJsonProperties.field_title)
                    && this.optString(TotpJsonProperties.field_type) == RecordExtraProperties.totp_value
        }
    }

    /**
     * Returns a new array of the "fields" entries whose field_type is "totp", in their original
     * order. A missing key or a non-array value gives an empty array. Non-object elements are
     * skipped, since optJSONObject yields null for them and isTotpExtra rejects null.
     */
    fun extractTotpFromExtras(extraJson: JSONObject): JSONArray =
        if (!extraJson.has(RecordExtraProperties.fields)) {
            JSONArray()
        } else {
            when (val fieldsArrJson = extraJson.optJSONArray(RecordExtraProperties.fields)) {
                null -> JSONArray()
                else -> JSONArray().apply {
                    for (i in 0 until fieldsArrJson.length()) {
                        fieldsArrJson.optJSONObject(i).let {
                            if (it.isTotpExtra()) {
                                put(it)
                            }
                        }
                    }
                }
            }
        }

    companion object {
        class RecordExtraProperties {
            companion object {
                const val totp_value = "totp"
                const val fields = "fields"
            }
        }

        class TotpJsonProperties {
            companion object {
                const val id = "id"
                const val data = "data"
                const val type = "type"
                const val field_type = "field_type"
                const val field_title = "field_title"
            }
        }

        /**
         * Wires the helper by hand, outside injection, with a fresh OtpUriParser and a
         * RecordTypeFieldUtils over a new RecordTypeLinkUtil.
         */
        fun newInstance(): RecordTotpHelper {
            val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
            return RecordTotpHelper(
                OtpUriParser(),
                RecordTypeFieldUtils(recordTypeLinkUtil),
            )
        }

    }
}

/**
 * Only field_type is checked, so entries missing id, data or type still count as totp extras.
 */
fun JSONObject?.isTotpExtra(): Boolean =
    this != null && optString(TotpJsonProperties.field_type) == RecordExtraProperties.totp_value
