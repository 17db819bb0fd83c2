/*
 * Builds detail and edit UI states for a person-name field from the first, middle and last parts
 * extracted by NameFieldDataMapper. The detail state joins the parts into one full-name string
 * through FieldDataConverter, while the edit state keeps three separate subfield states under one
 * parent id. An outer title appears only for custom fields. Both paths take their mask state from
 * params.isPrivacyScreen.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.NameFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.NameFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FirstNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LastNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MiddleNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NameEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class NameFieldStateCreator(
    private val nameDataMapper: NameFieldDataMapper,
    private val fieldCreatorHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider,
    private val fieldDataConverter: FieldDataConverter
) : FieldStateCreator {

    private val titleResId = R.string.fastfill_customfield_name

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): NameDetailFieldState? {
        val nameData = mapNameData(params.fieldData)

        // A name whose parts are all blank produces no detail row.
        if (nameData.firstName.isBlank() && nameData.middleName.isBlank() && nameData.lastName.isBlank()) return null

        // The joining rules, such as spacing and the handling of a blank middle part, are left
        // entirely to FieldDataConverter.joinFullName.
        val fullName = fieldDataConverter.joinFullName(nameData.firstName, nameData.middleName, nameData.lastName)
        // The outerTitle is set only for custom fields and is null otherwise. The inner title is
        // always the fixed full-name string, whatever label the record gives the field.
        return NameDetailFieldState(
            id = fieldCreatorHelper.createFieldId(params.fieldId),
            outerTitle = if (params.isCustomField) fieldCreatorHelper.getDetailLabel(
                params,
                titleResId
            ) else null,
            title = resourceProvider.getString(R.string.full_name),
            name = fullName,
            maskState = params.isPrivacyScreen.toDetailMaskState()
        )
    }

    /**
     * There is no default-value fallback here, unlike the single-value creators, so an empty name
     * opens with three blank subfields.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): NameEditFieldState {
        val nameData = mapNameData(params.fieldData)

        val title = if (params.isCustomField) fieldCreatorHelper.getEditLabel(params, titleResId) else null
        val id = fieldCreatorHelper.createFieldId(params.fieldId)

        // One mask state instance is passed to all three subfields, so they share the same masking
        // configuration.
        val maskState = params.isPrivacyScreen.toEditMaskState()
        // Subfield ids come from the parent id with indexes 1, 2 and 3 for the first, middle and
        // last name, which keeps each part's id distinct within the field.
        return NameEditFieldState(
            id = id,
            outerTitle = title,
            firstNameState = FirstNameEditFieldState(
                fieldCreatorHelper.createSubfieldId(1, id),
                resourceProvider.getString(R.string.android_contact_firstname),
                nameData.firstName,
                maskState
            ),
            middleNameState = MiddleNameEditFieldState(
                fieldCreatorHelper.createSubfieldId(2, id),
                resourceProvider.getString(R.string.middle_name),
                nameData.middleName,
                maskState
            ),
            lastNameState = LastNameEditFieldState(
                fieldCreatorHelper.createSubfieldId(3, id),
                resourceProvider.getString(R.string.android_contact_lastname),
                nameData.lastName,
                maskState
            ),
            draggable = fieldCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    private fun mapNameData(fieldData: FieldTypeJsonData): NameFieldData = nameDataMapper.extractNameData(fieldData)
}
