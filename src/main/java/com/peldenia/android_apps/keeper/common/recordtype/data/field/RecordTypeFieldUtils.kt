/*
 * Builds and converts the typed field data stored on records, using the field-type enums as the
 * schema. Field descriptions (BaseField) come from known, excluded, unknown or user custom field
 * kinds. getDataForField and its siblings turn a description plus raw values into one of the
 * FieldTypeJsonData shapes, filling in defaults when values are missing or of the wrong kind.
 * Post-processing passes then rewrite a TypedRecord in place: multiple-element entries are folded
 * into one combined field per type, unknown wrappers are unwrapped, and excluded types are pruned.
 * Read helpers pull single strings or lists out of a record's standard and custom fields.
 */
package com.peldenia.android_apps.keeper.common.recordtype.data.field

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.UserStandardCustomField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataCombined
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataNumericType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.DataType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Elements
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.FieldIds
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.LookUp
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Multiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.ExcludedFields
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import com.peldenia.android_apps.keeper.utils.StringUtil
import javax.inject.Inject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Utils and helpers for Record Types and Fields.
 * @see RecordTypeLinkUtil
 */
class RecordTypeFieldUtils @Inject constructor(
    private val recordTypeLinkUtil: RecordTypeLinkUtil
) {

    companion object {
        /**
         * Prefix that getTranslatedLabel puts in front of a label literal to form the string
         * resource name it looks up.
         */
        const val labelKey = "stf_"
    }

    /** Get a Base Field object from Known Fields */
    fun getKnownField(knownFields: KnownFields): BaseField {
        // Every call builds a new BaseField, so callers such as getDataForUserCustomField can set
        // isCustom and label on the result without changing later results. Any KnownFields entry
        // not listed below falls to the else branch and becomes a Text field with the Unknown id.
        return when (knownFields) {
            KnownFields.Title -> BaseField(FieldIds.Title.fieldId, Types.Text, LookUp.None, Multiple.None)
            KnownFields.Login -> BaseField(FieldIds.Login.fieldId, Types.Text, LookUp.None, Multiple.None)
            KnownFields.Password -> BaseField(FieldIds.Password.fieldId, Types.Secret, LookUp.None, Multiple.None)
            KnownFields.Name -> BaseField(FieldIds.Name.fieldId, Types.Name, LookUp.Name, Multiple.None)
            KnownFields.Company -> BaseField(FieldIds.Company.fieldId, Types.Text, LookUp.Company, Multiple.None)
            KnownFields.Phone -> BaseField(FieldIds.Phone.fieldId, Types.Phone, LookUp.Phone, Multiple.Optional)
            KnownFields.Email -> BaseField(FieldIds.Email.fieldId, Types.Email, LookUp.Email, Multiple.Optional)
            KnownFields.Address -> BaseField(FieldIds.Address.fieldId, Types.Address, LookUp.None, Multiple.None)
            KnownFields.AddressRef -> BaseField(FieldIds.AddressRef.fieldId, Types.AddressRef, LookUp.AddressRef, Multiple.None)
            KnownFields.PaymentCard -> BaseField(FieldIds.PaymentCard.fieldId, Types.PaymentCard, LookUp.None, Multiple.None)
            KnownFields.CardRef -> BaseField(FieldIds.CardRef.fieldId, Types.CardRef, LookUp.None, Multiple.None)
            KnownFields.Date -> BaseField(FieldIds.Date.fieldId, Types.Date, LookUp.None, Multiple.None)
            KnownFields.BirthDate -> BaseField(FieldIds.BirthDate.fieldId, Types.Date, LookUp.None, Multiple.None)
            KnownFields.ExpirationDate -> BaseField(FieldIds.ExpirationDate.fieldId, Types.Date, LookUp.None, Multiple.None)
            KnownFields.CardSecurityCode -> BaseField(FieldIds.CardSecurityCode.fieldId, Types.Text, LookUp.None, Multiple.None)
            KnownFields.AccountNumber -> BaseField(FieldIds.AccountNumber.fieldId, Types.Text, LookUp.AccountNumber, Multiple.None)
            KnownFields.GroupNumber -> BaseField(FieldIds.GroupNumber.fieldId, Types.Text, LookUp.None, Multiple.None)
            KnownFields.BankAccount -> BaseField(FieldIds.BankAccount.fieldId, Types.BankAccount, LookUp.AccountNumber, Multiple.None)
            KnownFields.Multiline -> BaseField(FieldIds.Multiline.fieldId, Types.Multiline, LookUp.None, Multiple.None)
            KnownFields.Note -> BaseField(FieldIds.Note.fieldId, Types.Note, LookUp.None, Multiple.None)
            KnownFields.Notes -> BaseField(FieldIds.Note.fieldId, Types.Note, LookUp.None, Multiple.None)
            KnownFields.Url -> BaseField(FieldIds.Url.fieldId, Types.Url, LookUp.None, Multiple.None)
            KnownFields.Photo -> BaseField(FieldIds.Photo.fieldId, Types.File, LookUp.None, Multiple.None)
            KnownFields.File -> BaseField(FieldIds.File.fieldId, Types.File, LookUp.None, Multiple.None)
            KnownFields.FileRef -> BaseField(FieldIds.FileRef.fieldId, Types.FileRef, LookUp.None, Multiple.Default)
            KnownFields.Host -> BaseField(FieldIds.Host.fieldId, Types.Host, LookUp.Host, Multiple.Optional)
            KnownFields.SecurityQuestion -> BaseField(
                FieldIds.SecurityQuestion.fieldId,
                Types.SecurityQuestion,
                LookUp.None,
                Multiple.Default
            )

            KnownFields.PinCode -> BaseField(FieldIds.PinCode.fieldId, Types.Secret, LookUp.None, Multiple.None)
            KnownFields.OneTimeCode -> BaseField(FieldIds.OneTimeCode.fieldId, Types.Otp, LookUp.None, Multiple.None)
            // This entry takes its id from the type name Types.Otp.typeName, not from a FieldIds
            // entry.
            KnownFields.Otp -> BaseField(Types.Otp.typeName, Types.Otp, LookUp.None, Multiple.None)
            KnownFields.PrivateKey -> BaseField(FieldIds.PrivateKey.fieldId, Types.PrivateKey, LookUp.None, Multiple.None)
            KnownFields.Custom -> BaseField(FieldIds.Custom.fieldId, Types.Custom, LookUp.None, Multiple.Default)
            KnownFields.HiddenCustom -> BaseField(FieldIds.HiddenCustom.fieldId, Types.Custom, LookUp.None, Multiple.Default)
            KnownFields.KeyPair -> BaseField(FieldIds.KeyPair.fieldId, Types.KeyPair, LookUp.None, Multiple.Optional)
            KnownFields.LicenseNumber -> BaseField(FieldIds.LicenseNumber.fieldId, Types.Text, LookUp.None, Multiple.None)
            KnownFields.Passkey -> BaseField(FieldIds.Passkey.fieldId, Types.Passkey, LookUp.None, Multiple.None)
            else -> BaseField(FieldIds.Unknown.fieldId, Types.Text, LookUp.None, Multiple.None)
        }
    }

    /**
     * Gather data of excluded field
     * @param excludedField: an excluded field
     */
    fun getExcludedField(excludedField: ExcludedFields): BaseField {
        // The when lists only AppFiller, so each ExcludedFields value gets an AppFiller base field
        // with no lookup and no multiples.
        return when (excludedField) {
            ExcludedFields.AppFiller -> BaseField(FieldIds.AppFiller.fieldId, Types.AppFiller, LookUp.None, Multiple.None)
        }
    }

    /** Get a Text Base Field object for an unknown field type */
    fun getUnknownField(fieldType: String, label: String?): BaseField {
        // Any type string the enums do not know is treated as a plain text field, and the caller's
        // label is kept.
        return BaseField(fieldType, Types.Text, label = label)
    }

    /**
     * Gather data for a field by converting received field value to its respective DataType
     * @param field - field data
     * @param fieldValue - Field Value values as raw Strings, Longs, Booleans or a JsonObject
     * @param label - may be null, then use field Label
     */
    fun getDataForField(field: BaseField, fieldValue: List<Any>? = null, label: String? = null): FieldTypeJsonData {
        // The branch is chosen by the data type of the field's type, not by the field id. Values
        // are kept only when the first element has the expected runtime class, and the whole list
        // is then cast. Otherwise a default is used: [""] for strings, [false] for booleans, an
        // empty list for digits and dates, and an empty object for JSON. A label argument, when
        // not null, overrides field.label.
        return when (field.fieldType.dataType) {
            DataType.StringType -> {
                // Example: [“a”, “b”] is kept as is, while null, [] or [5L] give [""]. Only
                // element 0 is checked before the cast.
                val stringFieldValue = if (!fieldValue.isNullOrEmpty() && fieldValue[0] is String) {
                    fieldValue as MutableList<String>
                } else {
                    mutableListOf("")
                }
                when (field.fieldId) {
                    // Custom fields built in getDataForUserCustomField use the
                    // UserStandardCustomField name as fieldId. This branch maps that name back to
                    // the Text type name, so the stored type is Types.Text.typeName and not the
                    // enum name.
                    UserStandardCustomField.Text.name -> {
                        DataStringType(
                            Types.Text.typeName, stringFieldValue,
                            label ?: field.label,
                            required = field.required,
                            privacyScreen = field.privacyScreenProperty,
                            enforceGeneration = field.enforceGeneration,
                            complexity = field.complexity
                        )
                    }

                    // In the same way, the HiddenText name becomes the Secret type name.
                    UserStandardCustomField.HiddenText.name -> {
                        DataStringType(
                            Types.Secret.typeName, stringFieldValue,
                            label ?: field.label,
                            required = field.required,
                            privacyScreen = field.privacyScreenProperty,
                            enforceGeneration = field.enforceGeneration,
                            complexity = field.complexity
                        )
                    }

                    else -> {
                        DataStringType(
                            field.fieldId, stringFieldValue,
                            label ?: field.label,
                            required = field.required,
                            privacyScreen = field.privacyScreenProperty,
                            enforceGeneration = field.enforceGeneration,
                            complexity = field.complexity
                        )
                    }
                }
            }

            // Missing or non-Long values give an empty list rather than a zero, so a digits field
            // starts with no value.
            DataType.DigitsType -> {
                val digitFieldValue =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is Long) fieldValue as MutableList<Long> else mutableListOf()
                DataNumericType(
                    field.fieldId, digitFieldValue,
                    label ?: field.label,
                    required = field.required,
                    privacyScreen = field.privacyScreenProperty,
                    enforceGeneration = field.enforceGeneration,
                    complexity = field.complexity
                )
            }

            // Unlike digits and dates, a boolean field never starts empty: when no Boolean is
            // supplied, it holds a single false.
            DataType.BooleanType -> {
                val booleanFieldValue =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is Boolean) {
                        fieldValue as MutableList<Boolean>
                    } else {
                        mutableListOf(false)
                    }
                DataBooleanType(
                    field.fieldId, booleanFieldValue,
                    label ?: field.label,
                    required = field.required,
                    privacyScreen = field.privacyScreenProperty,
                    enforceGeneration = field.enforceGeneration,
                    complexity = field.complexity
                )
            }

            DataType.DateType -> {
                val dateFieldValue =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is Long) fieldValue as MutableList<Long>
                    else mutableListOf()
                DataDateType(
                    field.fieldId, dateFieldValue,
                    label ?: field.label,
                    required = field.required,
                    privacyScreen = field.privacyScreenProperty,
                    enforceGeneration = field.enforceGeneration,
                    complexity = field.complexity
                )
            }

            // fieldValue is ignored for element types. The result holds one default entry per
            // element that the type declares, in declared order, each built by getDataForElement
            // with no JSON source.
            DataType.ElementType -> {
                val data = DataMultiple(
                    field.fieldId, mutableListOf(), label
                        ?: field.label,
                    required = field.required,
                    privacyScreen = field.privacyScreenProperty,
                    enforceGeneration = field.enforceGeneration,
                    complexity = field.complexity
                )
                // A type with null elements yields a DataMultiple with an empty value list.
                field.fieldType.elements?.let {
                    for (element in it) {
                        // per element field type, extract fieldId and Field Values, then send to be converted
                        data.value.add(getDataForElement(element))
                    }
                }
                data
            }

            // Only the first list entry is used for JSON fields; any further entries are dropped.
            DataType.JsonType -> {
                var jsonValue: JsonObject =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is JsonObject) {
                        fieldValue[0] as JsonObject
                    } else {
                        // An empty JSON object is decoded here so that the field always carries a
                        // non-null object.
                        Json.decodeFromString(JsonObject.serializer(), "{}")
                    }
                DataUnescapedJsonType(
                    field.fieldId, jsonValue,
                    label ?: field.label,
                    required = field.required,
                    privacyScreen = field.privacyScreenProperty,
                    enforceGeneration = field.enforceGeneration,
                    complexity = field.complexity
                )
            }
        }
    }

    /**
     * Gather data for Multiple field
     * @param field - field data
     * @param fieldValue - one JSONObject per Multiple entry
     * @param label - may be null, then use field Label
     */
    fun getMultipleData(
        field: BaseField,
        fieldValue: List<JSONObject>? = null,
        label: String? = null
    ): List<FieldTypeJsonData> {
        // Builds one DataMultiple per JSONObject, in list order, each holding every declared
        // element read from that object. A null or empty fieldValue returns an empty list, not a
        // single default entry.
        val dataList = mutableListOf<FieldTypeJsonData>()
        fieldValue?.forEach { jsonObject ->
            val data = DataMultiple(
                field.fieldId, mutableListOf(), label ?: field.label,
                required = field.required,
                privacyScreen = field.privacyScreenProperty,
                enforceGeneration = field.enforceGeneration,
                complexity = field.complexity
            )
            field.fieldType.elements?.let {
                for (element in it) {
                    // per element field type, extract fieldId and Field Values, then send to be converted
                    data.value.add(getDataForElement(element, jsonObject))
                }
            }
            dataList.add(data)
        }
        return dataList
    }

    /**
     * Gather data for a known Field Type
     */
    fun getDataForKnownFieldDataType(
        type: Types,
        fieldValue: List<Any>?,
        label: String?
    ): FieldTypeJsonData {
        // The same value-or-default rules as getDataForField apply, but only type name, value and
        // label are set; required, privacy, generation and complexity are left at their
        // constructor defaults.
        return when (type.dataType) {
            DataType.StringType -> {
                val dataStringValue =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is String) fieldValue as MutableList<String>
                    else mutableListOf("")
                DataStringType(type.typeName, dataStringValue, label)
            }

            DataType.DigitsType -> {
                val digitValue =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is Long) fieldValue as MutableList<Long>
                    else mutableListOf()
                DataNumericType(type.typeName, digitValue, label)
            }

            DataType.BooleanType -> {
                val booleanValue =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is Boolean) fieldValue as MutableList<Boolean>
                    else mutableListOf(false)
                DataBooleanType(type.typeName, booleanValue, label)
            }

            DataType.DateType -> {
                val dateValue =
                    if (!fieldValue.isNullOrEmpty() && fieldValue[0] is Long) fieldValue as MutableList<Long>
                    else mutableListOf()
                DataDateType(type.typeName, dateValue, label)
            }

            else -> {
                // Element and JSON data types both reach this branch and throw, so callers may
                // pass only simple scalar types.
                throw IllegalStateException("Unknown field type cannot have a data type: ${DataType.ElementType.name}")
            }
        }
    }

    /**
     * Always returns exactly five entries: length, caps, lowercase, digits and special. A missing
     * key reads as 0, so an object like {"length": 12} gives 12 for length and 0 for the other
     * four.
     */
    fun getComplexityData(rawJson: JSONObject): Map<String, Int> {
        val resultMap = mutableMapOf<String, Int>()
        resultMap[FieldTypes.Elements.Length.key] = rawJson.optInt(FieldTypes.Elements.Length.key, 0)
        resultMap[FieldTypes.Elements.Caps.key] = rawJson.optInt(FieldTypes.Elements.Caps.key, 0)
        resultMap[FieldTypes.Elements.Lowercase.key] = rawJson.optInt(FieldTypes.Elements.Lowercase.key, 0)
        resultMap[FieldTypes.Elements.Digits.key] = rawJson.optInt(FieldTypes.Elements.Digits.key, 0)
        resultMap[FieldTypes.Elements.Special.key] = rawJson.optInt(FieldTypes.Elements.Special.key, 0)
        return resultMap
    }

    /**
     * A list whose first entry is a JSONObject is treated as multiple data, and any entries that
     * are not JSONObjects are dropped by filterIsInstance. Null, empty or scalar lists go to the
     * single path.
     */
    fun getDataForUnknownElement(unknownType: String, fieldValue: List<Any>?, label: String?): FieldTypeJsonData {
        return if (fieldValue.isNullOrEmpty() || fieldValue[0] !is JSONObject) { // single
            getUnknownData(unknownType, fieldValue, label)
        } else { // multiple
            getUnknownMultipleData(unknownType, fieldValue.filterIsInstance<JSONObject>(), label)
        }
    }

    /**
     * Gather Unknown Multiple -> DataMultiple
     */
    fun getUnknownMultipleData(
        unknownType: String,
        fieldValue: List<JSONObject>? = null,
        label: String? = null
    ): FieldTypeJsonData {
        // Layout shared with getUnknownData and read back by convertUnknownFields: the wrapper
        // uses the UnknownType key as its type, and entry 0 is a Type string holding the original
        // unknown type name.
        val data =
            DataMultiple(Elements.UnknownType.key, mutableListOf(), label)
        data.value.add(DataStringType(FieldIds.Type.fieldId, mutableListOf(unknownType)))
        fieldValue?.forEach {
            // Every key of every object is appended as its own entry, so two objects with keys {a,
            // b} and {c} produce entries a, b, c after the Type entry.
            it.keys().forEach { elementType ->  // each keyed object inside Json Object maps
                data.value.add(getDataFromFieldDataType(it[elementType], elementType))
            }
        }
        return data
    }

    /**
     * Each value is put into a one-item list, with its kind chosen from the runtime class. A null
     * value gives an empty string list.
     */
    fun getDataFromFieldDataType(fieldValue: Any?, fieldType: String, label: String? = null): FieldTypeJsonData {
        return when (fieldValue) {
            is String -> {
                DataStringType(fieldType, mutableListOf(fieldValue), label)
            }

            is Long -> {
                // A Long is stored as a date, not as a numeric field. An Int or Double is not a
                // Long, so it reaches the else branch and is kept as its string form.
                DataDateType(fieldType, mutableListOf(fieldValue), label)
            }

            is Boolean -> {
                DataBooleanType(fieldType, mutableListOf(fieldValue), label)
            }

            null -> {
                DataStringType(fieldType, mutableListOf(), label)
            }

            else -> {
                // JSONObject.NULL gives an empty list. Any other object, including nested JSON, is
                // stored as its toString text.
                val values = if (fieldValue == JSONObject.NULL) mutableListOf() else mutableListOf(fieldValue.toString())
                DataStringType(fieldType, values, label)
            }
        }
    }

    /**
     * Gather Unknown Single -> DataMultiple
     */
    fun getUnknownData(unknownType: String, fieldValue: List<Any>? = null, label: String? = null): FieldTypeJsonData {
        // Wraps a single unknown value into the two-entry layout that convertUnknownFields
        // expects. Example: unknownType "birthdate" with [1700L] gives the entries
        // Type=["birthdate"] and date=[1700].
        val multipleData = DataMultiple(Elements.UnknownType.key, mutableListOf(), label)
        multipleData.value.add(DataStringType(FieldIds.Type.fieldId, mutableListOf(unknownType)))
        // A null list and an empty list end the same way: both add an entry typed with the unknown
        // type itself and holding [""]. An empty list gets there because getOrNull(0) returns null
        // and the else branch is taken.
        if (fieldValue == null) {
            multipleData.value.add(DataStringType(unknownType, mutableListOf("")))
        } else
        when (fieldValue?.getOrNull(0)) {
            is String -> // $unknownType:text:,
                multipleData.value.add(
                    DataStringType(
                        Types.Text.typeName, fieldValue as MutableList<String>
                    )
                )

            is Long -> // $unknownType:date:,
                multipleData.value.add(DataDateType(Types.Date.typeName, fieldValue as MutableList<Long>))

            is Boolean -> // $unknownType:text:,
                multipleData.value.add(
                    DataBooleanType(
                        Types.Text.typeName, fieldValue as MutableList<Boolean>
                    )
                )

            else -> // $unknownType:unknownType:,
                multipleData.value.add(DataStringType(unknownType, mutableListOf("")))
        }
        // Entry 1 is always present, because each branch above adds exactly one entry after the
        // Type entry.
        return multipleData
    }

    /**
     * Gather data for a Multiple Elements listed under a Field Type
     */
    private fun getDataForElement(element: Elements, fieldValue: JSONObject? = null): FieldTypeJsonData {
        // Reads one element from an optional JSON object, using the element's key both as the JSON
        // key and as the resulting type.
        return when (element.dataType) {
            DataType.StringType -> {
                // A null object gives "". optString also returns its own default for a key that is
                // absent.
                val dataStringValue = mutableListOf(fieldValue?.optString(element.key) ?: "")
                DataStringType(element.key, dataStringValue)
            }

            DataType.DigitsType -> {
                // A has() check comes first, so an absent key gives an empty list instead of
                // optLong's fallback value.
                val digitValue = if (fieldValue?.has(element.key) == true) {
                    mutableListOf(fieldValue.optLong(element.key))
                } else {
                    mutableListOf()
                }
                DataNumericType(element.key, digitValue)
            }

            DataType.BooleanType -> {
                // With no object, or an absent key, the value is false, so booleans always have
                // exactly one entry.
                val booleanValue = mutableListOf(fieldValue?.optBoolean(element.key) ?: false)
                DataBooleanType(element.key, booleanValue)
            }

            DataType.DateType -> {
                val dateValue = if (fieldValue?.has(element.key) == true) {
                    mutableListOf(fieldValue.optLong(element.key))
                } else {
                    mutableListOf()
                }
                DataDateType(element.key, dateValue)
            }

            // Nested element types are not expanded here; they get an empty DataMultiple.
            DataType.ElementType -> {
                DataMultiple(element.key, mutableListOf())
            }

            // The org.json object is converted to a kotlinx JsonObject through its string form. An
            // absent or non-object value becomes {}.
            DataType.JsonType -> {
                val jsonObject = fieldValue?.optJSONObject(element.key) ?: JSONObject()
                DataUnescapedJsonType(element.key,
                    Json.decodeFromString(JsonObject.serializer(), jsonObject.toString()))
            }
        }
    }

    /**
     * For every type whose data type is ElementType, the standard fields and the custom fields are
     * folded separately, so the two lists never mix.
     */
    fun convertMultipleData(typedRecord: TypedRecord) {
        // The map is keyed by typeName, and that key later serves as the field type to match in
        // each list.
        val types: MutableMap<String, Types> = Types.values().associateBy { it.typeName }.toMutableMap()
        val multipleTypes = types.filter { it.value.dataType == DataType.ElementType }
        for (multipleType in multipleTypes) {
            convertMultipleToCombinedFields(typedRecord.fields, multipleType)
            convertMultipleToCombinedFields(typedRecord.custom, multipleType)
        }
    }

    private fun convertMultipleToCombinedFields(
        allFields: MutableList<FieldTypeJsonData>, fieldType: Map.Entry<String, Types>
    ) {
        // get list of multiple data
        val multiples = allFields.filter { it.type == fieldType.key }
        // Lists with no field of this type stay untouched, and this early return also keeps
        // multipleToCombinedData from reading index 0 of an empty list.
        if (multiples.isEmpty()) {
            return
        }
        val combined = multipleToCombinedData(
            fieldType.value, multiples.filterIsInstance<DataMultiple>()
        )
        // The combined field takes the slot of the first DataMultiple of this type, and the
        // remaining ones are removed. Example: [title, phoneA, login, phoneB] becomes [title,
        // combined(A, B), login].
        for (i in allFields.indices) {
            if (allFields[i].type == combined.type &&
                allFields[i] is DataMultiple
            ) {
                allFields[i] = combined
                // The loop stops right after this because removeAll changes the indices it is
                // walking.
                allFields.removeAll { field -> field.type == combined.type && field is DataMultiple }
                break
            }
        }
    }

    /**
     * One map per input DataMultiple, in input order. Label, required, privacy, generation and
     * complexity are copied from the first input only.
     */
    private fun multipleToCombinedData(fieldType: Types, multipleData: List<DataMultiple>): FieldTypeJsonData {
        // properties are set below
        val dataCombined = DataCombined(
            fieldType.typeName, listOf()
        )
        // Each map holds only the declared elements that have a value; an element that is empty or
        // absent does not appear as a key.
        val combinedValues = multipleData.map { elementsToMapData(fieldType, it) }
        // Needs at least one DataMultiple, because it reads multipleData[0].
        setDataCombinedProperties(dataCombined, multipleData[0], combinedValues)
        return dataCombined
    }

    /**
     * Only the first entry per element key is used, and for scalar kinds only its first value. A
     * JSON element stores the whole object.
     */
    private fun elementsToMapData(fieldType: Types, data: DataMultiple): Map<String, Any> {
        return mutableMapOf<String, Any>().also { map ->
            fieldType.elements?.forEach { element ->
                val targetField = data.value.firstOrNull { it.type == element.key }
                when (targetField) {
                    is DataStringType -> if (targetField.hasValue()) {
                        map[targetField.type] = targetField.value[0]
                    }

                    is DataNumericType -> if (targetField.value.isNotEmpty()) {
                        map[targetField.type] = targetField.value[0]
                    }

                    is DataDateType -> if (targetField.value.isNotEmpty()) {
                        map[targetField.type] = targetField.value[0]
                    }

                    is DataBooleanType -> if (targetField.value.isNotEmpty()) {
                        map[targetField.type] = targetField.value[0]
                    }

                    is DataUnescapedJsonType -> if (targetField.value.isNotEmpty()) {
                        // Only a non-empty JSON object is copied.
                        map[targetField.type] = targetField.value
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Sets every property, including value, so the empty list given at construction in
     * multipleToCombinedData is replaced here.
     */
    private fun setDataCombinedProperties(
        dataCombined: DataCombined,
        data: DataMultiple,
        combinedValues: List<Map<String, Any>>
    ) {
        dataCombined.label = data.label
        dataCombined.required = data.required
        dataCombined.privacyScreen = data.privacyScreen
        dataCombined.enforceGeneration = data.enforceGeneration
        dataCombined.complexity = data.complexity
        dataCombined.value = combinedValues
    }

    /**
     * Reverses the wrapper made by getUnknownData and getUnknownMultipleData. Each wrapper in
     * fields is replaced, at the same index, by a field whose type is the original unknown type
     * name and whose values come from wrapper entry 1. Custom fields are not scanned.
     */
    fun convertUnknownFields(typedRecord: TypedRecord) {
        typedRecord.fields.filter { it.type == Elements.UnknownType.key }
            .filterIsInstance<DataMultiple>().forEach {
                // Relies on the wrapper layout: entry 0 is the Type string entry and value[0]
                // holds the original type name.
                val unknownType = (it.value[0] as DataStringType).value[0]  // get unknown type value (birthdate, string_key...)
                // Index of Multiple
                val dataIndex = typedRecord.fields.indexOf(it)
                // The forEach walks a filtered copy, so removing from and adding to
                // typedRecord.fields does not disturb the iteration.
                typedRecord.fields.remove(it)
                // Only entry 1 is carried over. For a wrapper from getUnknownMultipleData with
                // several keys, the later entries are dropped.
                when (val unknownFieldData = it.value[1]) { // get the second element of multiple, unknown element
                    is DataStringType -> typedRecord.fields.add(
                        dataIndex, DataStringType(
                        unknownType, unknownFieldData.value, it.label
                    )
                    )

                    is DataBooleanType -> typedRecord.fields.add(
                        dataIndex, DataBooleanType(
                        unknownType, unknownFieldData.value, it.label
                    )
                    )

                    is DataNumericType -> typedRecord.fields.add(
                        dataIndex, DataNumericType(
                        unknownType, unknownFieldData.value, it.label
                    )
                    )

                    is DataMultiple -> typedRecord.fields.add(
                        dataIndex, DataMultiple(
                        unknownType, unknownFieldData.value, it.label
                    )
                    )

                    is DataCombined -> typedRecord.fields.add(
                        dataIndex, DataCombined(
                        unknownType, unknownFieldData.value, it.label
                    )
                    )

                    is DataDateType -> typedRecord.fields.add(
                        dataIndex, DataDateType(
                        unknownType, unknownFieldData.value, it.label
                    )
                    )

                    is DataUnescapedJsonType -> typedRecord.fields.add(
                        dataIndex, DataUnescapedJsonType(
                        unknownType, unknownFieldData.value, it.label
                    )
                    )
                    else -> {}
                }
            }
    }

    /**
     * Matches by type string against each ExcludedFields id, so any field kind with an excluded
     * type counts.
     */
    fun isExcludedField(fieldData: FieldTypeJsonData): Boolean {
        return ExcludedFields.values().any { fieldData.type == it.id }
    }

    /**
     * Records must contain Login, Password, and Url fields to be eligible for autofill
     */
    fun isAutoFillCapable(record: Record): Boolean {
        // Records that are not typed return true without any field check.
        if (!record.isTyped) {
            // Legacy records are always eligible
            return true
        }

        // Only standard fields are checked, not custom ones. A typed record needs a login, a
        // password and a url field present, whatever their values.
        val fields = record.getTypedRecord()!!.fields
        val hasLogin = fields.any { it.type == Types.Login.typeName }
        if (hasLogin) {
            val hasPassword = fields.any { it.type == Types.Password.typeName }
            if (hasPassword) {
                val hasUrl = fields.any { it.type == Types.Url.typeName }
                if (hasUrl) {
                    return true
                }
            }
        }
        return false
    }

    /** Data access convenience utils */
    fun getFileRecordUids(typedRecord: TypedRecord?): List<String> =
        getDataStringTypeFieldList(
            typedRecord,
            FieldIds.FileRef.fieldId
        )

    fun getCardRecordUids(typedRecord: TypedRecord, includeCustomFields: Boolean = false): List<String> =
        getDataStringTypeFieldList(
            typedRecord,
            FieldIds.CardRef.fieldId,
            includeCustomFields
        )

    fun getAddressRecordUids(typedRecord: TypedRecord, includeCustomFields: Boolean = false): List<String> =
        getDataStringTypeFieldList(
            typedRecord,
            FieldIds.AddressRef.fieldId,
            includeCustomFields
        )

    /**
     * Each list comes from the first matching field only. One-time-code values come first and OTP
     * values follow; either part may be empty.
     */
    fun getOneTimeCodeValue(typedRecord: TypedRecord, includeCustomFields: Boolean = false): List<String> {
        val oneTimeCodeList =
            getDataStringTypeFieldList(
                typedRecord,
                FieldIds.OneTimeCode.fieldId,
                includeCustomFields
            )
        val otpList =
            getDataStringTypeFieldList(
                typedRecord,
                FieldIds.Otp.fieldId,
                includeCustomFields
            )
        return oneTimeCodeList + otpList
    }

    fun getTypedRecordLogin(typedRecord: TypedRecord) =
        getDataStringTypeField(
            typedRecord,
            Types.Login.typeName
        )

    /**
     * Unlike getTypedRecordLogin, this searches custom fields after the standard ones and skips
     * fields that have no value.
     */
    fun getTypedRecordPassword(typedRecord: TypedRecord) =
        getDataStringTypeFieldAndCustom(
            typedRecord,
            Types.Password.typeName
        )

    /**
     * Reads only the standard fields and takes the first url field even if it is empty, which then
     * gives "".
     */
    fun getTypedRecordNativeUrl(typedRecord: TypedRecord) =
        getDataStringTypeField(
            typedRecord,
            Types.Url.typeName
        )

    /**
     * Searches standard fields then custom, and returns the first url field that has a value.
     */
    fun getTypedRecordUrl(typedRecord: TypedRecord) =
        getDataStringTypeFieldAndCustom(
            typedRecord,
            Types.Url.typeName
        )

    fun getTypedRecordNotes(typedRecord: TypedRecord) =
        typedRecord.notes

    fun getMemberAccount(typedRecord: TypedRecord) =
        getDataStringTypeField(
            typedRecord,
            FieldIds.AccountNumber.fieldId
        )

    /**
     * Returns the card number element of the first payment card field that has a value, or "" when
     * there is none.
     */
    fun getPaymentCardNumber(typedRecord: TypedRecord) =
        getDataMultipleElementField(
            typedRecord,
            Types.PaymentCard.typeName,
            Elements.CardNumber.key
        )

    /**
     * The parts are joined with single spaces and missing parts become "". For first "Ann", no
     * middle and last "Lee" the result is "Ann  Lee", with two spaces. With no non-empty Name
     * field it returns "".
     */
    fun getFullName(typedRecord: TypedRecord) = with(typedRecord) {
        fields.firstOrNull { it.type == Types.Name.typeName && it.hasValue() }.let { nameField ->
            when (nameField) {
                is DataMultiple -> getDataStringFromMultiple(nameField, Elements.FirstName.key) + " " +
                        getDataStringFromMultiple(nameField, Elements.MiddleName.key) + " " +
                        getDataStringFromMultiple(nameField, Elements.LastName.key)
                else -> ""
            }
        }
    }

    fun getBankAccount(typedRecord: TypedRecord) = with(typedRecord) {
        getDataMultipleElementField(
            typedRecord,
            Types.BankAccount.typeName,
            Elements.AccountNumber.key
        )
    }

    /**
     * Returns Street1 unless it is blank, in which case it falls back to Street2, which may also
     * be "".
     */
    fun getStreetAddress(typedRecord: TypedRecord) = with(typedRecord) {
        fields.firstOrNull { it.type == Types.Address.typeName && it.hasValue() }
            .let { addressField ->
                when (addressField) {
                    is DataMultiple -> getDataStringFromMultiple(addressField, Elements.Street1.key).let {
                        if (StringUtil.notBlank(it)) {
                            it
                        } else
                            getDataStringFromMultiple(addressField, Elements.Street2.key)
                    }

                    else -> ""
                }
            }
    }

    /**
     * Uses the first field of the given type that has a value. If that field is not a
     * DataMultiple, or lacks the element, the result is "".
     */
    private fun getDataMultipleElementField(typedRecord: TypedRecord, multipleType: String, elementType: String) =
        with(typedRecord) {
            fields.firstOrNull { field -> field.type == multipleType && field.hasValue() }.let { field ->
                if (field is DataMultiple) getDataStringFromMultiple(field, elementType)
                else ""
            }
        }

    /**
     * Only a DataStringType element with a value gives its first string. Other kinds, or an absent
     * element, give "".
     */
    private fun getDataStringFromMultiple(multipleData: DataMultiple, elementType: String) =
        with(multipleData) {
            (value.firstOrNull { it.type == elementType } as? DataStringType).let { element ->
                if (element?.hasValue() == true) element.value[0]
                else ""
            }
        }

    /**
     * A null record gives an empty list. Only the first field with the given type is read, and it
     * must be a DataStringType with a value to give its whole value list.
     */
    private fun getDataStringTypeFieldList(
        typedRecord: TypedRecord?,
        refType: String,
        includeCustomFields: Boolean = false
    ) = with(typedRecord) {
        val allFields =
            if (includeCustomFields)
                // Custom fields are appended after the standard ones, so a standard field of the
                // same type takes precedence.
                this?.fields.orEmpty().plus(this?.custom.orEmpty())
            else
                this?.fields.orEmpty()

        allFields.firstOrNull { it.type == refType }.let { field ->
            when (field) {
                is DataStringType -> if (field.hasValue()) field.value.toList() else listOf()
                else -> listOf()
            }
        }
    }

    /**
     * Takes the first field of the type even if it is empty, and does not fall through to a later
     * one with a value.
     */
    private fun getDataStringTypeField(typedRecord: TypedRecord, refType: String) = with(typedRecord) {
        fields.firstOrNull { it.type == refType }.let { field ->
            when (field) {
                is DataStringType -> if (field.hasValue()) field.value[0] else ""
                else -> ""
            }
        }
    }

    /**
     * Skips empty fields and checks custom fields after the standard ones. A first match that is
     * not a DataStringType gives "".
     */
    private fun getDataStringTypeFieldAndCustom(typedRecord: TypedRecord, refType: String) = with(typedRecord) {
        val allFields = fields.plus(custom)
        when (val field = allFields.firstOrNull { it.type == refType && it.hasValue() }) {
            is DataStringType -> field.value[0]
            else -> ""
        }
    }

    /**
     * The resource name is labelKey + labelLiteral. When the lookup finds nothing (id 0) or
     * throws, the literal itself is returned, so callers always get a displayable string.
     */
    fun getTranslatedLabel(labelLiteral: String, resourceProvider: ResourceProvider): String = try {
        val resourcePath = labelKey + labelLiteral

        val resourceId = resourceProvider.getIdentifier(resourcePath)
        if (resourceId != 0) resourceProvider.getString(resourceId) else labelLiteral
    } catch (e: Exception) {
        "missing resource: $labelKey" to e
        // On any exception the untranslated literal is returned.
        labelLiteral
    }

    /**
     * Builds a description and a defaulted data entry for a custom field the user picks. The
     * Custom and HiddenCustom ids get single-valued fields of those types. Other ids reuse the
     * matching KnownFields description, or a plain Text field when none matches. Each path marks
     * the field as custom and uses the given label.
     */
    fun getDataForUserCustomField(
        customFieldTypeUser: UserStandardCustomField, fieldDataLabel: String?
    ): Pair<BaseField, FieldTypeJsonData> {
        // Looked up before the branches but only used on the last path.
        val knownFieldName = KnownFields.values().firstOrNull { it.id == customFieldTypeUser.id }
        return if (customFieldTypeUser.id == Types.Custom.typeName) {
            val baseField =
                BaseField(
                    customFieldTypeUser.name, Types.Custom, multiple = Multiple.None, isCustom = true, label = fieldDataLabel
                )
            Pair(baseField, getDataForField(baseField))
        } else if (customFieldTypeUser.id == Types.HiddenCustom.typeName) {
            val baseField =
                BaseField(
                    customFieldTypeUser.name, Types.HiddenCustom, multiple = Multiple.None, isCustom = true, label = fieldDataLabel
                )
            Pair(baseField, getDataForField(baseField))
        } else {
            if (knownFieldName == null) {
                val baseField =
                    BaseField(customFieldTypeUser.name, Types.Text, isCustom = true, label = fieldDataLabel)
                Pair(baseField, getDataForField(baseField))
            } else {
                // The KnownFields description is fresh, so setting isCustom and label here does
                // not affect other fields.
                val baseField = getKnownField(knownFieldName) // create a basic known, base field
                baseField.isCustom = true
                baseField.label = fieldDataLabel
                Pair(baseField, getDataForField(baseField))
            }
        }
    }

    /**
     * Only the type and label of fieldData are used. The returned data is a new default entry from
     * getDataForField, not a copy of fieldData's values.
     */
    fun getDataForNonUserCustomField(fieldData: FieldTypeJsonData): Pair<BaseField, FieldTypeJsonData> {
        val knownFieldName = KnownFields.values().firstOrNull { it.id == fieldData.type }
        val baseField = knownFieldName?.let { getKnownField(it) }
            ?: getUnknownField(fieldData.type, fieldData.label) // create a basic known, base field
        baseField.isCustom = true
        baseField.label = fieldData.label
        // getDataForField gets no label argument, so the label set on baseField on the line above
        // is the one used.
        return Pair(baseField, getDataForField(baseField))
    }

    /**
     * Pairs each data field that recordTypeLinkUtil reports as non-link data with a matching
     * description, in input order. The data object itself is kept as the second element. Link data
     * gets no pair, and the mapNotNull result is not used: pairs are added to pairList inside the
     * lambda.
     */
    fun getFieldDataMapFromData(dataFields: List<FieldTypeJsonData>): MutableList<Pair<BaseField, FieldTypeJsonData>> {
        val pairList = mutableListOf<Pair<BaseField, FieldTypeJsonData>>()
        dataFields.mapNotNull { field ->
            if (recordTypeLinkUtil.isNonLinkData(field)) {
                // Known types get their standard description and unknown types a Text one. The
                // data's own settings are then copied onto it.
                val knownFieldName = KnownFields.values().firstOrNull { it.id == field.type }
                val baseField = knownFieldName?.let { getKnownField(it) }
                    ?: getUnknownField(field.type, field.label) // create a basic known, base field
                setBaseFieldPropertiesFromData(baseField, field)
                pairList.add(Pair(baseField, field))
            }
        }
        return pairList
    }

    /**
     * Copies the five per-field settings from the stored data onto the description, overwriting
     * whatever getKnownField or getUnknownField set.
     */
    private fun setBaseFieldPropertiesFromData(baseField: BaseField, fieldData: FieldTypeJsonData) {
        baseField.let {
            it.complexity = fieldData.complexity
            it.enforceGeneration = fieldData.enforceGeneration
            it.label = fieldData.label
            it.privacy = fieldData.privacyScreen
            it.required = fieldData.required
        }
    }

    /***
     * Removes excluded field types itemized in [ExcludedFields] from the fields and custom dataset.
     */
    fun pruneExcludedFieldsFromRecord(typedRecord: TypedRecord?) {
        // Both lists are edited in place. A null record is left alone, and a record with no
        // excluded types is left unchanged.
        typedRecord?.let {
            typedRecord.fields.removeAll { fieldTypeJsonData -> isExcludedField(fieldTypeJsonData) }
            typedRecord.custom.removeAll { fieldTypeJsonData -> isExcludedField(fieldTypeJsonData) }
        }
    }
}
