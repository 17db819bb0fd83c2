/*
 * Builds the detail and edit UI states for an account number field from its stored JSON data. The
 * value is read through the string data mapper, and ids, labels and custom-field flags come from
 * the shared helper. Both screens read the value through one private method, so they start from
 * the same string.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

/**
 * Account number field - the value is the first string value of the field.
 */
class AccountNumberFieldStateCreator(
    private val stringDataMapper: StringFieldDataMapper,
    private val helper: FieldStateCreatorHelper,
) : FieldStateCreator {

    /**
     * Resource id handed to the helper's label methods on both the detail and the edit screen.
     */
    private val labelResId = R.string.ext_account_number

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): AccountNumberDetailFieldState? {
        val accountNumber = readAccountNumber(params.fieldData)
        // A blank value hides the field on the detail screen by building no state. For example, an
        // account number of "  " yields null.
        if (accountNumber.isBlank()) {
            return null
        }
        return AccountNumberDetailFieldState(
            id = helper.createFieldId(params.fieldId),
            title = helper.getDetailLabel(params, labelResId),
            accountNumber = accountNumber,
            maskState = params.isPrivacyScreen.toDetailMaskState(),
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): AccountNumberEditFieldState {
        // Unlike the detail screen, a blank value falls back to the field definition's default
        // value and then to the empty string. This means the edit state always holds non-null
        // text.
        val accountNumber = readAccountNumber(params.fieldData).ifBlank { params.baseField.defaultValue ?: "" }
        return AccountNumberEditFieldState(
            id = helper.createFieldId(params.fieldId),
            label = helper.getEditLabel(params, labelResId),
            accountNumber = accountNumber,
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = helper.isCustomFieldMasked(params.isCustomField),
            deletable = helper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = helper.isCustomFieldRequired(params.isCustomField),
        )
    }

    private fun readAccountNumber(fieldData: FieldTypeJsonData): String = stringDataMapper.getFirstValue(fieldData)
}
