/*
 * Turns an intent or camera file into one upload job per file. The parser yields URIs with MIME
 * types, each gets a fresh uid, and the list goes to FilesAddProcessor. Its result is mapped to an
 * InitializeFileUploadResult. On success, a WorkManager request is built for each accepted file
 * whose uid matches a returned file record. Building and enqueueing are separate: callers pass
 * FileUploadReady.filesToUpload to enqueueWorkRequests, and can later cancel the requests by id
 * with abortAllUploads.
 */
package com.peldenia.android_apps.keeper.files

import android.content.Intent
import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddData
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor.FilesAddProcessorParams
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor.FilesAddProcessorResult
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor.FilesAddProcessorResult.FilesAddFileTooBig
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor.FilesAddProcessorResult.Success
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.FileUploadTaskParams
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.files.FileUploadIntentParser.UriAndMimeType
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FilesUploader @Inject constructor(
    private val workManager: WorkManager,
    private val filesAddProcessor: FilesAddProcessor,
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val fileUploadIntentParser: FileUploadIntentParser
) {

    /**
     * Public entry point; it only prepares requests and never enqueues them, so nothing uploads
     * until enqueueWorkRequests is called with the returned files.
     */
    suspend fun initializeFileUploads(
        intent: Intent?,
        cameraUploadFile: File?,
        defaultMimeType: DefaultMimeType,
        recordUid: String,
        userId: Int
    ): InitializeFileUploadResult {
        val uriList: List<UriAndMimeType> = fileUploadIntentParser.getUrisForFilesToUpload(intent, cameraUploadFile, defaultMimeType)
        return initializeFileUploads(uriList, recordUid, userId)
    }

    private suspend fun initializeFileUploads(
        urisForFilesToUpload: List<UriAndMimeType>,
        recordUid: String,
        userId: Int
    ): InitializeFileUploadResult {
        // An empty URI list returns early, so FilesAddProcessor is never called for it.
        if (urisForFilesToUpload.isEmpty()) {
            return InitializeFileUploadResult.FailedToImportAnyFiles
        }

        val filesAddProcessorParams: List<FilesAddProcessorParams> =
            createFilesAddProcessorParams(urisForFilesToUpload)

        // The processor call is moved onto the io context, so the caller's coroutine context is
        // left free while it runs.
        val result: FilesAddProcessorResult = withContext(contextProvider.io) {
            filesAddProcessor.filesAdd(filesAddProcessorParams)
        }
        return when (result) {
            is FilesAddProcessorResult.Failure -> InitializeFileUploadResult.FilesAddApiFailure(result.errorJson)
            is FilesAddProcessorResult.FailedToImportAnyFiles -> InitializeFileUploadResult.FailedToImportAnyFiles
            is FilesAddProcessorResult.AllFilesTooBigToUpload -> InitializeFileUploadResult.AllFilesTooBigToUpload(
                result.filesTooBigToUpload.toFileTooBig()
            )
            is Success -> {
                // The map keys are file record uids in parameter order (LinkedHashMap), so
                // filesToUpload keeps the order of the picked files. The mapNotNull lookup drops
                // any key without matching filesAddData; keys come only from matched data, so none
                // are dropped here.
                createOneTimeWorkRequests(
                    filesAddProcessorParams.urisNotTooBigToUpload(result), // Required because one or more files to upload might be too big to upload and will be filtered
                    result.filesAddData,
                    recordUid,
                    userId
                ).mapNotNull { (fileRecordUid, workRequest) ->
                    val filesAddData = result.filesAddData.firstOrNull { fileRecordUid == it.fileRecord.uid }
                    if (filesAddData == null) {
                        null
                    } else {
                        FileToUpload(fileRecordUid, filesAddData, workRequest)
                    }
                }.let { filesToUpload ->
                    InitializeFileUploadResult.FileUploadReady(
                        filesToUpload = filesToUpload,
                        failedUris = result.failedUris,
                        filesTooBigToUploadUris = result.filesTooBigToUploadUris.toFileTooBig()
                    )
                }
            }
        }
    }

    // This removes any file that is too big to upload from the original param list
    // filesAddProcessorParams: The original list of params that was sent to the FilesAddProcessor
    // success: FilesAddProcessor result
    // The return data list(result) is the list of files to upload from the original filesAddProcessorParams
    // that excludes any file that is too big to upload.
    private fun List<FilesAddProcessorParams>.urisNotTooBigToUpload(
        success: Success
    ): List<FilesAddProcessorParams> {
        // Matching is by URI, not uid. If the same URI was picked twice and reported too big once,
        // both of its params are removed.
        val tooBigUris = success.filesTooBigToUploadUris.map { it.uri }.toSet()
        return this.filter { !tooBigUris.contains(it.uri) }
    }

    private fun Collection<FilesAddFileTooBig>.toFileTooBig() = this.map {
        FileTooBig(
            uri = it.uri,
            size = it.size,
            displayName = it.displayName
        )
    }

    /**
     * Unique work is named per file record uid. APPEND_OR_REPLACE chains a new request after
     * existing work of that name, or replaces that work if it has failed or been cancelled.
     */
    fun enqueueWorkRequests(filesToUpload: List<FileToUpload>) {
        filesToUpload.forEach { fileToUpload ->
            val workName = TypedRecordFileUploadWorker.workName(fileToUpload.fileRecordUid)
            workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.APPEND_OR_REPLACE, fileToUpload.workRequest)
        }
    }

    /**
     * Ids are the OneTimeWorkRequest ids held in FileToUpload.workRequest; each one is cancelled
     * on its own.
     */
    fun abortAllUploads(workRequestIds: Collection<UUID>) {
        workRequestIds.forEach { workId ->
            workManager.cancelWorkById(workId)
        }
    }

    private fun createOneTimeWorkRequests(
        filesAddProcessorParams: List<FilesAddProcessorParams>,
        filesAddData: List<FilesAddData>,
        recordUid: String,
        userId: Int
    ): Map<String, OneTimeWorkRequest> {
        // A param whose uid has no FilesAddData entry gets no request. If two data entries share a
        // uid, the later param overwrites the earlier one's request.
        val map = LinkedHashMap<String, OneTimeWorkRequest>()

        filesAddProcessorParams.forEach { processorParams ->
            val data = filesAddData.firstOrNull { data ->
                data.fileRecord.uid == processorParams.uid
            }
            if (data != null) {
                val params: FileUploadTaskParams =
                    TypedRecordFileUploadWorker.createFileUploadTaskParams(data, recordUid)
                val workRequest: OneTimeWorkRequest =
                    TypedRecordFileUploadWorker.createWorkRequest(params, userId)

                map[data.fileRecord.uid] = workRequest
            }
        }

        return map
    }

    private fun createFilesAddProcessorParams(uriList: List<UriAndMimeType>): List<FilesAddProcessorParams> {
        return uriList.map {
            // The uid generated here is the only link between a param and the FilesAddData the
            // processor returns. createOneTimeWorkRequests matches data.fileRecord.uid against it.
            FilesAddProcessorParams(
                uid = Uid().toString(),
                uri = it.uri,
                type = it.mimeType
            )
        }
    }

    fun mimeTypeForRequestCode(requestCode: Int): DefaultMimeType {
        // Known request codes pick a default MIME type. For example, 1024 gives image/jpeg and 7
        // falls to Other, whose mimeType is empty.
        return when (requestCode) {
            1024 -> DefaultMimeType.ImageJpeg
            512 -> DefaultMimeType.VideoMpeg
            else -> DefaultMimeType.Other
        }
    }

    fun getFileIntentParams(intent: Intent?): Pair<Intent, File?> {
        // A null intent becomes an empty Intent, but the camera file is read from the original. So
        // a null intent yields (Intent(), null), and a missing "camera_file" extra also gives a
        // null file.
        val nextIntent: Intent = intent ?: Intent()
        val file: File? = intent?.extras?.getSerializable("camera_file") as File?
        return nextIntent to file
    }

    /**
     * Links a file record uid to its processor data and the unenqueued work request built for it.
     */
    data class FileToUpload(
        val fileRecordUid: String,
        val filesAddData: FilesAddData,
        val workRequest: OneTimeWorkRequest
    )

    /**
     * Size and display name come straight from the processor's FilesAddFileTooBig.
     */
    data class FileTooBig(
        val uri: Uri,
        val size: Long,
        val displayName: String
    )

    enum class DefaultMimeType(val mimeType: String) {
        ImageJpeg("image/jpeg"), VideoMpeg("video/mpeg"), Other("")
    }

    /**
     * Success and partial success share FileUploadReady. AllFilesTooBigToUpload,
     * FailedToImportAnyFiles and FilesAddApiFailure mean no work requests were built.
     */
    sealed class InitializeFileUploadResult {
        /**
         * filesToUpload may be empty if no returned file record matched a submitted uid.
         * failedUris and filesTooBigToUploadUris report the rest.
         */
        data class FileUploadReady(
            val filesToUpload: List<FileToUpload>,
            val failedUris: List<Uri>,
            val filesTooBigToUploadUris: List<FileTooBig>
        ) : InitializeFileUploadResult()

        data class AllFilesTooBigToUpload(val filesTooBigToUploadUris: List<FileTooBig>) : InitializeFileUploadResult()

        object FailedToImportAnyFiles : InitializeFileUploadResult()
        data class FilesAddApiFailure(val errorJson: JSONObject) : InitializeFileUploadResult()
    }

}
