/*
 * Turns a file into a FileUiInfo holding its display title, formatted size, extension, local
 * download status and thumbnail-fetch data. The file can be a stored typed FileRecord or a file
 * JSON object. The typed path reads the file record from the repository by user and UID and builds
 * a TypedRecordFileData thumbnail descriptor. The JSON path reads the fields straight from the
 * object and builds a V2RecordFileData descriptor instead.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import org.json.JSONObject

class FileUiHelper(
    private val recordRepository: FileRecordRepository,
    private val fileUtils: RecordFileUtils,
    private val dataConverter: FieldDataConverter,
    private val context: Context
) {

    /**
     * Returns null when the repository has no file record for this user and UID; otherwise gives
     * the same result as toFileUiInfo.
     */
    fun findFileUiInfo(userId: Int, fileRecordUid: String, parentRecordUid: String): FileUiInfo? {
        val fileRecord = recordRepository.getFileRecord(userId, fileRecordUid) ?: return null
        return toFileUiInfo(fileRecord, parentRecordUid)
    }

    fun toFileUiInfo(
        fileRecord: FileRecord,
        parentRecordUid: String
    ): FileUiInfo {
        val fileSize = dataConverter.formatFileSize(fileRecord.getFileSize())
        val fileName = fileRecord.data.optString(FileRecord.CREATOR.FileRecordJsonProps.NameProp)
        // If getExtension returns null, the extension becomes an empty string.
        val fileExt = FileUtils.getExtension(fileName).orEmpty()
        // The downloaded flag is read once, at the time of the call, from whether a local copy
        // exists for this record UID, and it is stored in an immutable FileUiInfo.
        val downloaded = fileUtils.doesFileExistLocally(context, fileRecord.uid)
        val title = FileRecord.CREATOR.getTitle(fileRecord)
        val mimeType = FileRecord.CREATOR.getMimeType(fileRecord)
        val thumbnailData = FileThumbnailFetcherData.TypedRecordFileData(fileRecord.uid, parentRecordUid, mimeType)
        return FileUiInfo(
            title,
            fileSize,
            fileExt,
            downloaded,
            thumbnailData
        )
    }

    fun jsonToFileUiInfo(
        fileJsonObject: JSONObject,
        parentRecordUid: String
    ): FileUiInfo {
        // Only the first thumbnail's id is used. The value is null when thumbs is absent or empty.
        val thumbnailId =
            fileJsonObject.optJSONArray("thumbs")?.toJSONObjectSequence()?.firstOrNull()?.optString("id")
        val fileId = fileJsonObject.optString(Record.File.id.value)
        // The org.json opt getters return 0 for a missing size and an empty string for missing
        // text fields, so an object with missing fields still produces an item.
        val fileSize = fileJsonObject.optLong(Record.File.size.value)
        val fileName = fileJsonObject.optString(Record.File.Name.value)
        val fileTitle = fileJsonObject.optString(Record.File.title.value)
        val mimeType = fileJsonObject.optString(Record.File.type.value)
        val convertedSize = dataConverter.formatFileSize(fileSize)
        val fileExt = FileUtils.getExtension(fileName).orEmpty()
        val downloaded = fileUtils.doesFileExistLocally(context, fileId)
        val fileData = FileThumbnailFetcherData.V2RecordFileData(
            fileId, thumbnailId, parentRecordUid, fileName, mimeType
        )
        return FileUiInfo(
            fileTitle,
            convertedSize,
            fileExt,
            downloaded,
            fileData
        )
    }
}
