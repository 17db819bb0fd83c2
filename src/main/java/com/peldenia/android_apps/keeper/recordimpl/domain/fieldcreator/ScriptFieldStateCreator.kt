/*
 * Builds the read-only detail state for a script field. That state is an optional rotation status
 * row plus one file row for each script entry that resolves to a typed-record file. Edit mode
 * produces no state. Rotation data is taken from the creation params when present; otherwise it is
 * loaded from the repository for the current local user. Subfield ids are derived from the field's
 * group id. When neither a rotation row nor any script row can be built, no field state is
 * returned.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository
import com.peldenia.android_apps.keeper.recordapi.RecordRotationData
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PamRotationScheduleHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.UnescapedJsonDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordRotationFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ScriptDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileDetailFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ScriptFieldStateCreator(
    private val helper: FieldStateCreatorHelper,
    private val jsonMapper: UnescapedJsonDataMapper,
    private val rotationRepository: RecordRotationRepository,
    private val rotationScheduleHelper: PamRotationScheduleHelper,
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider,
    private val userLocale: UserLocale,
    private val fileUiHelper: FileUiHelper,
) : FieldStateCreator {

    /**
     * Script fields have no edit state; null is always returned.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): RootEditFieldState? = null

    /**
     * Returns null when no rotation is stored for this user and record, when it is disabled, or
     * when its schedule description is blank.
     */
    fun createRotationFieldState(userId: Int, fieldId: RecordUiFieldId, recordUid: String): RecordRotationFieldState? {
        val rotation = rotationRepository.getRecordRotation(userId, recordUid)
        if (rotation == null || rotation.disabled) return null
        val scheduledStatus = describeSchedule(rotation.schedule)
        // describeSchedule returns a fixed string for a blank schedule, so a blank result here can
        // only come from formatScheduleJson.
        if (scheduledStatus.isBlank()) return null
        val lastRotated = rotationScheduleHelper.formatLastRotated(rotation.lastRotation)
        return RecordRotationFieldState(fieldId, scheduledStatus, lastRotated)
    }

    /**
     * Applies the same rules as createRotationFieldState to data the caller already has, without a
     * repository lookup.
     */
    fun createRotationFieldStateFromData(
        fieldId: RecordUiFieldId,
        rotationData: RecordRotationData?
    ): RecordRotationFieldState? {
        if (rotationData == null || rotationData.disabled) return null
        val scheduledStatus = describeSchedule(rotationData.schedule)
        if (scheduledStatus.isBlank()) return null
        val lastRotated = rotationScheduleHelper.formatLastRotated(rotationData.lastRotation)
        return RecordRotationFieldState(fieldId, scheduledStatus, lastRotated)
    }

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): ScriptDetailFieldState? {
        // With no logged-in local user, or a record without a uid, nothing is built.
        val userId = currentUserId() ?: return null
        val recordUid = params.record.uid ?: return null
        val groupId = helper.createFieldId(params.fieldId)
        // Subfield 1 is reserved for the rotation row, and scripts start at 2, so their ids never
        // collide.
        val rotationFieldId = helper.createSubfieldId(1, groupId)
        // Supplied rotation data wins. A non-null but disabled value yields no row and does not
        // fall back to the repository.
        val rotationFieldState = if (params.rotationData != null) {
            createRotationFieldStateFromData(rotationFieldId, params.rotationData)
        } else {
            createRotationFieldState(userId, rotationFieldId, recordUid)
        }

        // The index comes from the original array, so skipped entries leave gaps. Example: if only
        // entries 0 and 2 resolve, they get subfields 2 and 4.
        val scriptFieldStates = mapScriptsJson(params.fieldData).mapIndexedNotNull { index, element ->
            val fileFieldId = helper.createSubfieldId(index + 2, groupId)
            createScriptFileFieldState(userId, recordUid, fileFieldId, element)
        }

        // The group appears if it has at least one row of either kind.
        if (scriptFieldStates.isEmpty() && rotationFieldState == null) return null
        return ScriptDetailFieldState(
            id = groupId,
            scriptsOuterTitle = resourceProvider.getString(R.string.pam_scripts),
            recordRotationFieldState = rotationFieldState,
            scriptFileFieldStates = scriptFieldStates
        )
    }

    private fun currentUserId(): Int? = loginStatus.getLocalUser()?.id

    private fun mapScriptsJson(fieldData: FieldTypeJsonData): JsonArray = jsonMapper.toJsonArray(fieldData)

    /**
     * A blank schedule maps to a fixed string resource; otherwise the schedule JSON is formatted
     * for the user's current locale.
     */
    private fun describeSchedule(schedule: String): String {
        if (schedule.isBlank()) return resourceProvider.getString(R.string.website_0743)
        return rotationScheduleHelper.formatScheduleJson(schedule, userLocale.currentLocale())
    }

    /**
     * Returns null when the entry has no file reference, when no UI info exists for that file, or
     * when the thumbnail data is not typed-record file data.
     */
    private fun createScriptFileFieldState(
        userId: Int,
        recordUid: String,
        fieldId: RecordUiFieldId,
        scriptData: JsonElement
    ): FileDetailFieldState? {
        val fileUid = extractFileUid(scriptData) ?: return null
        val uiInfo = fileUiHelper.findFileUiInfo(userId, fileUid, recordUid) ?: return null
        val thumbnailData = uiInfo.thumbnailData as? FileThumbnailFetcherData.TypedRecordFileData ?: return null
        return FileDetailFieldState(
            id = fieldId,
            title = uiInfo.title,
            fileSize = uiInfo.fileSize,
            downloaded = uiInfo.downloaded,
            fileExt = uiInfo.fileExt,
            thumbnailFetcherData = thumbnailData
        )
    }

    /**
     * Each entry must be a JSON object, because kotlinx's jsonObject throws otherwise. A missing
     * file-ref key gives null.
     */
    private fun extractFileUid(scriptData: JsonElement): String? {
        val fileRefKey = FieldTypes.Elements.FileRef.elementName()
        return scriptData.jsonObject[fileRefKey]?.jsonPrimitive?.content
    }
}
