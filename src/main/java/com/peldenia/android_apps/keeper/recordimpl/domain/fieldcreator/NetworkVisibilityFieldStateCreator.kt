/*
 * Builds detail and edit UI states for a network visibility field whose stored value is a boolean
 * shown as a localized label. BooleanFieldDataMapper supplies both the localized current value and
 * the labels for false and true. The detail path hides a blank value. The edit path wraps the
 * current label in a two-item dropdown built by createDropdownState.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BooleanFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityDropdownState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityMenuItemState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class NetworkVisibilityFieldStateCreator(
    private val booleanDataMapper: BooleanFieldDataMapper,
    private val fieldCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    private val titleResId = R.string.stf_network_visibility

    /**
     * The selected item and the menu items each use the same label as both of their values. The
     * menu always holds exactly two entries, in the order false then true. For example, if the
     * labels were "No" and "Yes" and the selection "Yes", the menu would be [No, Yes] with Yes
     * selected. The selection is not checked against the menu, so a blank value yields a blank
     * selected item.
     */
    fun createDropdownState(selectedVisibility: String): NetworkVisibilityDropdownState {
        val selectedItem = NetworkVisibilityMenuItemState(selectedVisibility, selectedVisibility)
        val falseItemLabel = booleanDataMapper.labelFor(false)
        val trueItemLabel = booleanDataMapper.labelFor(true)
        val menuItems = listOf<NetworkVisibilityMenuItemState>(
            NetworkVisibilityMenuItemState(falseItemLabel, falseItemLabel),
            NetworkVisibilityMenuItemState(trueItemLabel, trueItemLabel)
        )

        return NetworkVisibilityDropdownState(selectedItem, menuItems)
    }

    /**
     * The title is resolved before the blank check, so the label lookup runs even when null is
     * returned.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): NetworkVisibilityDetailFieldState? {
        val title = fieldCreatorHelper.getDetailLabel(params, titleResId)

        val visibility = mapVisibility(params.fieldData)
        return if (visibility.isNotBlank()) {
            NetworkVisibilityDetailFieldState(
                id = fieldCreatorHelper.createFieldId(params.fieldId),
                title = title,
                visibility = visibility
            )
        } else null
    }

    /**
     * Always returns a state. An unset value still produces the dropdown, with whatever localized
     * string the mapper returns as the selection.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): NetworkVisibilityEditFieldState {
        val visibility = mapVisibility(params.fieldData)
        return NetworkVisibilityEditFieldState(
            id = fieldCreatorHelper.createFieldId(params.fieldId),
            label = fieldCreatorHelper.getEditLabel(params, titleResId),
            visibilityDropdownState = createDropdownState(visibility),
            draggable = fieldCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    private fun mapVisibility(fieldData: FieldTypeJsonData): String {
        return booleanDataMapper.getLocalizedValue(fieldData)
    }
}
