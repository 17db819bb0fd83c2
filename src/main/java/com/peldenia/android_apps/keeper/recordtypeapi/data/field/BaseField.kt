package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The 'privacy' property is read and written under the JSON key "privacyScreen".
 * 'privacyScreenProperty' has no backing field, so it is never serialized.
 */
@Serializable
class BaseField(
        val fieldId: String,
        val fieldType: FieldTypes.Types,
        var lookup: FieldTypes.LookUp = FieldTypes.LookUp.None,
        var multiple: FieldTypes.Multiple = FieldTypes.Multiple.None,
        var default: String? = "",
        var readonly: Boolean? = null,
        var required: Boolean? = null,
        var isCustom: Boolean? = null,
        @SerialName("privacyScreen")
        var privacy: Boolean? = null,
        var hidden: Boolean? = null,
        var maskData: Boolean? = null,
        var enforceGeneration: Boolean? = null,
        var complexity: Map<String, Int>? = null,
        var label: String? = ""
) {

    /**
     * Null when none of 'privacy', 'hidden' and 'maskData' is set; otherwise true if any of them is true.
     */
    val privacyScreenProperty: Boolean?
        get() = if (privacy == null && hidden == null && maskData == null) {
            null
        } else {
            // Flags that are explicitly false still count as set. For example, privacy=false with
            // hidden=null and maskData=null gives false, not null.
            privacy == true || hidden == true || maskData == true
        }

    /** The field's id and type under the names the record screens' state creators read. */
    val id: String
        get() = fieldId

    val type: FieldTypes.Types
        get() = fieldType

    /** The record type's default value for this field. */
    val defaultValue: String?
        get() = default

    override fun toString(): String {
        // Here 'privacy' is the raw field, while 'privacyScreen' is the combined value.
        return "BaseField(fieldId='$fieldId', fieldType=$fieldType, lookup=$lookup, " +
                "multiple=$multiple, default=$default, readonly=$readonly, required=$required, " +
                "isCustom=$isCustom, privacy=$privacy, hidden=$hidden, maskData=$maskData, " +
                "privacyScreen=$privacyScreenProperty, " +
                "enforceGeneration=$enforceGeneration, complexity=$complexity, " +
                "label=$label)"
    }
}
