/*
 * Builds the read-only text state for a record's directory-type field. The first stored string
 * value is looked up in a fixed table of server strings and swapped for its localized label, while
 * the helper supplies the field label. The edit path yields no state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class DirectoryTypeFieldStateCreator(
    private val stringFieldDataMapper: StringFieldDataMapper,
    private val textFieldStateCreator: TextFieldStateCreator,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider
) : FieldStateCreator {

    /**
     * String resource for the field label, passed to the helper's getDetailLabel.
     */
    @StringRes
    private val directoryTypeStringResId = R.string.stf_directoryType

    /**
     * Combines the params, the helper-built label and the localized value through
     * textFieldStateCreator.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TextDetailFieldState? {
        return textFieldStateCreator.buildDetailState(
            params,
            fieldStateCreatorHelper.getDetailLabel(params, directoryTypeStringResId),
            localizedDirectoryType(params.fieldData)
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): TextEditFieldState? {
        // Always null, so this creator never gives an edit state for this field type.
        return null
    }

    /**
     * For example, "openldap" becomes the text of R.string.openldap_title. An unknown value gives
     * an empty string, not the raw server string.
     */
    private fun localizedDirectoryType(fieldData: FieldTypeJsonData): String {
        val serverValue = stringFieldDataMapper.getFirstValue(fieldData)
        return DirectoryTypeFieldValues.findByServerValue(serverValue)
            ?.stringResId
            ?.let(resourceProvider::getString).orEmpty()
    }

    private enum class DirectoryTypeFieldValues(val serverString: String, @StringRes val stringResId: Int) {
        ActiveDirectory("active_directory", R.string.commander_active_directory),
        OpenLDAP("openldap", R.string.openldap_title);

        companion object {
            fun findByServerValue(serverValue: String): DirectoryTypeFieldValues? {
                // Matching is exact and case-sensitive, so "OpenLDAP" finds no entry and gives
                // null.
                return entries.firstOrNull { it.serverString == serverValue }
            }
        }
    }
}
