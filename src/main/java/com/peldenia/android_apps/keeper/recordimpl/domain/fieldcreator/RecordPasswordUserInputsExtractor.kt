/*
 * Collects the readable text a record holds and splits it into word tokens. Typed records give
 * their title, notes and field values, chosen by field type: URLs are cut to domain names, emails
 * and logins lose their domain part, dates become date tokens, and listed sensitive types are
 * skipped. Legacy records give their title, login, notes, link and custom field values instead.
 * Address and card reference fields pull in the linked record's inputs, limited by a depth
 * counter. Every helper appends to one shared mutable list, which is tokenized once at the end.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataCombined
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types

class RecordPasswordUserInputsExtractor(
    private val repository: TypedRecordRepository
) {
    /**
     * A null record gives an empty list. The typed path is taken only when the record reports
     * itself typed and also yields a typed record; otherwise the legacy path runs. Starting at
     * MAX_REFERENCE_DEPTH lets one level of linked records contribute.
     */
    fun extractRecordInputs(record: Record?): List<String> {
        if (record == null) return emptyList()
        val recordInputs = mutableListOf<String>()
        val typedRecord = record.getTypedRecord()
        if (record.isTypedRecord() && typedRecord != null) {
            addRecordInputs(typedRecord, recordInputs, MAX_REFERENCE_DEPTH)
        } else {
            addLegacyRecordInputs(record, recordInputs)
        }
        return tokenizeInputs(recordInputs)
    }

    /**
     * A blank uid or an unknown record gives an empty list. Depth 0 means address and card
     * references on this record are never followed.
     */
    fun extractInputsForUid(recordUid: String): List<String> {
        if (recordUid.isBlank()) return emptyList()
        val record = repository.getTypedRecord(recordUid) ?: return emptyList()
        val recordInputs = mutableListOf<String>()
        addRecordInputs(record, recordInputs, depth = 0)
        return tokenizeInputs(recordInputs)
    }

    /**
     * Title and notes are added unconditionally, even when blank. Standard fields are processed
     * before custom ones, so their tokens come first.
     */
    private fun addRecordInputs(
        typedRecord: TypedRecord,
        recordInputs: MutableList<String>,
        depth: Int
    ) {
        recordInputs.add(typedRecord.title)
        recordInputs.add(typedRecord.notes)

        val allFields = typedRecord.fields + typedRecord.custom
        allFields.forEach { field ->
            addFieldInputs(field, recordInputs, depth)
        }
    }

    private fun addFieldInputs(
        field: FieldTypeJsonData,
        recordInputs: MutableList<String>,
        depth: Int
    ) {
        // field.type is a plain string matched against type names. The explicit branches are
        // checked before skippedFieldTypes. Any type not listed falls through to
        // collectFieldValues, so new field types contribute their text by default.
        when (field.type) {
            FieldTypes.Types.Url.typeName() -> addNormalizedStringInputs(field, recordInputs)
            FieldTypes.Types.Email.typeName(),
            FieldTypes.Types.Login.typeName() -> addRawStringInputs(field, recordInputs)
            FieldTypes.Types.Date.typeName() -> addDateInputs(field, recordInputs)
            FieldTypes.Types.Passkey.typeName() -> addPasskeyInputs(field, recordInputs)
            FieldTypes.Types.AddressRef.typeName(),
            FieldTypes.Types.CardRef.typeName() -> addReferencedRecordInputs(field, recordInputs, depth)
            in skippedFieldTypes -> Unit
            else -> recordInputs.addAll(collectFieldValues(field))
        }
    }

    // Linked records are only followed while depth remains.
    private fun addReferencedRecordInputs(
        field: FieldTypeJsonData,
        recordInputs: MutableList<String>,
        depth: Int
    ) {
        // Example: from extractRecordInputs, depth 1 adds the linked record at depth 0, so that
        // record's own references stop here. Blank uids and uids with no stored record are skipped
        // without error.
        if (depth <= 0 || field !is DataStringType) return
        field.value
            .filter { it.isNotBlank() }
            .forEach { referencedUid ->
                val referencedRecord = repository.getTypedRecord(referencedUid) ?: return@forEach
                addRecordInputs(referencedRecord, recordInputs, depth - 1)
            }
    }


    /**
     * Only string-typed data contributes; every value is added, blank ones included.
     */
    private fun addRawStringInputs(field: FieldTypeJsonData, recordInputs: MutableList<String>) {
        if (field is DataStringType) {
            field.value.forEach { value ->
                recordInputs.add(PasswordUserInputTokens.stripEmailDomain(value))
            }
        }
    }

    /**
     * Only string-typed data contributes; each URL value is reduced by extractDomainName before it
     * is added.
     */
    private fun addNormalizedStringInputs(field: FieldTypeJsonData, recordInputs: MutableList<String>) {
        if (field is DataStringType) {
            field.value.forEach { value ->
                recordInputs.add(PasswordUserInputTokens.extractDomainName(value))
            }
        }
    }

    /**
     * Each stored date value is expanded into date tokens rather than added as a single number.
     */
    private fun addDateInputs(field: FieldTypeJsonData, recordInputs: MutableList<String>) {
        if (field is DataDateType) {
            field.value.forEach { value ->
                recordInputs.addAll(PasswordUserInputTokens.dateTokens(value))
            }
        }
    }

    /**
     * Only the relying party, username and created date elements are read. Passkey data comes in
     * two shapes: a DataMultiple of element fields, or a DataCombined list of key-value maps. Each
     * shape is handled in its own branch.
     */
    private fun addPasskeyInputs(field: FieldTypeJsonData, recordInputs: MutableList<String>) {
        val inputElements = setOf(
            FieldTypes.Elements.RelyingPartyType.elementName(),
            FieldTypes.Elements.UsernameType.elementName(),
            FieldTypes.Elements.CreatedDateType.elementName()
        )
        when (field) {
            is DataMultiple -> {
                field.value
                    .filter { it.type in inputElements }
                    .forEach { element ->
                        element.elementValues().forEach { value ->
                            when (element.type) {
                                FieldTypes.Elements.UsernameType.elementName() -> recordInputs.add(PasswordUserInputTokens.stripEmailDomain(value))
                                FieldTypes.Elements.CreatedDateType.elementName() -> {
                                    // A created date that parses as a Long is expanded into date
                                    // tokens; any other text, such as "n/a", is kept as it is.
                                    value.toLongOrNull()?.let { recordInputs.addAll(PasswordUserInputTokens.dateTokens(it)) } ?: recordInputs.add(value)
                                }
                                else -> recordInputs.add(value)
                            }
                        }
                    }
            }
            is DataCombined -> {
                field.value.forEach { map ->
                    inputElements.forEach { key ->
                        val value = map[key]?.toString() ?: return@forEach
                        if (value.isNotBlank()) {
                            when (key) {
                                FieldTypes.Elements.UsernameType.elementName() -> recordInputs.add(PasswordUserInputTokens.stripEmailDomain(value))
                                FieldTypes.Elements.CreatedDateType.elementName() -> {
                                    value.toLongOrNull()?.let { recordInputs.addAll(PasswordUserInputTokens.dateTokens(it)) } ?: recordInputs.add(value)
                                }
                                else -> recordInputs.add(value)
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Recurses through DataMultiple children. For DataCombined, only String map values are kept,
     * so numbers, booleans and nested values are dropped. Unknown data classes give nothing.
     */
    private fun collectFieldValues(field: FieldTypeJsonData): List<String> {
        return when (field) {
            is DataStringType -> field.value
            is DataDateType -> field.value.flatMap { PasswordUserInputTokens.dateTokens(it) }
            is DataMultiple -> field.value.flatMap { collectFieldValues(it) }
            is DataCombined -> field.value.flatMap { map ->
                map.values.filterIsInstance<String>()
            }
            else -> emptyList()
        }
    }

    /**
     * Title, login and notes are always added; the login loses its email domain. The link is added
     * only when it is non-null and non-blank.
     */
    private fun addLegacyRecordInputs(record: Record, recordInputs: MutableList<String>) {
        recordInputs.add(record.title)
        recordInputs.add(PasswordUserInputTokens.stripEmailDomain(record.login))
        recordInputs.add(record.notes)
        record.link
            ?.takeIf { it.isNotBlank() }
            ?.let { recordInputs.add(PasswordUserInputTokens.extractDomainName(it)) }
        recordInputs.addAll(readCustomFieldValues(record))
    }

    /**
     * Dates are turned back into text so the passkey code can re-parse them with toLongOrNull.
     */
    private fun FieldTypeJsonData.elementValues(): List<String> {
        return when (this) {
            is DataStringType -> value
            is DataDateType -> value.map { it.toString() }
            else -> emptyList()
        }
    }

    /**
     * Each collected string may yield zero or more tokens; the results are flattened in collection
     * order.
     */
    private fun tokenizeInputs(recordInputs: List<String>): List<String> {
        return recordInputs.flatMap { PasswordUserInputTokens.tokenizeWords(it) }
    }

    // One-time password URIs are skipped.
    private fun readCustomFieldValues(record: Record): List<String> {
        val array = record.getCustomFieldsAsJSON()
        val values = mutableListOf<String>()
        // An entry that is not a JSON object, or has no value, becomes an empty string and is
        // skipped by the blank check below.
        for (i in 0 until array.length()) {
            val value = array.optJSONObject(i)?.optString("value").orEmpty()
            if (value.isNotBlank() && !value.startsWith("otpauth", ignoreCase = true)) {
                values.add(value)
            }
        }
        return values
    }

    /**
     * The type enums are mapped to their type-name strings because the dispatch compares
     * field.type as a string. The photo field id is added to the same set, so a field whose type
     * equals it is skipped too.
     */
    private companion object {
        /**
         * Used only by extractRecordInputs.
         */
        private const val MAX_REFERENCE_DEPTH = 1

        // Field types whose values are never used as password inputs.
        private val skippedFieldTypes = setOf(
            Types.Password, Types.Pin, Types.Otp, Types.PrivateKey, Types.KeyPair, Types.File,
            Types.FileRef, Types.PamHostname, Types.PamRbiUrl, Types.PamRbiSettings, Types.PamTrafficSeed,
            Types.PamSettings, Types.Script, Types.Command, Types.RecordRef, Types.DirectoryType,
            Types.DatabaseType, Types.AppFiller, Types.WifiEncryption, Types.Select
        ).mapTo(mutableSetOf()) { it.typeName() } + FieldTypes.FieldIds.Photo.fieldId()
    }
}
