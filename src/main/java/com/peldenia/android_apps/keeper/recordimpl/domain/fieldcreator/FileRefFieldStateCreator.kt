/*
 * Builds the detail and edit UI states for a field that lists attached files, and also builds
 * single-file states for other callers. The typed-record paths take file UIDs from the field data,
 * look each one up for the current user through FileUiHelper and drop any that cannot be found.
 * The JSON paths build each item straight from a file JSON object. Every item gets a subfield id
 * made from its position and the parent field id, and the shared attachments label is set only
 * when at least one item exists.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringListFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * Both interface methods return null when isCustomField is set, so custom fields never get a state
 * from this creator.
 */
class FileRefFieldStateCreator(
    private val stringListMapper: StringListFieldDataMapper,
    private val stateHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider,
    private val fileUiHelper: FileUiHelper
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): FileRefDetailFieldState? {
        if (params.isCustomField) return null

        // Only non-blank UIDs come back from the mapper, so a field whose values are all blank
        // ends here with no state.
        val fileUids = mapFieldData(params.fieldData)
        if (fileUids.isEmpty()) return null

        val userId = stateHelper.getCurrentUserId() ?: return null
        val fieldId = stateHelper.createFieldId(params.fieldId)

        // The subfield index is the UID's position in the full list, taken before any lookup
        // fails. With UIDs [a, b, c] and b missing, the items get indices 0 and 2.
        val attachments = fileUids
            .mapIndexedNotNull { index, fileUid ->
                createDetailFieldForUser(
                    userId, fileUid, stateHelper.createSubfieldId(index, fieldId), params.record.uid.orEmpty()
                )
            }

        // A field whose UIDs all fail lookup returns null rather than an empty list.
        if (attachments.isEmpty()) return null
        return FileRefDetailFieldState(fieldId, getAttachmentsLabel(), attachments)
    }

    /**
     * Unlike the detail path, this always returns a state. A missing user or unknown UIDs leave an
     * empty item list and a null title.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): FileRefEditFieldState? {
        if (params.isCustomField) return null

        val fileUids = mapFieldData(params.fieldData)
        val userId = stateHelper.getCurrentUserId()
        val fieldId = stateHelper.createFieldId(params.fieldId)

        // A null user id is passed on to createEditFieldForUser, which then returns null for every
        // item. Titles are editable only when the record is not new.
        val attachments = fileUids
            .mapIndexedNotNull { index, fileUid ->
                createEditFieldForUser(
                    userId, fileUid, stateHelper.createSubfieldId(index, fieldId), params.record.uid.orEmpty(),
                    !params.isNewRecord
                )
            }
        val attachmentsTitle = if (attachments.isNotEmpty()) getAttachmentsLabel() else null
        return FileRefEditFieldState(fieldId, attachmentsTitle, attachments)
    }

    /**
     * Wraps a FileRecord the caller already holds, with no repository lookup. The item is marked
     * as uploading and its title is not editable.
     */
    fun createEditFieldFromRecord(
        fieldId: RecordUiFieldId, fileRecord: FileRecord, parentRecordUid: String
    ): FileEditFieldState {
        val fileUiInfo = fileUiHelper.toFileUiInfo(fileRecord, parentRecordUid)
        return buildEditState(fieldId, fileUiInfo, uploading = true, editTitleAllowed = false)
    }

    fun createDetailFieldFromJsonObject(
        fieldId: RecordUiFieldId,
        fileJsonObject: JSONObject,
        parentRecordUid: String
    ): FileDetailFieldState {
        val fileUiInfo = fileUiHelper.jsonToFileUiInfo(fileJsonObject, parentRecordUid)
        return FileDetailFieldState(
            fieldId,
            fileUiInfo.title,
            fileUiInfo.fileSize,
            fileUiInfo.downloaded,
            fileUiInfo.fileExt,
            fileUiInfo.thumbnailData
        )
    }

    /**
     * Builds the same state as createEditFieldFromJsonObject with the parameters in a different
     * order: the title is editable and the item is not uploading.
     */
    fun createEditFieldFromJsonData(
        fileJsonObject: JSONObject,
        parentRecordUid: String,
        fieldId: RecordUiFieldId
    ): FileEditFieldState {
        val fileUiInfo = fileUiHelper.jsonToFileUiInfo(fileJsonObject, parentRecordUid)
        return buildEditState(fieldId, fileUiInfo, uploading = false, editTitleAllowed = true)
    }

    fun createEditFieldFromJsonObject(
        fieldId: RecordUiFieldId,
        fileJsonObject: JSONObject,
        parentRecordUid: String
    ): FileEditFieldState {
        val fileUiInfo = fileUiHelper.jsonToFileUiInfo(fileJsonObject, parentRecordUid)
        return buildEditState(fieldId, fileUiInfo, uploading = false, editTitleAllowed = true)
    }

    /**
     * Returns null for a null array, and also for an array that yields no objects.
     */
    fun createDetailListFromJson(
        filesJson: JSONArray?,
        parentRecordUid: String,
        fieldId: String
    ): FileRefDetailFieldState? {
        filesJson ?: return null

        val fileRefFieldId = stateHelper.createFieldId(fieldId)

        val attachmentItems = filesJson.toJSONObjectSequence().mapIndexed { index, attachment ->
            createDetailFieldFromJsonObject(
                fieldId = stateHelper.createSubfieldId(index, fileRefFieldId),
                fileJsonObject = attachment,
                parentRecordUid = parentRecordUid
            )
        }.toList()

        if (attachmentItems.isEmpty()) return null

        val attachmentsTitle = getAttachmentsLabel()
        return FileRefDetailFieldState(fileRefFieldId, attachmentsTitle, attachmentItems)
    }

    /**
     * Always returns a state. With a null or empty array, the item list is empty and the title is
     * null.
     */
    fun createEditListFromJson(
        filesJson: JSONArray?,
        parentRecordUid: String,
        fieldId: String
    ): FileRefEditFieldState {
        val fileRefFieldId = stateHelper.createFieldId(fieldId)

        val items = if (filesJson == null) {
            emptyList()
        } else {
            filesJson.toJSONObjectSequence().mapIndexed { index, file ->
                createEditFieldFromJsonData(
                    fileJsonObject = file,
                    parentRecordUid = parentRecordUid,
                    fieldId = stateHelper.createSubfieldId(index, fileRefFieldId)
                )
            }.toList()
        }
        val attachmentsTitle = if (items.isNotEmpty()) getAttachmentsLabel() else null
        return FileRefEditFieldState(fileRefFieldId, attachmentsTitle, items)
    }

    /**
     * Returns null when there is no user or the repository has no file record for the UID. Items
     * found here are never marked as uploading.
     */
    fun createEditFieldForUser(
        userId: Int?,
        fileUid: String,
        fieldId: RecordUiFieldId,
        parentRecordUid: String,
        editTitleAllowed: Boolean
    ): FileEditFieldState? {
        userId ?: return null
        val fileUiInfo = fileUiHelper.findFileUiInfo(userId, fileUid, parentRecordUid) ?: return null
        return buildEditState(fieldId, fileUiInfo, false, editTitleAllowed)
    }

    /**
     * Every edit path goes through here; callers differ only in the uploading flag and whether the
     * title can be edited.
     */
    private fun buildEditState(
        fieldId: RecordUiFieldId,
        fileUiInfo: FileUiInfo,
        uploading: Boolean,
        editTitleAllowed: Boolean
    ): FileEditFieldState {
        return FileEditFieldState(
            fieldId,
            fileUiInfo.title,
            fileUiInfo.fileSize,
            fileUiInfo.fileExt,
            uploading,
            editTitleAllowed,
            fileUiInfo.thumbnailData
        )
    }

    /**
     * Needs a non-null user, which createDetailField checks before calling. Returns null when the
     * file record is not found.
     */
    fun createDetailFieldForUser(
        userId: Int,
        fileUid: String,
        fieldId: RecordUiFieldId,
        parentRecordUid: String
    ): FileDetailFieldState? {
        val fileUiInfo = fileUiHelper.findFileUiInfo(userId, fileUid, parentRecordUid) ?: return null
        return FileDetailFieldState(
            fieldId,
            fileUiInfo.title,
            fileUiInfo.fileSize,
            fileUiInfo.downloaded,
            fileUiInfo.fileExt,
            fileUiInfo.thumbnailData
        )
    }

    private fun mapFieldData(fieldData: FieldTypeJsonData): List<String> {
        return stringListMapper.getNonBlankValues(fieldData)
    }

    private fun getAttachmentsLabel() = resourceProvider.getString(R.string.attachments)
}
