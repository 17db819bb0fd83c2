/*
 * Turns a batch of chosen file Uris into uploaded, encrypted file records. It reads each file's
 * attributes, builds a thumbnail, a per-file key and metadata JSON, then sets aside files over a
 * size limit and imports and encrypts the rest into local storage. It then sends the encrypted
 * keys and metadata through FilesAddApi and saves records for the statuses the server returns.
 * Data moves through private wrapper types, and each stage matches entries to earlier ones by uid
 * string. A file that fails a stage is reported as a failed Uri instead of ending the batch,
 * unless no file gets past that stage.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd

import android.net.Uri

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.files.FilesHelper
import com.peldenia.android_apps.keeper.common.files.FilesHelper.FileAttributes
import com.peldenia.android_apps.keeper.common.files.FilesHelper.GetFileInfoResult
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi.FileAddParams
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi.FilesAddApiResponse
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.Records.RecordKeyType

import java.io.File

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * Built by injection; a null localUser makes every filesAdd call return FailedToImportAnyFiles
 * before any file is read.
 */
class FilesAddProcessor @Inject constructor(
    private val filesHelper: FilesHelper,
    private val fileRecordRepository: FileRecordRepository,
    private val filesAddApi: FilesAddApi,
    private val fileImportHelper: FileImportHelper,
    private val localUser: LocalUser?,
    private val encrypter: AbstractEncrypterFactory,
) {
    /**
     * Set at the start of filesAdd and read later by saveFileRecords, so it must be set before
     * records are saved; it is instance state shared by every call on this processor.
     */
    private lateinit var localUserNonNull: LocalUser

    /**
     * Runs the whole pipeline in order: attributes, thumbnails, size split, import, remote add,
     * result building, then local save; each early return skips every later stage, including the
     * network call.
     */
    fun filesAdd(
        filesAddProcessorParamsList: List<FilesAddProcessorParams>,
        maxUploadSize: Long = DefaultMaxUploadSize,
    ): FilesAddProcessorResult {
        localUser ?: return FilesAddProcessorResult.FailedToImportAnyFiles
        localUserNonNull = localUser

        // Produces one result per input in input order; failures are kept here so
        // collectFilesThatFailed can report them later.
        val getFileAttributeResults = getFileAttributes(filesToUpload = filesAddProcessorParamsList)
        val fileAttributesSuccesses = getFileAttributeResults.filterIsInstance<GetFileAttributesResult.Success>()
        if (fileAttributesSuccesses.isEmpty()) {
            return FilesAddProcessorResult.FailedToImportAnyFiles
        }

        // Thumbnails, keys and JSON are made before the size check, so files that turn out too big
        // are still processed this far.
        val filesAndThumbnails = fileAttributesSuccesses.map { createThumbnail(it.fileWithAttributes) }
        val filesClassifiedMap =
            filesAndThumbnails.groupBy {
                when {
                    // The check is strictly greater, so a file of exactly maxUploadSize is
                    // accepted; with the default that is 5,368,709,120 bytes.
                    it.fileAttributes.size > maxUploadSize -> FileSizeClassification.FileTooBig
                    else -> FileSizeClassification.Acceptable
                }
            }

        // groupBy omits a key that has no members, so orEmpty turns a missing class into an empty
        // list.
        val filesTooBigToUpload = filesClassifiedMap[FileSizeClassification.FileTooBig].orEmpty()
        val filesToUpload = filesClassifiedMap[FileSizeClassification.Acceptable].orEmpty()
        // Compares against the full input count, not the readable count; with 3 inputs, 1
        // unreadable and 2 too big, 2 != 3, so the run continues with an empty upload list and
        // ends at FailedToImportAnyFiles below.
        val allFilesTooBigToUpload = filesTooBigToUpload.size == filesAddProcessorParamsList.size

        if (allFilesTooBigToUpload) {
            return FilesAddProcessorResult.AllFilesTooBigToUpload(filesTooBigToUpload.toFilesAddFileTooBig())
        }

        val importFilesToKeeperResults = importFilesToKeeper(filesToUpload)
        val importFilesToKeeperSuccesses = importFilesToKeeperResults.filterIsInstance<ImportedFileInfoResult.Success>()
        if (importFilesToKeeperSuccesses.isEmpty()) {
            return FilesAddProcessorResult.FailedToImportAnyFiles
        }

        // Entries whose imported copy cannot be read are dropped here and appear in neither the
        // success nor the failed lists.
        val filesAddParams = createFileAddParams(importFilesToKeeperSuccesses)

        val filesAddResponse: FilesAddApiResponse = filesAddApi.addFiles(filesAddParams)

        // Reports only attribute and import failures; files dropped while building params or not
        // returned by the server are not included.
        val failedFileResults = collectFilesThatFailed(
            filesAddProcessorParamsList,
            getFileAttributeResults,
            importFilesToKeeperResults,
        )

        // The result is built before saving, so a failure while saving records does not change
        // what was computed, but it would still propagate from filesAdd.
        val result = createFilesAddProcessorResult(
            filesAddResponse,
            filesToUpload,
            importFilesToKeeperSuccesses,
            failedFileResults,
            filesTooBigToUpload.toFilesAddFileTooBig(),
        )

        // Records are saved only on a successful response, and only for statuses whose uid matches
        // a local entry.
        if (filesAddResponse is FilesAddApiResponse.Success) {
            saveFileRecords(filesAddResponse, filesAndThumbnails)
        }

        return result
    }

    /**
     * Throws when success, failed and too-big counts do not add up to the input count; for
     * example, 4 inputs with 2 added, 1 failed and 1 too big passes.
     */
    private fun FilesAddProcessorResult.validateCountsIfSuccessful(inputCount: Int) {
        if (this is FilesAddProcessorResult.Success) {
            val failedCount = failedUris.size
            val filesTooBigToUploadCount = filesTooBigToUploadUris.size
            val successCount = filesAddData.size
            if (failedCount + successCount + filesTooBigToUploadCount != inputCount) {
                throw java.lang.IllegalArgumentException("invalid number of failed vs successful files. failedCount = $failedCount, filesTooBigToUploadCount = $filesTooBigToUploadCount, successCount = $successCount, inputCount = $inputCount")
            }
        }
    }

    private fun logFilesAddStatuses(filesAddResponse: FilesAddApiResponse) {}

    /**
     * Attribute failures already carry their params, while import failures are mapped back by uid
     * to the first input with that uid; an import failure with no matching input is dropped.
     * Attribute failures come first in the returned list.
     */
    private fun collectFilesThatFailed(
        filesAddProcessorParamsList: List<FilesAddProcessorParams>,
        getFileAttributeResults: List<GetFileAttributesResult>,
        importFilesToKeeperResults: List<ImportedFileInfoResult>,
    ): List<FilesAddProcessorParams> {
        val getFileAttributeFailures =
            getFileAttributeResults.filterIsInstance<GetFileAttributesResult.Failure>()
        val fileAttributeFailures = getFileAttributeFailures.map { it.filesAddProcessorParams }
        val importFailures = importFilesToKeeperResults.filterIsInstance<ImportedFileInfoResult.Failure>()
        val importFailureRecords = importFailures.mapNotNull { data -> filesAddProcessorParamsList.firstOrNull { it.uid == data.fileWithAttributesAndThumbnail.uid } }
        return fileAttributeFailures + importFailureRecords
    }

    /**
     * Each server recordUid is turned into bytes and Base64-encoded, so local uids must be in that
     * same encoded form to match; statuses with no match are skipped without error.
     */
    private fun saveFileRecords(
        filesAddResponse: FilesAddApiResponse.Success,
        filesAndThumbnailList: List<FileWithAttributesAndThumbnail>,
    ) {
        filesAddResponse.filesAddStatus.forEach { filesAddStatus ->
            val filesAddStatusRecordUid = filesAddStatus.recordUid.toByteArray()
            val filesAddStatusRecordUidString = filesAddStatusRecordUid.base64Encode()
            val successfulFileData =
                filesAndThumbnailList.firstOrNull { it.uid == filesAddStatusRecordUidString }
            successfulFileData?.let {
                val fileRecord = createFileRecord(it)
                fileRecordRepository.saveOrUpdateFileRecord(localUserNonNull.id, fileRecord)
            }
        }
    }

    /**
     * The when covers all three response types; both Failure and FileNotEnoughUploads become a
     * Failure that carries the server's errorJson.
     */
    private fun createFilesAddProcessorResult(
        filesAddResponse: FilesAddApiResponse,
        filesAndThumbnailList: List<FileWithAttributesAndThumbnail>,
        filesImportedToKeeper: List<ImportedFileInfoResult.Success>,
        failedFileResults: List<FilesAddProcessorParams>,
        filesTooBigToUpload: List<FilesAddProcessorResult.FilesAddFileTooBig>
    ): FilesAddProcessorResult {
        return when (filesAddResponse) {
            is FilesAddApiResponse.Success -> {
                val filesAddResults =
                    createFilesAddResults(
                        filesAddResponse,
                        filesAndThumbnailList,
                        filesImportedToKeeper,
                    )
                val failedUris = failedFileResults.map { it.uri }
                FilesAddProcessorResult.Success(filesAddResults, failedUris, filesTooBigToUpload)
            }

            is FilesAddApiResponse.Failure -> FilesAddProcessorResult.Failure(filesAddResponse.errorJson)
            is FilesAddApiResponse.FileNotEnoughUploads -> FilesAddProcessorResult.Failure(filesAddResponse.errorJson)
        }
    }

    /**
     * A status adds an entry only when its uid is in both the thumbnail list and the imported
     * list; a JSONException ends the loop early.
     */
    private fun createFilesAddResults(
        filesAddResponse: FilesAddApiResponse.Success,
        filesAndThumbnailList: List<FileWithAttributesAndThumbnail>,
        filesImportedToKeeper: List<ImportedFileInfoResult.Success>,
    ): List<FilesAddData> {
        val filesAddResults = mutableListOf<FilesAddData>()

        try {
            filesAddResponse.filesAddStatus.forEach { filesAddStatus ->
                val filesAddStatusRecordUid = filesAddStatus.recordUid.toByteArray()
                val filesAddStatusRecordUidString = filesAddStatusRecordUid.base64Encode()
                val successfulFileData =
                    filesAndThumbnailList.firstOrNull { it.uid == filesAddStatusRecordUidString }
                val successfulImportedFileData =
                    filesImportedToKeeper.firstOrNull { it.fileWithAttributesAndThumbnail.uid == filesAddStatusRecordUidString }

                successfulFileData?.let {
                    successfulImportedFileData?.let {
                        // A null parameters string becomes an empty object, but a non-null empty
                        // string goes to JSONObject and throws, which ends the loop.
                        val parameters = if (filesAddStatus.parameters != null) {
                            JSONObject(filesAddStatus.parameters)
                        } else {
                            JSONObject()
                        }

                        // Null and empty thumbnail parameters both become an empty object, unlike
                        // the parameters above.
                        val thumbnailParameters =
                            if (filesAddStatus.thumbnailParameters.isNullOrEmpty()) {
                                JSONObject()
                            } else {
                                JSONObject(filesAddStatus.thumbnailParameters)
                            }

                        // Builds the same FileRecord as createFileRecord; thumbSize is narrowed to
                        // Int, so values above Int.MAX_VALUE would wrap.
                        val fileRecord =
                            with(successfulFileData) {
                                FileRecord(
                                    uid,
                                    recordKey,
                                    fileJsonData,
                                    fileAttributes.size,
                                    thumbSize.toInt(),
                                    0L,
                                    RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM
                                )
                            }

                        val filesAddData =
                            FilesAddData(
                                status = filesAddStatus.status.number,
                                url = filesAddStatus.url,
                                parameters = parameters,
                                thumbnailParameter = thumbnailParameters,
                                successStatusCode = filesAddStatus.successStatusCode,
                                fileRecord = fileRecord,
                                fileImportUri = successfulImportedFileData.fileImportUri,
                                thumbnailImportUri = successfulImportedFileData.thumbnailImportUri
                            )
                        filesAddResults += filesAddData
                    }
                }
            }
        } catch (e: JSONException) {
            // malformed parameters stop processing; results collected so far are returned
        }

        return filesAddResults
    }

    /**
     * Returns one result per param in input order, so callers can rely on the counts lining up.
     */
    private fun getFileAttributes(
        filesToUpload: List<FilesAddProcessorParams>,
    ): List<GetFileAttributesResult> {
        return filesToUpload.map {
            val fileAttributes = getFileAttributes(it.uri)

            if (fileAttributes == null) {
                GetFileAttributesResult.Failure(it)
            } else {
                GetFileAttributesResult.Success(
                    it,
                    FileWithAttributes(
                        uid = it.uid,
                        uri = it.uri,
                        type = it.type,
                        fileAttributes = fileAttributes,
                    )
                )
            }
        }
    }



    private fun createThumbnail(
        fileWithAttributes: FileWithAttributes,
    ): FileWithAttributesAndThumbnail {
        // The thumbnail filename comes from the uid, which lets importThumbnail find the same file
        // again later.
        val thumbFilename = filesHelper.fileUidToThumbFilename(fileWithAttributes.uid)
        val thumbUri =
            filesHelper.makeThumbnail(
                thumbFilename,
                fileWithAttributes.uri,
                fileWithAttributes.type,
            )
        // A thumbnail that was not made, or whose attributes cannot be read, gives a thumbSize of
        // 0.
        val thumbnailFileAttributes = thumbUri?.let { thumbUri -> getFileAttributes(thumbUri) }
        val thumbFileSize = thumbnailFileAttributes?.size ?: 0L

        val fileJsonData = createRecordJsonData(fileWithAttributes.fileAttributes)

        return FileWithAttributesAndThumbnail(
            uid = fileWithAttributes.uid,
            uri = fileWithAttributes.uri,
            type = fileWithAttributes.type,
            recordKey = EncryptionUtil.generateKey(),
            fileJsonData = fileJsonData,
            fileAttributes = fileWithAttributes.fileAttributes,
            thumbUri = thumbUri,
            thumbSize = thumbFileSize,
        )
    }

    /**
     * Returns one result per input in the same order, and each file is encrypted under its own
     * recordKey.
     */
    private fun importFilesToKeeper(filesAndThumbnailList: List<FileWithAttributesAndThumbnail>): List<ImportedFileInfoResult> {
        val importedFiles = mutableListOf<ImportedFileInfoResult>()
        filesAndThumbnailList.forEach { fileWithAttributesAndThumbnail ->
            val success =
                with(fileImportHelper) {
                    val fileImportUri =
                        importAndEncryptFile(
                            fileWithAttributesAndThumbnail.uri.toString(),
                            fileWithAttributesAndThumbnail.recordKey,
                            fileWithAttributesAndThumbnail.uid,
                        )

                    // The thumbnail is tried only after the main file imports; a failed thumbnail
                    // import still gives Success, with thumbnailImportUri set to null.
                    if (fileImportUri == null) {
                        ImportedFileInfoResult.Failure(fileWithAttributesAndThumbnail)
                    } else {
                        val thumbnailImportUri = importThumbnail(fileWithAttributesAndThumbnail)
                        ImportedFileInfoResult.Success(
                            fileWithAttributesAndThumbnail,
                            fileImportUri,
                            thumbnailImportUri,
                        )
                    }
                }
            importedFiles += success
        }

        return importedFiles
    }

    /**
     * Imports and encrypts the temporary thumbnail file into the keeper app.
     *
     * @param fileWithAttributesAndThumbnail
     *
     * @return Uri of the imported file or null if failed to import
     */
    private fun importThumbnail(
        fileWithAttributesAndThumbnail: FileWithAttributesAndThumbnail,
    ): Uri? {
        // thumbUri is only checked for null; the file actually imported is the one at the
        // getTempThumbnailFile path, and if that file is absent the result is null.
        if (fileWithAttributesAndThumbnail.thumbUri != null) {
            val thumbURI =
                filesHelper.fileUidToThumbFilename(fileWithAttributesAndThumbnail.uid)
            val tempFileThumbURI =
                getTempThumbnailFile(fileWithAttributesAndThumbnail.uid)

            if (tempFileThumbURI.exists()) {
                val path = tempFileThumbURI.absolutePath
                return fileImportHelper.importAndEncryptFile(
                    path,
                    fileWithAttributesAndThumbnail.recordKey,
                    thumbURI,
                )
            }
        }

        return null
    }

    /**
     * name and title both hold the display name; this JSON is the record data that is later
     * encrypted with the record key.
     */
    private fun createRecordJsonData(fileAttributes: FileAttributes): JSONObject {
        val recordData = JSONObject()
        recordData.put("name", fileAttributes.displayName)
        recordData.put("size", fileAttributes.size)
        recordData.put("title", fileAttributes.displayName)
        recordData.put("lastModified", fileAttributes.lastModified)
        recordData.put("type", fileAttributes.fileType)

        return recordData
    }

    /**
     * Sizes are read from the imported copy, not the source, so they describe the stored file; an
     * unreadable imported copy drops the entry through mapNotNull.
     */
    private fun createFileAddParams(
        filesImportedToKeeper: List<ImportedFileInfoResult.Success>,
    ): List<FileAddParams> {
        return filesImportedToKeeper.mapNotNull { data ->
            val fileAttributes = getFileAttributes(data.fileImportUri)
            val fileSize = fileAttributes?.size
            fileSize?.let {
                // A missing or unreadable imported thumbnail gives a thumbSize of 0.
                val thumbnailSize = data.thumbnailImportUri?.let { getFileAttributes(it) }?.size ?: 0L
                val recordKey = data.fileWithAttributesAndThumbnail.recordKey

                // The record key is wrapped with the data-key GCM encrypter, while the record JSON
                // is encrypted with the record key itself.
                val encryptedRecordKey =
                    encrypter.getDataKeyGCMEncrypter().encrypt(recordKey)

                val encryptedRecordData =
                    GCMEncrypterCreator().createEncrypter(recordKey).encryptString(
                        data.fileWithAttributesAndThumbnail.fileJsonData
                            .toString()
                    )

                FileAddParams(
                    uid = data.fileWithAttributesAndThumbnail.uid,
                    size = fileSize,
                    thumbSize = thumbnailSize.toInt(),
                    encryptedRecordKey = encryptedRecordKey,
                    encryptedFileRecordData = encryptedRecordData,
                )
            }
        }
    }

    /**
     * Collapses GetFileInfoResult to the attributes or null, which callers treat as a read
     * failure.
     */
    private fun getFileAttributes(uri: Uri) =
        when (val fileInfo = filesHelper.getFileInfo(uri)) {
            is GetFileInfoResult.Error -> null // failed to read file
            is GetFileInfoResult.Success -> fileInfo.fileAttributes
        }

    /**
     * Builds the record that is saved locally from the pre-upload data, with the key type set to
     * ENCRYPTED_BY_DATA_KEY_GCM.
     */
    private fun createFileRecord(fileAndThumbnailData: FileWithAttributesAndThumbnail) =
        FileRecord(
            fileAndThumbnailData.uid,
            fileAndThumbnailData.recordKey,
            fileAndThumbnailData.fileJsonData,
            fileAndThumbnailData.fileAttributes.size,
            fileAndThumbnailData.thumbSize.toInt(),
            0L,
            RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM
        )

    /**
     * With a cache dir of /c and a thumb filename x, the path is /c/thumb_tmp/x.
     */
    private fun getTempThumbnailFile(uid: String): File {
        val thumbFilename = filesHelper.fileUidToThumbFilename(uid)
        return File(
            "${filesHelper.cacheDir().absolutePath}${File.separator}thumb_tmp${File.separator}$thumbFilename"
        )
    }

    /**
     * Keeps only the Uri, size and display name each too-big file needs for reporting.
     */
    private fun List<FileWithAttributesAndThumbnail>.toFilesAddFileTooBig() =
        this.map {
            FilesAddProcessorResult.FilesAddFileTooBig(
                uri = it.uri,
                size = it.fileAttributes.size,
                displayName = it.fileAttributes.displayName,
            )
        }

    /**
     * Used only as groupBy keys in filesAdd.
     */
    private enum class FileSizeClassification { Acceptable, FileTooBig }

    companion object {
        /**
         * Long literals keep the product at 5,368,709,120; the same product in Int would overflow.
         */
        const val DefaultMaxUploadSize = 5 * 1_024L * 1_024L * 1_024L // 5GB
    }

    private data class FileWithAttributes(
        val uid: String,
        val uri: Uri,
        val type: String,
        val fileAttributes: FileAttributes
    )

    /**
     * equals and hashCode are written out so that recordKey, a ByteArray, is compared by content;
     * fileJsonData uses JSONObject's equals, which org.json does not override, so it compares by
     * instance.
     */
    private data class FileWithAttributesAndThumbnail(
        val uid: String,
        val uri: Uri,
        val type: String,
        val recordKey: ByteArray,
        val fileJsonData: JSONObject,
        val fileAttributes: FileAttributes,
        val thumbUri: Uri?,
        val thumbSize: Long,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FileWithAttributesAndThumbnail

            if (uid != other.uid) return false
            if (uri != other.uri) return false
            if (type != other.type) return false
            if (!recordKey.contentEquals(other.recordKey)) return false
            if (fileJsonData != other.fileJsonData) return false
            if (fileAttributes != other.fileAttributes) return false
            if (thumbUri != other.thumbUri) return false
            return thumbSize == other.thumbSize
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + uri.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + recordKey.contentHashCode()
            result = 31 * result + fileJsonData.hashCode()
            result = 31 * result + fileAttributes.hashCode()
            result = 31 * result + (thumbUri?.hashCode() ?: 0)
            result = 31 * result + thumbSize.hashCode()
            return result
        }
    }

    /**
     * Keeps the input params on both branches, so a failure can be reported by Uri without
     * searching by uid.
     */
    private sealed class GetFileAttributesResult {
        data class Success(
            val filesAddProcessorParams: FilesAddProcessorParams,
            val fileWithAttributes: FileWithAttributes
        ) : GetFileAttributesResult()
        data class Failure(val filesAddProcessorParams: FilesAddProcessorParams) :
            GetFileAttributesResult()
    }

    /**
     * Success carries where the encrypted file and optional thumbnail were stored; Failure keeps
     * the entry so its uid can be mapped back to an input.
     */
    private sealed class ImportedFileInfoResult {
        data class Success(
            val fileWithAttributesAndThumbnail: FileWithAttributesAndThumbnail,
            val fileImportUri: Uri,
            val thumbnailImportUri: Uri?
        ) : ImportedFileInfoResult()
        data class Failure(val fileWithAttributesAndThumbnail: FileWithAttributesAndThumbnail) :
            ImportedFileInfoResult()
    }

    /**
     * Success lists added files, failed Uris and too-big files separately, which
     * validateCountsIfSuccessful checks against the input count.
     */
    sealed class FilesAddProcessorResult {
        class Success(
            val filesAddData: List<FilesAddData>,
            val failedUris: List<Uri>,
            val filesTooBigToUploadUris: List<FilesAddFileTooBig>
        ) : FilesAddProcessorResult()
        /**
         * Carries the server's error JSON unchanged.
         */
        class Failure(val errorJson: JSONObject) : FilesAddProcessorResult()
        /**
         * Returned when there is no user, no readable file, or no file that imports.
         */
        object FailedToImportAnyFiles : FilesAddProcessorResult()
        /**
         * Returned only when the too-big count equals the input count, which requires every input
         * to have been readable.
         */
        data class AllFilesTooBigToUpload(val filesTooBigToUpload: List<FilesAddFileTooBig>) :
            FilesAddProcessorResult()
        data class FilesAddFileTooBig(val uri: Uri, val size: Long, val displayName: String)
    }

    /**
     * uid is the key every later stage matches on, so duplicate uids in one batch make firstOrNull
     * lookups pick the first entry.
     */
    data class FilesAddProcessorParams(val uid: String, val uri: Uri, val type: String)
}
