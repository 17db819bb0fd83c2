/*
 * Used by the field state creators to build UI field ids, the per-field drag, delete and
 * label-edit flags, and display labels. Labels for both detail and edit params go through one
 * private createLabel. It picks a template label and a type name, then asks a new LabelHelper for
 * the display text. Detail params are always treated as an existing record, while edit params pass
 * their own isNewRecord.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import android.content.Context
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.domain.labelhelper.LabelHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class FieldStateCreatorHelper(
    private val resourceProvider: ResourceProvider,
    private val fieldUtils: RecordTypeFieldUtils,
    private val context: Context,
    private val loginStatus: LoginStatus
) {

    fun createFieldId(fieldId: String): RecordUiFieldId {
        return RecordUiFieldId(fieldId = fieldId)
    }

    fun createSubfieldId(subfieldIndex: Int, rootId: RecordUiFieldId): RecordUiFieldId {
        // A subfield id joins the root id and the index with a dot and keeps the root as its
        // parent. For example, root "abc" and index 2 give "abc.2" with parent "abc".
        return RecordUiFieldId(fieldId = "${rootId.fieldId}.$subfieldIndex", parentFieldId = rootId.fieldId)
    }

    /**
     * Returns its argument unchanged. The creators pass the result as deletable, so only custom
     * fields can be deleted.
     */
    fun isCustomFieldEnabled(isCustomField: Boolean): Boolean {
        return isCustomField
    }

    /**
     * Ignores its argument and always returns false. The creators use it for draggable, so no
     * state built through them is draggable.
     */
    fun isCustomFieldMasked(isCustomField: Boolean): Boolean {
        return false
    }

    /**
     * Returns its argument unchanged. The creators pass it as editableLabel, so only custom fields
     * get an editable label.
     */
    fun isCustomFieldRequired(isCustomField: Boolean): Boolean {
        return isCustomField
    }

    /**
     * Null when loginStatus has no local user.
     */
    fun getCurrentUserId(): Int? = loginStatus.getLocalUser()?.id


    fun getDetailLabel(
        params: TypedRecordDetailFieldCreationParams,
        @StringRes priorityFallBackLabelResId: Int
    ): String {
        return params.createLabel(priorityFallBackLabelResId)
    }

    fun getEditLabel(
        params: TypedRecordEditFieldCreationParams,
        @StringRes priorityFallBackLabelResId: Int
    ): String {
        return params.createLabel(priorityFallBackLabelResId)
    }

    private fun TypedRecordEditFieldCreationParams.createLabel(@StringRes priorityFallBackLabelResId: Int) = createLabel(
        baseField = baseField,
        fieldData = fieldData,
        isCustomField = isCustomField,
        isNewRecord = isNewRecord,
        priorityFallBackLabelResId = priorityFallBackLabelResId
    )

    private fun TypedRecordDetailFieldCreationParams.createLabel(@StringRes priorityFallBackLabelResId: Int) = createLabel(
        baseField = baseField,
        fieldData = fieldData,
        isCustomField = isCustomField,
        isNewRecord = false,
        priorityFallBackLabelResId = priorityFallBackLabelResId
    )

    /**
     * Never returns null, because a null display label from LabelHelper becomes an empty string.
     */
    private fun createLabel(
        baseField: BaseField,
        fieldData: FieldTypeJsonData,
        isCustomField: Boolean,
        isNewRecord: Boolean,
        priorityFallBackLabelResId: Int,
    ): String {
        // templateFieldLabel prefers a non-blank stored label over the base field's label. For
        // example, a stored "Work" wins, while a null or "  " label falls back to baseField.label.
        // fieldDataLabel itself is passed on unchanged, even when blank.
        val fieldDataLabel = fieldData.label
        // The type name comes from the stored field data's type when it has a non-blank label, and
        // otherwise from the base field's field type name.
        val fallbackLabel = if (!fieldDataLabel.isNullOrBlank()) {
            fieldData.type
        } else {
            baseField.fieldType.typeName()
        }

        // A LabelHelper holds one field's label inputs, so one is made per label.
        return LabelHelper(
            isCustomField = isCustomField,
            isNewRecord = isNewRecord,
            fieldDataLabel = fieldDataLabel,
            templateFieldLabel = fieldDataLabel?.takeIf { it.isNotBlank() } ?: baseField.label,
            typeName = fallbackLabel,
            priorityFallBackLabelResId = priorityFallBackLabelResId,
            resourceProvider = resourceProvider,
            fieldUtils = fieldUtils,
            ctx = context
        ).getDisplayLabel() ?: ""
    }
}
