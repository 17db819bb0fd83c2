package com.peldenia.android_apps.keeper.common.recordtype.domain.labelhelper

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

/**
 * This class is used to get the label of the field when displayed generally this is the f.label but can be something
 * else depending on various scenarios.
 * These business rules should be followed:
 * - If the new field has a label keep it.
 * - If a field has a label leave it as is. Exceptions are "f" fields as these will have a name that needs to be
 * translated from its index to an actual name.
 * - Custom records should be left exactly as given, there is no need to translate any index.
 *
 * If f.label is null or blank a fallback must be used, this could be from the prototype label or from a FieldType label
 */
class LabelHelper(
    private val isCustomField: Boolean,
    private val isNewRecord: Boolean,
    private val fieldDataLabel: String?,
    private val templateFieldLabel: String?,
    private val typeName: String,
    private val priorityFallBackLabelResId: Int,
    private val resourceProvider: ResourceProvider,
    private val fieldUtils: RecordTypeFieldUtils,
    private val ctx: Context
) {

    /**
     * This function will get the label for the field to be displayed, the string conversion should only really be used here
     */
    fun getDisplayLabel(): String? = when {
        // Custom field labels are shown as stored, with no index translation; only a missing or
        // blank label falls back to the field type label.
        isCustomField -> {
            when {
                // A saved record uses its own stored label and a new record uses the template
                // label. A null or blank label counts as missing in both cases.
                !isNewRecord && fieldDataLabel.isNullOrBlank().not() -> fieldDataLabel
                isNewRecord && templateFieldLabel.isNullOrBlank().not() -> templateFieldLabel
                else -> FieldTypes.getFallBackLabel(ctx, typeName, priorityFallBackLabelResId)
            }
        }
        else -> {
            when {
                // A stored label may be an index literal such as "f1". It is translated, and the
                // raw label is kept if the translation is null or blank.
                !isNewRecord && !fieldDataLabel.isNullOrBlank() ->
                    indexLiteralToTranslationLiteral(
                        fieldDataLabel,
                        resourceProvider,
                        fieldUtils
                    ).let { if (it.isNullOrBlank()) fieldDataLabel else it }
                isNewRecord && !templateFieldLabel.isNullOrBlank() ->
                    indexLiteralToTranslationLiteral(
                        templateFieldLabel,
                        resourceProvider,
                        fieldUtils
                    ).let { if (it.isNullOrBlank()) templateFieldLabel else it }
                else -> FieldTypes.getFallBackLabel(ctx, typeName, priorityFallBackLabelResId)
            }
        }
    }

    /**
     * This function will get the label of the field to be saved to the database.
     */
    fun getSaveLabel(): String? = when {
        // Only the raw label is saved, never a translated or fallback one. Null means the record
        // has no label.
        !isNewRecord && fieldDataLabel.isNullOrBlank().not() -> fieldDataLabel
        isNewRecord && templateFieldLabel.isNullOrBlank().not() -> templateFieldLabel
        else -> null
    }

    /**
     * There are some cases where fields are loaded from the database with literal index values (E.g. f1).
     * These labels need to be converted to translated versions of the string.
     */
    private fun indexLiteralToTranslationLiteral(
        labelLiteral: String,
        resourceProvider: ResourceProvider,
        fieldUtils: RecordTypeFieldUtils
    ) = fieldUtils.getTranslatedLabel(labelLiteral, resourceProvider)
}
