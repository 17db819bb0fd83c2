/*
 * Moves a security question and answer between SecurityQaFieldData and a DataMultiple field whose
 * elements are keyed by question and answer type strings. Reads and writes go through
 * StringFieldDataMapper, so only the first string of each element is used.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class SecurityQaFieldDataMapper(private val stringMapper: StringFieldDataMapper) {

    /**
     * Non-DataMultiple input is returned as is; otherwise each element is mapped in order, with
     * question and answer rewritten on clones and all others cloned, so the input stays unchanged.
     */
    fun withSecurityQaData(fieldData: SecurityQaFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataMultiple) return jsonData
        val updatedValues =
            jsonData.value.map { value ->
                when (value.type) {
                    questionKey -> {
                        setStringValue(fieldData.securityQuestion, value)
                    }

                    answerKey -> {
                        setStringValue(fieldData.securityAnswer, value)
                    }

                    else -> {
                        value.clone()
                    }
                }
            }
        return jsonData.copy(value = updatedValues.toMutableList())
    }

    fun setStringValue(value: String, jsonData: FieldTypeJsonData): FieldTypeJsonData =
        stringMapper.replaceValue(value, jsonData)

    fun getStringValue(jsonData: FieldTypeJsonData): String = stringMapper.getFirstValue(jsonData)

    /**
     * An answer without a question element gives question "" and a non-empty answer, so isEmpty is
     * false.
     */
    fun extractSecurityQaData(jsonData: FieldTypeJsonData): SecurityQaFieldData {
        var question = ""
        var answer = ""
        if (jsonData is DataMultiple) {
            jsonData.value.forEach { value ->
                when (value.type) {
                    questionKey -> {
                        question = getStringValue(value)
                    }

                    answerKey -> {
                        answer = getStringValue(value)
                    }
                }
            }
        }
        return SecurityQaFieldData(
            securityQuestion = question,
            securityAnswer = answer
        )
    }

    private companion object {
        val questionKey = FieldTypes.Elements.Question.typeName
        val answerKey = FieldTypes.Elements.Answer.typeName
    }
}
