/*
 * Shows a PAM host field by reusing HostFieldStateCreator's detail state, while its edit path
 * always yields null so no editor is built.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostEditFieldState

class PamHostFieldStateCreator(
    private val hostFieldStateCreator: HostFieldStateCreator
) : FieldStateCreator {
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): HostDetailFieldState? = hostFieldStateCreator.createDetailField(params)

    override fun createEditField(params: TypedRecordEditFieldCreationParams): HostEditFieldState? =
        null // PAM hosts are not editable.
}
