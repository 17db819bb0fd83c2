/*
 * Builds detail and edit UI states for a login (username) field, either from record field data or
 * directly from a login string. The override methods read the first string value, take their
 * labels from FieldStateCreatorHelper and derive the mask state from params.isPrivacyScreen. The
 * two public helpers skip the params and use the plain Username string from ResourceProvider, a
 * fixed mask state and non-custom flags. In both detail paths, ValidateUtil decides whether the
 * login is shown as an email value.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utils.ValidateUtil

class LoginFieldStateCreator(
    private val stringDataMapper: StringFieldDataMapper,
    private val fieldCreatorHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider
) : FieldStateCreator {

    private val titleResId = R.string.Username

    /**
     * Null is returned for a blank login, so the record detail shows no username row; otherwise
     * the mask follows the privacy-screen flag.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): LoginDetailFieldState? {
        val value = mapValue(params.fieldData)

        return if (value.isNotBlank()) {
            LoginDetailFieldState(
                id = fieldCreatorHelper.createFieldId(params.fieldId),
                title = fieldCreatorHelper.getDetailLabel(params, titleResId),
                login = value,
                isEmailValue = ValidateUtil.isValidEmail(value),
                maskState = params.isPrivacyScreen.toDetailMaskState()
            )
        } else null
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): LoginEditFieldState {
        var value = mapValue(params.fieldData)
        // A blank stored login is swapped for baseField.defaultValue, or an empty string if that
        // is null, so the editor never starts with null text.
        if (value.isBlank()) {
            value = params.baseField.defaultValue ?: ""
        }
        return LoginEditFieldState(
            id = fieldCreatorHelper.createFieldId(params.fieldId),
            label = fieldCreatorHelper.getEditLabel(params, titleResId),
            login = value,
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = fieldCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * The title is always the plain Username string, and a blank login yields null.
     */
    fun createDetailState(login: String, fieldId: String): LoginDetailFieldState? {
        return if (login.isNotBlank()) {
            // Both mask flags are passed as false here, so this state does not depend on any
            // privacy-screen setting, unlike createDetailField.
            LoginDetailFieldState(
                id = fieldCreatorHelper.createFieldId(fieldId),
                title = resourceProvider.getString(titleResId),
                login = login,
                isEmailValue = ValidateUtil.isValidEmail(login),
                maskState = RecordDetailMaskState(false, false)
            )
        } else null
    }

    /**
     * Unlike createDetailState, this always returns a state, even for a blank login. The helper's
     * custom-field checks are all given false, so the flags are those of a non-custom field, and
     * the label is never taken from record params.
     */
    fun createEditState(login: String, fieldId: String): LoginEditFieldState {
        return LoginEditFieldState(
            id = fieldCreatorHelper.createFieldId(fieldId),
            label = resourceProvider.getString(titleResId),
            login = login,
            maskState = RecordEditMaskState(false, false),
            draggable = fieldCreatorHelper.isCustomFieldMasked(false),
            deletable = fieldCreatorHelper.isCustomFieldEnabled(false),
            editableLabel = fieldCreatorHelper.isCustomFieldRequired(false)
        )
    }

    /**
     * Only the first string value in the field data is read; other values are not used.
     */
    private fun mapValue(fieldData: FieldTypeJsonData): String = stringDataMapper.getFirstValue(fieldData)
}
