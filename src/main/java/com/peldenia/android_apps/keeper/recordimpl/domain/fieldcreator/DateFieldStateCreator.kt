/*
 * Builds date field states by reading a nullable Long through dateFieldDataMapper and formatting
 * it with fieldDataConverter. The same formatted text feeds both views. The detail row is dropped
 * when that text is blank, while the edit state always exists. The fallback label depends on the
 * base field id, so birth and expiration dates get their own titles and every other date shares a
 * generic one. Unlike the company and email creators, the edit state carries no mask state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.DateFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class DateFieldStateCreator(
    private val dateFieldDataMapper: DateFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val fieldDataConverter: FieldDataConverter
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): DateDetailFieldState? {
        val dateText = params.fieldData.getDateText()
        // Whatever formatDate returns for the stored value, including a missing one, is checked
        // here, and blank text means no detail row.
        return if (dateText.isNotBlank()) {
            val labelResId = params.baseField.getDateLabelResId()
            DateDetailFieldState(
                id = fieldStateCreatorHelper.createFieldId(params.fieldId),
                title = fieldStateCreatorHelper.getDetailLabel(params, labelResId),
                date = dateText,
                maskState = params.isPrivacyScreen.toDetailMaskState()
            )
        } else {
            null
        }
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): DateEditFieldState {
        val dateText = params.fieldData.getDateText()
        // The edit state is built even when no date is stored, and the formatted text is passed on
        // unchanged.
        val labelResId = params.baseField.getDateLabelResId()
        return DateEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            label = fieldStateCreatorHelper.getEditLabel(params, labelResId),
            date = dateText,
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    @StringRes
    private fun BaseField.getDateLabelResId(): Int = when (id) {
        Fields.KnownFields.BirthDate.id -> R.string.ext_date_of_birth
        Fields.KnownFields.ExpirationDate.id -> R.string.kfg_expire
        else -> R.string.ext_Date
    }

    private fun FieldTypeJsonData.getDateText(): String {
        // A missing date reaches formatDate as null, so the converter decides how an absent date
        // is shown.
        return getDate().let(fieldDataConverter::formatDate)
    }

    private fun FieldTypeJsonData.getDate(): Long? {
        return dateFieldDataMapper.getDate(this)
    }
}
