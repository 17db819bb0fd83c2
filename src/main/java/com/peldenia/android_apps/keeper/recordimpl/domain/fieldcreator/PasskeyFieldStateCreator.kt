/*
 * Builds detail and edit UI states for a passkey field from data extracted by
 * PasskeyFieldDataMapper. Both paths return null when the mapper gives no data or the data fails
 * isValid. Otherwise they share the formatted creation date, username and relying party. Neither
 * state has a label, mask state or custom-field flags.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PasskeyFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PasskeyFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasskeyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasskeyEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class PasskeyFieldStateCreator(
    private val passkeyDataMapper: PasskeyFieldDataMapper,
    private val fieldCreatorHelper: FieldStateCreatorHelper,
    private val fieldDataConverter: FieldDataConverter
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): PasskeyDetailFieldState? {
        // Two separate exits: the mapper may return null, and non-null data may still be rejected
        // by isValid. Either way, no row is shown.
        val passkeyData = mapPasskeyData(params.fieldData) ?: return null
        if (!passkeyData.isValid()) return null

        // The raw creation date is turned into display text by FieldDataConverter.formatDateTime
        // before it is stored in the state.
        val createdDate = fieldDataConverter.formatDateTime(passkeyData.createdDate)
        // The detail row starts collapsed.
        return PasskeyDetailFieldState(
            id = fieldCreatorHelper.createFieldId(params.fieldId),
            expanded = false,
            createdDate = createdDate,
            username = passkeyData.username,
            relyingParty = passkeyData.relyingParty
        )
    }

    /**
     * The same null and isValid gates as the detail path apply, so an invalid passkey has no edit
     * row either.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): PasskeyEditFieldState? {
        val passkeyData = mapPasskeyData(params.fieldData) ?: return null
        if (!passkeyData.isValid()) return null

        val createdDate = fieldDataConverter.formatDateTime(passkeyData.createdDate)
        // The edit state holds only display values; no label, draggable, deletable or mask
        // settings are set for passkeys.
        return PasskeyEditFieldState(
            id = fieldCreatorHelper.createFieldId(params.fieldId),
            createdDate = createdDate,
            username = passkeyData.username,
            relyingParty = passkeyData.relyingParty
        )
    }

    private fun mapPasskeyData(fieldData: FieldTypeJsonData): PasskeyFieldData? = passkeyDataMapper.extractPasskeyData(fieldData)
}
