package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.utils.jsonObjects
import org.json.JSONObject

/**
 * Turns file records or JSON file objects into the display data used by the file field states.
 */
class FileUiHelper(
    private val recordRepository: FileRecordRepository,
    private val fileUtils: RecordFileUtils,
    private val dataConverter: FieldDataConverter
) {

    fun findFileUiInfo(userId: Int, fileRecordUid: String, parentRecordUid: String): FileUiInfo? {
        // Null when no record exists for this user and uid, and callers then skip that attachment.
        val fileRecord = recordRepository.findRecord(userId, fileRecordUid) ?: return null
        return toFileUiInfo(fileRecord, parentRecordUid)
    }

    fun toFileUiInfo(
        fileRecord: FileRecord,
        parentRecordUid: String
    ): FileUiInfo {
        val fileSize = dataConverter.formatFileSize(fileRecord.size)
        val fileName = FileRecord.CREATOR.fileName(fileRecord)
        val fileExt = FileUtils.getExtension(fileName).orEmpty()
        // The downloaded state is keyed by the file record uid.
        val downloaded = fileUtils.isFileDownloaded(fileRecord.uid)
        val title = FileRecord.CREATOR.title(fileRecord)
        val mimeType = FileRecord.CREATOR.mimeType(fileRecord)
        // Thumbnail data for a typed record file, keyed by the file uid and the parent record uid.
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
        // Only the first thumbnail's id is used. It is null when "thumbs" is missing or holds no
        // objects.
        val thumbnailId =
            fileJsonObject.optJSONArray("thumbs")?.jsonObjects()?.firstOrNull()?.optString("id")
        val fileId = fileJsonObject.optString(Record.File.id.key())
        // Missing keys do not throw: optLong gives 0 and optString gives an empty string, so a
        // partial object still yields info.
        val fileSize = fileJsonObject.optLong(Record.File.size.key())
        val fileName = fileJsonObject.optString(Record.File.Name.key())
        val fileTitle = fileJsonObject.optString(Record.File.title.key())
        val mimeType = fileJsonObject.optString(Record.File.type.key())
        val convertedSize = dataConverter.formatFileSize(fileSize)
        // The extension is an empty string when the name has none.
        val fileExt = FileUtils.getExtension(fileName).orEmpty()
        val downloaded = fileUtils.isFileDownloaded(fileId)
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
