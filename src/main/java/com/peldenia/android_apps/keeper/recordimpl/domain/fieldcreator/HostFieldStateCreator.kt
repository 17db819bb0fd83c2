/*
 * Builds detail and edit states for a host field, each made of a hostname subfield and a port
 * subfield under one parent id. Both values come from HostFieldDataMapper. The hostname label goes
 * through stateHelper's label lookup with params, while the port label is always the fixed port
 * string. Masking of both subfields follows the privacy-screen flag in params.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.HostFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.HostFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class HostFieldStateCreator(
    private val hostMapper: HostFieldDataMapper,
    private val stateHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider
) : FieldStateCreator {

    /**
     * Only resource ids are stored here; the strings are looked up each time a state is built.
     */
    private val hostnameLabelRes = R.string.ext_hostname
    private val portLabelRes = R.string.port

    override fun createDetailField(
        params: TypedRecordDetailFieldCreationParams
    ): HostDetailFieldState? {
        val data = mapHostData(params.fieldData)
        // The field is skipped only when both parts are blank. With only a port present, an empty
        // hostname subfield is still included.
        if (data.hostName.isBlank() && data.port.isBlank()) return null
        val hostFieldId = stateHelper.createFieldId(params.fieldId)

        // Subfield indices are 1 for the hostname and 2 for the port, not counted from 0; the edit
        // states use the same numbering.
        val hostNameFieldState = HostNameDetailFieldState(
            id = stateHelper.createSubfieldId(1, hostFieldId),
            title = stateHelper.getDetailLabel(params, hostnameLabelRes),
            host = data.hostName,
            maskState = params.isPrivacyScreen.toDetailMaskState()
        )

        // The port title ignores any label in params and always uses the port resource.
        val portFieldState = PortDetailFieldState(
            id = stateHelper.createSubfieldId(2, hostFieldId),
            title = resourceProvider.getString(portLabelRes),
            port = data.port,
            maskState = params.isPrivacyScreen.toDetailMaskState()
        )

        return HostDetailFieldState(
            id = hostFieldId,
            hostNameFieldState = hostNameFieldState,
            portFieldState = portFieldState
        )
    }

    /**
     * Always returns a state, even when both parts are empty.
     */
    override fun createEditField(
        params: TypedRecordEditFieldCreationParams
    ): HostEditFieldState {
        val data = mapHostData(params.fieldData)
        val hostFieldId = stateHelper.createFieldId(params.fieldId)

        val hostNameFieldState = HostNameEditFieldState(
            id = stateHelper.createSubfieldId(1, hostFieldId),
            label = stateHelper.getEditLabel(params, hostnameLabelRes),
            host = data.hostName,
            maskState = params.isPrivacyScreen.toEditMaskState()
        )

        val portFieldState = PortEditFieldState(
            id = stateHelper.createSubfieldId(2, hostFieldId),
            label = resourceProvider.getString(portLabelRes),
            port = data.port,
            maskState = params.isPrivacyScreen.toEditMaskState()
        )

        // No editableLabel is passed here, unlike for hidden custom fields. draggable and
        // deletable come from the masked and enabled checks on isCustomField.
        return HostEditFieldState(
            id = hostFieldId,
            hostNameFieldState = hostNameFieldState,
            portFieldState = portFieldState,
            draggable = stateHelper.isCustomFieldMasked(params.isCustomField),
            deletable = stateHelper.isCustomFieldEnabled(params.isCustomField)
        )
    }

    private fun mapHostData(fieldData: FieldTypeJsonData): HostFieldData {
        return hostMapper.parseFieldData(fieldData)
    }
}
