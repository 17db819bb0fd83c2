package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

/**
 * Account number field - the value is the first string value of the field.
 */
internal class AccountNumberFieldStateCreator(
    private val stringDataMapper: StringFieldDataMapper,
    private val helper: FieldStateCreatorHelper,
) : FieldStateCreator {

    private val labelResId = R.string.ext_account_number

    override fun createDetailFieldState(params: TypedRecordDetailFieldCreationParams): AccountNumberDetailFieldState? {
        val accountNumber = readAccountNumber(params.fieldData)
        // A blank number yields no detail row at all, so an empty field is hidden instead of shown
        // with an empty value.
        if (accountNumber.isBlank()) {
            return null
        }
        return AccountNumberDetailFieldState(
            fieldId = helper.createFieldId(params.fieldId),
            labelText = helper.getDetailLabel(params, labelResId),
            value = accountNumber,
            maskState = params.isPrivacyScreen.toDetailMaskState(),
        )
    }

    override fun createEditFieldState(params: TypedRecordEditFieldCreationParams): AccountNumberEditFieldState {
        // On edit, an empty stored value falls back to the record type's default and then to "",
        // so the editor always gets a non-null string.
        val accountNumber = readAccountNumber(params.fieldData).ifBlank { params.baseField.defaultValue ?: "" }
        return AccountNumberEditFieldState(
            fieldId = helper.createFieldId(params.fieldId),
            labelText = helper.getEditLabel(params, labelResId),
            value = accountNumber,
            maskState = params.isPrivacyScreen.toEditMaskState(),
            isDraggable = helper.isCustomFieldMasked(params.isCustomField),
            isDeletable = helper.isCustomFieldEnabled(params.isCustomField),
            isConvertible = helper.isCustomFieldConvertible(params.isCustomField),
        )
    }

    /**
     * Only the first string value is read; any further values are ignored here.
     */
    private fun readAccountNumber(fieldData: FieldTypeJsonData): String = stringDataMapper.getFirstValue(fieldData)
}
