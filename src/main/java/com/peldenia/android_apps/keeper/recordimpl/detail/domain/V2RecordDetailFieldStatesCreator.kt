/*
 * Builds detail-screen field states for a record stored with fixed login, password, link, file and
 * TOTP properties plus a JSON array of custom fields. Each fixed property goes to its own creator
 * with a new uid. Custom fields come next, built from UI data derived from the JSON, and implicit
 * notes come last. Unlike the typed-record creator, null states are kept in the returned list.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.V2RecordCustomFieldUiDataCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CustomFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FieldStateCreatorHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileRefFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.LoginFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PasswordFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TotpFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.UrlFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import org.json.JSONArray

class V2RecordDetailFieldStatesCreator(
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val recordStateHelper: RecordStateHelper,
    private val v2RecordCustomFieldUiDataCreator: V2RecordCustomFieldUiDataCreator,
    private val loginFieldStateCreator: LoginFieldStateCreator,
    private val passwordFieldStateCreator: PasswordFieldStateCreator,
    private val totpFieldStateCreator: TotpFieldStateCreator,
    private val urlFieldStateCreator: UrlFieldStateCreator,
    private val fileRefFieldStateCreator: FileRefFieldStateCreator,
    private val customFieldStateCreator: CustomFieldStateCreator
) {
    /**
     * The list order is fixed: login, password, url, file refs, totp, custom fields, notes. The !!
     * throws NullPointerException if the view-password permission is null, so no list is built in
     * that case. A null recordUid is passed to the file creator as an empty string.
     */
    fun createFieldStates(record: Record, domainPrivacyEnforced: Boolean): List<RootDetailFieldState?> =
        listOf(
            loginFieldStateCreator.createDetailState(record.login, generateUid()),
            passwordFieldStateCreator.createDetailPasswordField(
                record = record,
                password = record.password,
                fieldId = generateUid(),
                domainPrivacyEnforced = domainPrivacyEnforced,
                viewPasswordPermission = record.getViewPasswordPermission()!!
            ),
            urlFieldStateCreator.buildDetailState(record.link, generateUid()),
            fileRefFieldStateCreator.createDetailListFromJson(record.getFileData(), record.recordUid.orEmpty(), generateUid()),
            totpFieldStateCreator.createDetailFieldFromRecord(record, generateUid())
        ) + createCustomFieldStates(record.getCustomFieldsAsJSON()) + listOf(
            createImplicitNotesState(
                record.notes
            )
        )

    private fun createImplicitNotesState(
        notes: String,
    ): ImplicitNotesDetailFieldState? {
        // Empty or whitespace-only notes give a null entry at the end of the list.
        if (notes.isBlank()) {
            return null
        }

        val isMasked = recordStateHelper.isNotesMasked()
        // masked and maskToggleEnabled share one value, so unmasked notes have no toggle enabled.
        val maskState = RecordDetailMaskState(maskToggleEnabled = isMasked, masked = isMasked)

        return ImplicitNotesDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(generateUid()),
            notes = notes,
            maskState = maskState
        )
    }

    /**
     * Every call makes a new Uid, so ids change on each rebuild.
     */
    private fun generateUid() = Uid().toString()

    private fun createCustomFieldStates(customFieldsJson: JSONArray): List<RootDetailFieldState> {
        // Each UI data item becomes exactly one state, in the order the creator returns them.
        val customFieldUiDataList = v2RecordCustomFieldUiDataCreator.createUiDataList(customFieldsJson)
        return customFieldUiDataList.map { customFieldData ->
            val shouldMask = recordStateHelper.isCustomFieldsMasked() || customFieldData.isPasswordField
            customFieldStateCreator.createCustomDetailField(
                title = customFieldData.name,
                value = customFieldData.value,
                maskCustomFields = shouldMask,
                fieldId = generateUid()
            )
        }
    }
}
