/*
 * Encodes a dataset ID as a JSON string holding keeperUid, the filled partition ID and the
 * FillClassification ordinal, and parses such strings back into DatasetId. A JSONException in
 * either direction is rethrown wrapped in a RuntimeException.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import org.json.JSONException
import org.json.JSONObject

object DatasetIdBuilder {

    private const val KEEPER_UID = "keeper_uid"
    private const val FILLED_PARTITION_ID = "filled_partition_id"
    private const val FILL_CLASSIFICATION_ORDINAL = "fill_classification_ordinal"

    @Throws(RuntimeException::class)
    fun generateDatasetId(
        keeperUid: String,
        filledPartitionId: String,
        fillClassification: FillClassification
    ): String {

        // isBlank rejects both empty and whitespace-only values, so a generated ID always carries
        // both fields.
        if (keeperUid.isBlank()) {
            throw IllegalArgumentException("keeperUid may not be blank")
        }

        if (filledPartitionId.isBlank()) {
            throw IllegalArgumentException("filledPartitionId may not be blank")
        }

        val jObject = JSONObject().apply {
            try {
                put(KEEPER_UID, keeperUid)
                put(FILLED_PARTITION_ID, filledPartitionId)
                // Only the ordinal is stored, so reordering the FillClassification constants
                // changes what existing IDs parse to.
                put(FILL_CLASSIFICATION_ORDINAL, fillClassification.ordinal)
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }

        return jObject.toString()
    }

    @Throws(RuntimeException::class)
    fun parse(json: String): DatasetId {
        try {
            val jObject = JSONObject(json)
            // getString and getInt throw JSONException when a key is missing.
            val keeperUid = jObject.getString(KEEPER_UID)
            val filledPartitionId = jObject.getString(FILLED_PARTITION_ID)
            val ordinal = jObject.getInt(FILL_CLASSIFICATION_ORDINAL)
            // An ordinal outside values() throws ArrayIndexOutOfBoundsException, which the
            // JSONException catch does not wrap.
            val fillClassification = FillClassification.values()[ordinal]
            return DatasetId(keeperUid, filledPartitionId, fillClassification)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

}
