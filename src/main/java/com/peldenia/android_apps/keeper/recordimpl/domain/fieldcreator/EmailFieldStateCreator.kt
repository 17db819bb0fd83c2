/*
 * Builds the detail and edit UI states for an email field from the first string value that
 * stringFieldDataMapper reads out of the field data. The detail row is dropped when the address is
 * blank. The edit state always exists and is pre-filled from the template's default value when
 * nothing is stored. Labels and the drag, delete and label-edit flags come from
 * FieldStateCreatorHelper, and both states take their mask state from the privacy screen flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class EmailFieldStateCreator(
    private val stringFieldDataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    @StringRes
    private val labelResId: Int = R.string.Email

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): EmailDetailFieldState? {
        val email = params.fieldData.getEmailAddress()
        // A blank or whitespace-only address gives null, so no empty email row is shown.
        return if (email.isNotBlank()) {
            EmailDetailFieldState(
                id = fieldStateCreatorHelper.createFieldId(params.fieldId),
                title = fieldStateCreatorHelper.getDetailLabel(params, labelResId),
                email = email,
                maskState = params.isPrivacyScreen.toDetailMaskState()
            )
        } else {
            null
        }
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): EmailEditFieldState {
        // A non-blank stored address wins. Otherwise the base field's defaultValue is used, or an
        // empty string when that is null. For example, stored "" with a null default gives "".
        val email = params.fieldData.getEmailAddress().let { email ->
            if (email.isNotBlank()) {
                email
            } else {
                params.baseField.defaultValue ?: ""
            }
        }

        return EmailEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            label = fieldStateCreatorHelper.getEditLabel(params, labelResId),
            email = email,
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    private fun FieldTypeJsonData.getEmailAddress(): String = stringFieldDataMapper.getFirstValue(this)
}
