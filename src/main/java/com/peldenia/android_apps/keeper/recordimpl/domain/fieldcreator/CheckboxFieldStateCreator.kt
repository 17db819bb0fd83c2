/*
 * Turns a boolean record field into a read-only checkbox row. The detail state exists only when
 * the stored value maps to true, and this creator never produces an edit state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BooleanFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CheckboxDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class CheckboxFieldStateCreator(
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val booleanFieldDataMapper: BooleanFieldDataMapper
) : FieldStateCreator {

    /**
     * Fallback label resource passed to getDetailLabel together with the field's own label data.
     */
    @StringRes
    private val labelResId: Int = R.string.text

    /**
     * Always null, so this field type gets no editable state from this creator.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): RootEditFieldState? = null

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): CheckboxDetailFieldState? {
        // The boolean is read through booleanFieldDataMapper. An unchecked value gives no detail
        // row at all, rather than an unticked checkbox.
        val checked = (params.fieldData.isEnabledFor())
        return if (checked) {
            CheckboxDetailFieldState(
                id = fieldStateCreatorHelper.createFieldId(params.fieldId),
                title = fieldStateCreatorHelper.getDetailLabel(params, labelResId)
            )
        } else {
            null
        }
    }

    private fun FieldTypeJsonData.isEnabledFor(): Boolean = booleanFieldDataMapper.getValue(this)
}
