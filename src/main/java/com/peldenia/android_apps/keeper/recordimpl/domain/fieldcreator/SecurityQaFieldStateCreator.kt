/*
 * Builds the UI state for a security question-and-answer field, in a read-only detail form and in
 * an editable form. Both paths map the raw field JSON through SecurityQaFieldDataMapper. They
 * derive a root id and two subfield ids from FieldStateCreatorHelper, using 1 for the question and
 * 2 for the answer. They then wrap a question state and an answer state in one parent state. Only
 * the question's masking depends on the custom-field and privacy-screen flags. The detail path
 * yields null for empty data, while the edit path always returns a state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.SecurityQaFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.SecurityQaFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQaDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQaEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import javax.inject.Inject

/**
 * The two subfield labels are resolved from resources once, at construction, so they stay fixed
 * for the lifetime of the instance.
 */
class SecurityQaFieldStateCreator @Inject constructor(
    private val fieldDataMapper: SecurityQaFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    resourceProvider: ResourceProvider,
) : FieldStateCreator {

    /**
     * Passed to the helper's label lookup, which here happens only for custom fields; standard
     * fields get a null outer title.
     */
    private val titleResId = R.string.security_question_answer_title

    private val questionLabel = resourceProvider.getString(R.string.NewSecurityQuestion_label)
    private val answerLabel = resourceProvider.getString(R.string.NewSecurityAnswer_label)

    /**
     * Returns null when the mapped data reports itself empty. Otherwise the outer title is set
     * only for custom fields and is null for standard ones.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): SecurityQaDetailFieldState? {
        val data = loadFieldData(params.fieldData)
        val hasData = data.isEmpty().not()

        if (hasData.not()) {
            return null
        }

        val label = when {
            params.isCustomField -> fieldStateCreatorHelper.getDetailLabel(params, titleResId)
            else -> null
        }
        val id = fieldStateCreatorHelper.createFieldId(params.fieldId)
        // Masking needs both flags. A custom field with isPrivacyScreen false, or a standard field
        // with it true, leaves the question unmasked.
        val isQuestionMasked = isCustomPrivacyEnabled(params.isCustomField, params.isPrivacyScreen)

        val questionField = SecurityQuestionDetailFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(1, id),
            title = questionLabel,
            question = data.securityQuestion,
            maskState = isQuestionMasked.toDetailMaskState()
        )
        // The answer always takes a default RecordDetailMaskState, whatever the privacy flags are.
        val answerField = SecurityAnswerDetailFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(2, id),
            title = answerLabel,
            answer = data.securityAnswer,
            maskState = RecordDetailMaskState()
        )

        return SecurityQaDetailFieldState(
            id = id,
            outerTitle = label,
            securityQuestionFieldState = questionField,
            securityAnswerFieldState = answerField
        )
    }

    /**
     * Unlike the detail path, there is no empty check, so an empty question and answer still
     * produce an editable state.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): SecurityQaEditFieldState {
        val data = loadFieldData(params.fieldData)

        val label = when {
            params.isCustomField -> fieldStateCreatorHelper.getEditLabel(params, titleResId)
            else -> null
        }
        val id = fieldStateCreatorHelper.createFieldId(params.fieldId)
        val isQuestionMasked = isCustomPrivacyEnabled(params.isCustomField, params.isPrivacyScreen)

        val questionField = SecurityQuestionEditFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(1, id),
            label = questionLabel,
            question = data.securityQuestion,
            maskState = isQuestionMasked.toEditMaskState()
        )
        val answerField = SecurityAnswerEditFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(2, id),
            label = answerLabel,
            answer = data.securityAnswer,
            maskState = RecordEditMaskState()
        )

        // The draggable, deletable and editableLabel flags are each derived from isCustomField
        // through a separate helper query.
        return SecurityQaEditFieldState(
            id = id,
            outerTitle = label,
            securityQuestionFieldState = questionField,
            securityAnswerFieldState = answerField,
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    private fun loadFieldData(fieldData: FieldTypeJsonData): SecurityQaFieldData {
        return fieldDataMapper.extractSecurityQaData(fieldData)
    }

    /**
     * True only when the field is custom and the privacy screen is on. Both paths share it, so
     * question masking matches between the detail and edit states.
     */
    private fun isCustomPrivacyEnabled(isCustomField: Boolean, isPrivacyScreen: Boolean): Boolean {
        return isCustomField && isPrivacyScreen
    }

}
