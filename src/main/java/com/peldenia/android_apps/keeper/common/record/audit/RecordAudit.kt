/*
 * Holds the title, optional URL and record type sent for an audited record, with the type stored
 * under the JSON key "record_type".
 */
package com.peldenia.android_apps.keeper.common.record.audit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class RecordAudit(
    val title: String,
    val url: String? = null,
    @SerialName("record_type") val recordType: String
) {
    /**
     * Uses the default Json settings, so a null url left at its default is left out of the output.
     */
    fun serialize(): String {
        return Json.encodeToString(RecordAudit.serializer(), this)
    }
}
