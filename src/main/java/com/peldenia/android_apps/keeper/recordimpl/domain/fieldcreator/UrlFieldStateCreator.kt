/*
 * Builds view and edit states for URL fields. The two create methods read the field's first stored
 * value through the data mapper. Every path sends the URL through normalizeUrl, which keeps a
 * value RecordUtil.validateUrl accepts and otherwise returns StringUtil.convertToHttps of it. The
 * buildDetailState and buildEditState pair makes the same states from a bare string and field id,
 * using the fixed link title with masking off and the mask toggle disabled.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class UrlFieldStateCreator(
    val dataMapper: StringFieldDataMapper,
    val helper: FieldStateCreatorHelper,
    val resourceProvider: ResourceProvider,
) : FieldStateCreator {

    val titleResId = R.string.Login_Link

    /**
     * A blank stored URL returns null, so an empty link has no detail state. The edit path falls
     * back to the default value instead.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): UrlDetailFieldState? {
        val url = extractUrl(params.fieldData)
        if (url.isBlank()) return null

        return UrlDetailFieldState(
            id = helper.createFieldId(params.fieldId),
            title = helper.getDetailLabel(params, titleResId),
            url = url.normalizeUrl(),
            maskState = params.isPrivacyScreen.toDetailMaskState(),
        )
    }

    /**
     * Unlike createDetailField this never returns null. With no stored URL and no default value,
     * an empty string goes to normalizeUrl.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): UrlEditFieldState {
        // Fall back to the field's default value when the field data holds no URL
        val url = extractUrl(params.fieldData).ifBlank { params.baseField.defaultValue.orEmpty() }

        return UrlEditFieldState(
            id = helper.createFieldId(params.fieldId),
            label = helper.getEditLabel(params, titleResId),
            url = url.normalizeUrl(),
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = helper.isCustomFieldMasked(params.isCustomField),
            deletable = helper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = helper.isCustomFieldRequired(params.isCustomField),
        )
    }

    /**
     * A null or blank url returns null, as in createDetailField. The title always comes from
     * titleResId because there are no creation params to take a label from.
     */
    fun buildDetailState(url: String?, fieldId: String): UrlDetailFieldState? {
        if (url.isNullOrBlank()) return null
        return UrlDetailFieldState(
            id = helper.createFieldId(fieldId),
            title = resourceProvider.getString(titleResId),
            url = url.normalizeUrl(),
            maskState = RecordDetailMaskState(masked = false, maskToggleEnabled = false),
        )
    }

    /**
     * A null url is treated as empty rather than rejected. The drag, delete and label flags are
     * computed as for a non-custom field.
     */
    fun buildEditState(url: String?, fieldId: String): UrlEditFieldState {
        return UrlEditFieldState(
            id = helper.createFieldId(fieldId),
            label = resourceProvider.getString(titleResId),
            url = url.orEmpty().normalizeUrl(),
            maskState = RecordEditMaskState(masked = false, maskToggleEnabled = false),
            draggable = helper.isCustomFieldMasked(false),
            deletable = helper.isCustomFieldEnabled(false),
            editableLabel = helper.isCustomFieldRequired(false),
        )
    }

    /**
     * A value validateUrl accepts is returned as is. For any other value, convertToHttps is called
     * with true as its second argument.
     */
    fun String.normalizeUrl(): String {
        return if (!RecordUtil.validateUrl(this)) StringUtil.convertToHttps(this, true) else this
    }

    /**
     * Only the first value is read, so any further values in the field data are ignored by both
     * create methods.
     */
    fun extractUrl(fieldData: FieldTypeJsonData) = dataMapper.getFirstValue(fieldData)
}
