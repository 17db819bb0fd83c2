/*
 * Reads the edit form's field states back into a V2RecordSnapshotData, the input that the change
 * detector and saver take. buildSnapshotData walks the states once, taking text from the title,
 * notes, login, password and URL states. It hands TOTP and file states to buildTotpJson and
 * buildFilesJson, and buildCustomFieldsJson gathers custom fields separately. The TOTP JSON comes
 * from a newly parsed URI if one exists for the field, and otherwise from the original record.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser.OtpUriParserResult.Success as TotpUriSuccess
import com.peldenia.android_apps.keeper.recordimpl.domain.V2CustomFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.V2RecordCustomFieldMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import org.json.JSONArray
import org.json.JSONObject

class V2RecordSnapshotDataCreator(
    private val totpHelper: RecordTotpHelper,
    private val customFieldMapper: V2RecordCustomFieldMapper,
) {

    /**
     * Builds [V2RecordSnapshotData] from the current field states
     */
    fun buildSnapshotData(
        fieldStates: List<RootEditFieldState>,
        newTotpFieldIdToSuccessResult: Map<String, OtpUriParser.OtpUriParserResult.Success>,
        originalRecord: Record?,
        editableRecord: Record,
    ): V2RecordSnapshotData {
        // Values default to empty or null, so a form without a given field type yields an empty
        // value for it.
        var title = ""
        var notes = ""
        var login = ""
        var password = ""
        var url = ""
        var totpJson: JSONObject? = null
        var filesJson = JSONArray()

        // If two states share a type, the later one overwrites the earlier.
        fieldStates.forEach { state ->
            when (state) {
                is ImplicitTitleEditFieldState -> title = state.title
                is ImplicitNotesEditFieldState -> notes = state.notes
                is LoginEditFieldState -> login = state.login
                is PasswordEditFieldState -> password = state.password
                is UrlEditFieldState -> url = state.url
                is TotpEditFieldState -> {
                    totpJson = buildTotpJson(state, newTotpFieldIdToSuccessResult, originalRecord)
                }
                is FileRefEditFieldState -> {
                    filesJson = buildFilesJson(state, editableRecord)
                }
                else -> Unit
            }
        }

        // Custom fields keep their on-screen order in the JSON array.
        val customFieldsJson = buildCustomFieldsJson(fieldStates)

        return V2RecordSnapshotData(
            title = title,
            login = login,
            password = password,
            totp = totpJson,
            url = url,
            customFields = customFieldsJson,
            files = filesJson,
            notes = notes,
        )
    }

    fun buildCustomFieldsJson(fieldStates: List<RootEditFieldState>): JSONArray {
        val customFields = fieldStates
            .filterIsInstance<CustomEditFieldState>()
            .map { V2CustomFieldData(it.label, it.text) }
        // A null mapper result becomes an empty array, so the snapshot never holds null custom
        // fields.
        return customFieldMapper.toJsonArray(customFields) ?: JSONArray()
    }

    fun buildTotpJson(
        fieldState: TotpEditFieldState,
        newTotpFieldIdToSuccessResult: Map<String, OtpUriParser.OtpUriParserResult.Success>,
        originalRecord: Record?,
    ): JSONObject? {
        // A TOTP field with no filled state means no TOTP, even if the original record had one.
        if (fieldState.filledState == null) return null

        val parsedResult = newTotpFieldIdToSuccessResult[fieldState.id.fieldId]
        // A URI parsed during this edit, looked up by field id, takes priority. Otherwise the
        // original record's TOTP is kept unchanged, and a new record with no parsed URI gets null.
        return when {
            parsedResult != null -> totpHelper.otpUriSuccessToRecordTotp(
                with(parsedResult) { TotpUriSuccess(secret, label, digits, algorithm, period, data) }
            ).originalJson
            originalRecord != null -> totpHelper.extractRecordTotp(originalRecord)?.originalJson
            else -> null
        }
    }

    fun buildFilesJson(fieldState: FileRefEditFieldState, editableRecord: Record): JSONArray {
        val fileTitleMap = buildFileTitleMap(fieldState)
        val currentFiles = editableRecord.getFileData() ?: JSONArray()

        // Starts from the record's stored files and keeps only those whose id has a non-blank
        // title in the form, writing that title in. For example, stored files A and B, with only A
        // shown and titled Scan, give an array holding just A with title Scan.
        return currentFiles.toJSONObjectSequence().fold(JSONArray()) { acc, fileJson ->
            val fileId = fileJson.optString(Record.File.id.value)
            val newTitle = fileTitleMap[fileId]
            if (!newTitle.isNullOrBlank()) {
                acc.put(fileJson.put(Record.File.title.value, newTitle))
            } else {
                acc
            }
        }
    }

    fun buildFileTitleMap(fieldState: FileRefEditFieldState): Map<String, String> {
        return fieldState.fileFieldStates
            .associate { state ->
                val fetcherData = state.thumbnailFetcherData
                // Every file state must carry V2 file data or require throws. If two states share
                // a file id, the last title wins.
                require(fetcherData is FileThumbnailFetcherData.V2RecordFileData)
                fetcherData.fileId to state.title
            }
    }
}
