/*
 * Builds the Compose edit-form field states for a V2 record. createFieldStates produces the full
 * form from a Record by combining the per-type creators with createCustomFieldStates and
 * createImplicitNotesState. createRootFieldState makes a blank custom field for adding new
 * entries. Every state gets an id from newUid, and masking follows the settings read from
 * RecordStateHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.V2RecordCustomFieldUiDataCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CustomFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FieldStateCreatorHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileRefFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.LoginFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PasswordFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TotpFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.UrlFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionsEditFieldState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.common.record.Record
import org.json.JSONArray

class V2RecordEditFieldStatesCreator(
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val recordStateHelper: RecordStateHelper,
    private val customFieldUiDataCreator: V2RecordCustomFieldUiDataCreator,
    private val loginFieldStateCreator: LoginFieldStateCreator,
    private val passwordFieldStateCreator: PasswordFieldStateCreator,
    private val totpFieldStateCreator: TotpFieldStateCreator,
    private val urlFieldStateCreator: UrlFieldStateCreator,
    private val fileRefFieldStateCreator: FileRefFieldStateCreator,
    private val customFieldStateCreator: CustomFieldStateCreator,
) {

    /**
     * Creates an untitled, empty custom field that is masked according to the custom-field
     * setting. When suggestions are given they are attached and the result is cast back, so
     * withSuggestions must return a RootEditFieldState.
     */
    fun createRootFieldState(suggestions: Suggestions?): RootEditFieldState = customFieldStateCreator
        .createCustomEditField(null, "", recordStateHelper.isCustomFieldsMasked(), newUid())
        .let { if (suggestions != null) applySuggestions(it, suggestions) as RootEditFieldState else it }

    /**
     * A field is masked if custom fields are masked by the setting or if it is a password field.
     * For example, with the setting off, a password field is still masked.
     */
    fun createCustomFieldStates(customFieldsJson: JSONArray): List<CustomEditFieldState> =
        customFieldUiDataCreator.createUiDataList(customFieldsJson)
            .map { customFieldUiData ->
                customFieldStateCreator.createCustomEditField(
                    title = customFieldUiData.name,
                    value = customFieldUiData.value,
                    maskCustomFields = recordStateHelper.isCustomFieldsMasked() || customFieldUiData.isPasswordField,
                    fieldId = newUid(),
                )
            }

    /**
     * The on-screen order is title, login, password, URL, files, TOTP, custom fields, and notes
     * last. Each call generates new ids. The view-password permission must be non-null or the !!
     * throws, and customFields that are not a JSONArray yield no custom fields.
     */
    fun createFieldStates(
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): List<RootEditFieldState> = listOf(
        ImplicitTitleEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(newUid()),
            title = record.title,
        ),
        loginFieldStateCreator.createEditState(record.login, newUid()),
        passwordFieldStateCreator.createEditPasswordField(
            record = record,
            password = record.password,
            fieldId = newUid(),
            domainPrivacyEnforced = domainPrivacyEnforced,
            viewPasswordPermission = record.getViewPasswordPermission()!!,
        ),
        urlFieldStateCreator.buildEditState(record.link, newUid()),
        fileRefFieldStateCreator.createEditListFromJson(record.getFileData(), record.uid.orEmpty(), newUid()),
        totpFieldStateCreator.createEditFieldFromRecord(record, newUid()),
    ) + createCustomFieldStates(record.customFields as? JSONArray ?: JSONArray()) + listOf(createImplicitNotesState(record.notes))

    /**
     * Constructs a Uid on each call and uses its string form as the field id.
     */
    fun newUid(): String = Uid().toString()

    fun createImplicitNotesState(notes: String): ImplicitNotesEditFieldState {
        val masked = recordStateHelper.isNotesMasked()
        // One setting drives both flags: when notes are masked the field starts hidden with a
        // toggle, and otherwise it starts visible with no toggle.
        val fieldMask = RecordEditMaskState(maskToggleEnabled = masked, masked = masked)
        return ImplicitNotesEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(newUid()),
            notes = notes,
            maskState = fieldMask,
        )
    }

    fun applySuggestions(
        fieldState: SuggestionsEditFieldState,
        suggestions: Suggestions,
    ): SuggestionsEditFieldState {
        // The state names its own suggestions type, which selects the list passed to
        // withSuggestions; that call's result is returned.
        val suggestionsType = fieldState.getSuggestionsType()
        val suggestionsList = suggestions.getSuggestions(suggestionsType)
        return fieldState.withSuggestions(suggestionsList)
    }
}
