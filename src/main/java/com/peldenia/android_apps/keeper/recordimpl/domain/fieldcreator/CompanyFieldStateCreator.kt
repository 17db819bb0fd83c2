/*
 * Builds the detail and edit UI states for a company name field from the first string value that
 * stringFieldDataMapper reads out of the field data. The detail view is skipped when that value is
 * blank. The edit view always exists and falls back to the template's default value. Labels and
 * the drag, delete and label-edit flags come from FieldStateCreatorHelper, and both states take
 * their mask state from the privacy screen flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class CompanyFieldStateCreator(
    private val stringFieldDataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    @StringRes
    private val labelResId: Int = R.string.stf_company

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): CompanyDetailFieldState? {
        val company = params.fieldData.getCompany()
        // Blank or whitespace-only company text gives null, so the row is left out of the detail
        // view.
        return if (company.isNotBlank()) {
            CompanyDetailFieldState(
                id = fieldStateCreatorHelper.createFieldId(params.fieldId),
                title = fieldStateCreatorHelper.getDetailLabel(params, labelResId),
                company = company,
                maskState = params.isPrivacyScreen.toDetailMaskState()
            )
        } else {
            null
        }
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): CompanyEditFieldState {
        // Stored text wins when it is not blank. Otherwise the base field's defaultValue pre-fills
        // the field, or an empty string if that is null. For example, a stored " " with default
        // "X" yields "X".
        val company = params.fieldData.getCompany().let { company ->
            if (company.isNotBlank()) {
                company
            } else {
                params.baseField.defaultValue ?: ""
            }
        }

        return CompanyEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            label = fieldStateCreatorHelper.getEditLabel(params, labelResId),
            company = company,
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    private fun FieldTypeJsonData.getCompany(): String = stringFieldDataMapper.getFirstValue(this)
}
