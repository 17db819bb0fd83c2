/*
 * Builds detail and edit states for a key pair field, each holding a public-key subfield and a
 * private-key subfield under one parent id. The keys come from KeyPairFieldDataMapper. Both labels
 * are fixed resource strings, so no label from params is applied. Each subfield starts with a new
 * default mask state rather than one derived from params.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.KeyPairFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.KeyPairFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.KeyPairDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.KeyPairEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class KeyPairFieldStateCreator(
    private val keyPairMapper: KeyPairFieldDataMapper,
    private val stateHelper: FieldStateCreatorHelper,
    resourceProvider: ResourceProvider
) : FieldStateCreator {

    /**
     * The labels are read once, when the creator is built, and reused for every state; the
     * provider itself is not kept as a field.
     */
    private val publicKeyLabel = resourceProvider.getString(R.string.ext_public_key)
    private val privateKeyLabel = resourceProvider.getString(R.string.ext_private_key)

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): KeyPairDetailFieldState? {
        val data = mapKeyPairData(params.fieldData)
        // The field is skipped only when both keys are blank. If one key is present, the other
        // subfield is still included with its blank value.
        if (data.publicKey.isBlank() && data.privateKey.isBlank()) return null

        val keyPairFieldId = stateHelper.createFieldId(params.fieldId)

        // The public key is subfield 1 and the private key is subfield 2, in both detail and edit
        // states.
        val publicKeyFieldState = PublicKeyDetailFieldState(
            id = stateHelper.createSubfieldId(1, keyPairFieldId),
            title = publicKeyLabel,
            publicKey = data.publicKey,
            maskState = RecordDetailMaskState()
        )

        // Each subfield gets its own new RecordDetailMaskState instance.
        val privateKeyFieldState = PrivateKeyDetailFieldState(
            id = stateHelper.createSubfieldId(2, keyPairFieldId),
            title = privateKeyLabel,
            privateKey = data.privateKey,
            maskState = RecordDetailMaskState()
        )

        return KeyPairDetailFieldState(
            id = keyPairFieldId,
            publicKeyFieldState = publicKeyFieldState,
            privateKeyFieldState = privateKeyFieldState
        )
    }

    /**
     * Always returns a state, even when both keys are blank.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): KeyPairEditFieldState {
        val data = mapKeyPairData(params.fieldData)
        val keyPairFieldId = stateHelper.createFieldId(params.fieldId)

        val publicKeyFieldState = PublicKeyEditFieldState(
            id = stateHelper.createSubfieldId(1, keyPairFieldId),
            label = publicKeyLabel,
            publicKey = data.publicKey,
            maskState = RecordEditMaskState()
        )

        val privateKeyFieldState = PrivateKeyEditFieldState(
            id = stateHelper.createSubfieldId(2, keyPairFieldId),
            label = privateKeyLabel,
            privateKey = data.privateKey,
            maskState = RecordEditMaskState()
        )

        // draggable and deletable come from the masked and enabled checks on isCustomField. No
        // editableLabel is passed.
        return KeyPairEditFieldState(
            id = keyPairFieldId,
            publicKeyFieldState = publicKeyFieldState,
            privateKeyFieldState = privateKeyFieldState,
            draggable = stateHelper.isCustomFieldMasked(params.isCustomField),
            deletable = stateHelper.isCustomFieldEnabled(params.isCustomField)
        )
    }

    private fun mapKeyPairData(fieldData: FieldTypeJsonData): KeyPairFieldData {
        return keyPairMapper.parseFieldData(fieldData)
    }
}
