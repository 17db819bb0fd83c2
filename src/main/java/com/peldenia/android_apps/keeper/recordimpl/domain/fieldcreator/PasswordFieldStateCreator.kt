/*
 * Builds the detail and edit UI states for a password field, either from a record field's JSON
 * data through the FieldStateCreator overrides or from an explicit password string and permission
 * through the two public builder methods. Every path goes through createMaskData for masking and
 * ratePasswordStrength for the rating, which passes the password and the inputs extracted from the
 * owning record to the zxcvbn meter. The detail builders return null for a blank password, while
 * the edit builders always return a state. Typed paths get their labels from the helper; the
 * explicit-argument paths resolve secret2OverrideId directly.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.record.Permission
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.passwordconfigapi.ZxcvbnPasswordStrengthMeter
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class PasswordFieldStateCreator(
    private val stringFieldDataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val passwordStrengthMeter: ZxcvbnPasswordStrengthMeter,
    private val passwordUserInputsExtractor: RecordPasswordUserInputsExtractor,
    private val resourceProvider: ResourceProvider
) : FieldStateCreator {

    /**
     * The title override string. Typed paths pass it to the helper's label lookups, and the
     * explicit-argument builders resolve it through resourceProvider.
     */
    private val secret2OverrideId = R.string.secret2_override

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): PasswordDetailFieldState? {
        val password = extractPassword(params.fieldData)
        // A blank password (empty or whitespace only) produces no detail row at all.
        if (password.isBlank()) return null
        // The record must supply a view-password permission; a null result here throws
        // NullPointerException rather than falling back to a default.
        val viewPasswordPermission = params.record.getViewPasswordPermission()!!
        val maskData = createMaskData(params.isDomainPrivacyEnforced, viewPasswordPermission.isAllowed)
        return PasswordDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            title = fieldStateCreatorHelper.getDetailLabel(params, secret2OverrideId),
            password = password,
            passwordRating = ratePasswordStrength(password, params.record),
            maskState = RecordDetailMaskState(maskData.mask, maskData.showToggle)
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): PasswordEditFieldState {
        // If the field data has no usable value, the edit state falls back to the base field's raw
        // default value, or "" when that is null. This path never returns null.
        val resolvedPassword = extractPassword(params.fieldData).ifBlank {
            params.baseField.defaultValue.orEmpty()
        }
        val viewPasswordPermission = params.record.getViewPasswordPermission()!!
        // True only when domain privacy is off and the permission allows viewing. For example,
        // privacy enforced with the permission allowed gives false.
        val isDraggingSupported = !params.isDomainPrivacyEnforced && viewPasswordPermission.isAllowed
        val maskData = createMaskData(params.isDomainPrivacyEnforced, viewPasswordPermission.isAllowed)
        return PasswordEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            label = fieldStateCreatorHelper.getEditLabel(params, secret2OverrideId),
            password = resolvedPassword,
            maskState = RecordEditMaskState(maskData.mask, maskData.showToggle),
            passwordRating = ratePasswordStrength(resolvedPassword, params.record),
            enabled = isDraggingSupported,
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Builds a detail state from a password and permission that are already known, so it skips the
     * field JSON and the record's permission lookup. It uses the same blank-password rule as
     * createDetailField.
     */
    fun createDetailPasswordField(
        record: Record,
        password: String,
        fieldId: String,
        domainPrivacyEnforced: Boolean,
        viewPasswordPermission: Permission
    ): PasswordDetailFieldState? {
        if (password.isBlank()) return null
        val maskData = createMaskData(domainPrivacyEnforced, viewPasswordPermission.isAllowed)
        return PasswordDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(fieldId),
            title = resourceProvider.getString(secret2OverrideId),
            password = password,
            passwordRating = ratePasswordStrength(password, record),
            maskState = RecordDetailMaskState(
                masked = maskData.mask,
                maskToggleEnabled = maskData.showToggle
            )
        )
    }

    /**
     * Edit counterpart of createDetailPasswordField. It never returns null, and it passes false to
     * each helper flag, so the field is treated as non-custom.
     */
    fun createEditPasswordField(
        record: Record,
        password: String,
        fieldId: String,
        domainPrivacyEnforced: Boolean,
        viewPasswordPermission: Permission
    ): PasswordEditFieldState {
        val isDraggingSupported = !domainPrivacyEnforced && viewPasswordPermission.isAllowed
        val maskData = createMaskData(domainPrivacyEnforced, viewPasswordPermission.isAllowed)
        return PasswordEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(fieldId),
            label = resourceProvider.getString(secret2OverrideId),
            password = password,
            maskState = RecordEditMaskState(
                masked = maskData.mask,
                maskToggleEnabled = maskData.showToggle
            ),
            passwordRating = ratePasswordStrength(password, record),
            enabled = isDraggingSupported,
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(false),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(false),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(false)
        )
    }

    /**
     * Pairs whether the value starts hidden with whether the user is offered a reveal toggle.
     */
    private data class MaskPasswordData(val mask: Boolean, val showToggle: Boolean)

    /**
     * Mask is true in every branch; only the toggle differs. Enforced domain privacy or a denied
     * view permission removes the toggle: (false, true) gives mask true and toggle true, while
     * (false, false) or (true, true) gives toggle false.
     */
    private fun createMaskData(isDomainPrivacyEnforced: Boolean, viewPasswordPermission: Boolean): MaskPasswordData {
        return if (isDomainPrivacyEnforced || !viewPasswordPermission) {
            MaskPasswordData(mask = true, showToggle = false)
        } else {
            MaskPasswordData(mask = true, showToggle = true)
        }
    }

    /**
     * Takes the first string value stored in the field data; the callers do the blank check
     * afterwards.
     */
    private fun extractPassword(fieldData: FieldTypeJsonData): String =
        stringFieldDataMapper.getFirstValue(fieldData)

    /**
     * Record-derived inputs are extracted again on every call, so the rating reflects the record
     * as it is passed in. The meter's result is turned into a UI rating through UiPasswordRating's
     * indexed lookup.
     */
    private fun ratePasswordStrength(password: String, record: Record): UiPasswordRating {
        val userInputs = passwordUserInputsExtractor.extractRecordInputs(record)
        return UiPasswordRating[passwordStrengthMeter.rate(password, userInputs)]
    }
}
