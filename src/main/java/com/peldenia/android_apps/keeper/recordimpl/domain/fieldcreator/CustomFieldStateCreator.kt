/*
 * Creates detail and edit states for free-text custom values in two ways: from typed record field
 * data, and from raw title and value pairs passed in directly. The typed path reads the first
 * string value through stringFieldDataMapper and takes its labels and masking from the creation
 * params. The raw path gets its title, value and mask flag as arguments. Typed detail states never
 * show an end icon, while raw ones show it only when the value is recognised as a TOTP URL.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class CustomFieldStateCreator(
    private val stringFieldDataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider
) : FieldStateCreator {

    @StringRes
    private val labelResId: Int = R.string.text

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): CustomDetailFieldState? {
        val customValue = params.fieldData.getCustomValue()
        // A blank value gives null, so empty custom rows are not displayed.
        return if (customValue.isNotBlank()) {
            CustomDetailFieldState(
                id = fieldStateCreatorHelper.createFieldId(params.fieldId),
                title = fieldStateCreatorHelper.getDetailLabel(params, labelResId),
                text = customValue,
                maskState = params.isPrivacyScreen.toDetailMaskState(),
                showEndIcon = false
            )
        } else {
            null
        }
    }

    /**
     * The edit state keeps the stored value as it is, even when blank. Unlike the company and
     * email creators, there is no default-value fallback here.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): CustomEditFieldState {
        val customValue = params.fieldData.getCustomValue()

        return CustomEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            text = customValue,
            label = fieldStateCreatorHelper.getEditLabel(params, labelResId),
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Used for entries that carry their own title and value, so no label resolution happens. The
     * id is built straight from fieldId with no parent, and showEndIcon follows
     * ValidateUtil.isTotpUrl on the value.
     */
    fun createCustomDetailField(title: String, value: String, maskCustomFields: Boolean, fieldId: String): CustomDetailFieldState =
        CustomDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(fieldId),
            title = title,
            text = value,
            maskState = maskCustomFields.toDetailMaskState(),
            showEndIcon = ValidateUtil.isTotpUrl(value)
        )

    /**
     * A null title falls back to the localized CustomField string. The flags are computed as for a
     * custom field, so with the helper as it stands draggable is false, while deletable and
     * editableLabel are true.
     */
    fun createCustomEditField(
        title: String?,
        value: String,
        maskCustomFields: Boolean,
        fieldId: String
    ): CustomEditFieldState {
        return CustomEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(fieldId),
            label = title ?: resourceProvider.getString(R.string.CustomField),
            text = value,
            maskState = maskCustomFields.toEditMaskState(),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(true),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(true),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(true)
        )
    }


    private fun FieldTypeJsonData.getCustomValue(): String = stringFieldDataMapper.getFirstValue(this)
}
