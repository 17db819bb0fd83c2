/*
 * Turns files picked through an intent into queued WorkManager uploads for a record.
 * initializeFileUploads parses the intent into URIs and mime types, and initializeUploads gives
 * each one a fresh uid. It then runs FilesAddProcessor on the IO context and maps its result into
 * InitializeFileUploadResult. On success, too-big files are dropped and the rest are matched to
 * the returned FilesAddData by uid, each getting a TypedRecordFileUploadWorker request. Callers
 * then pass the ready files to enqueueUploads, or cancel them by request id.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

import android.content.Intent
import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddData
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor.FilesAddProcessorParams
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor.FilesAddProcessorResult
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadIntentParser.UriAndMimeType
import java.io.File
import java.util.UUID
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FilesUploader(
    private val workManager: WorkManager,
    private val filesAddProcessor: FilesAddProcessor,
    private val contextProvider: CoroutineContextProvider,
    private val fileUploadIntentParser: FileUploadIntentParser
) {

    /**
     * Groups a file record uid, its add data and its prepared request; enqueueUploads uses the uid
     * to build the unique work name.
     */
    data class FileToUpload(
        val fileRecordUid: String,
        val filesAddData: FilesAddData,
        val workRequest: OneTimeWorkRequest
    )

    /**
     * Only displayName is readable outside; uri and size are private but still count in equals and
     * hashCode.
     */
    data class FileTooBig(
        private val uri: Uri,
        private val size: Long,
        val displayName: String
    )

    sealed class InitializeFileUploadResult {
        data class FilesAddApiFailure(val errorJson: JSONObject) : InitializeFileUploadResult()
        object FailedToImportAnyFiles : InitializeFileUploadResult()
        data class FileUploadReady(val filesToUpload: List<FileToUpload>, val failedUris: List<Uri>, val filesTooBigToUploadUris: List<FileTooBig>) : InitializeFileUploadResult()
        data class AllFilesTooBigToUpload(val filesTooBigToUploadUris: List<FileTooBig>): InitializeFileUploadResult()
    }

    /**
     * Fallback mime type handed to the intent parser; a null choice in initializeFileUploads
     * becomes Other.
     */
    enum class DefaultMimeType(val mimeType: String) {
        ImageJpeg("image/jpeg"),
        VideoMpeg("video/mpeg"),
        Other("") // no specific mime type provided
    }

    private fun List<UriAndMimeType>.toParams(): List<FilesAddProcessor.FilesAddProcessorParams> {
        // Each URI gets a new Uid string, and the processor's FilesAddData is later matched back
        // through fileRecord.uid equal to this uid.
        return this.map { FilesAddProcessorParams(Uid().toString(), it.uri, it.mimeType) }
    }

    private fun buildWorkRequests(filesAddProcessorParamsItems: List<FilesAddProcessorParams>, filesAddData: List<FilesAddData>, recordUid: String?, userId: Int): Map<String, OneTimeWorkRequest> {
        // A linked map keeps the params order, so requests come out in the order the URIs were
        // parsed.
        val map = linkedMapOf<String, OneTimeWorkRequest>()
        filesAddProcessorParamsItems.forEach { params ->
            val data = filesAddData.firstOrNull { it.fileRecord.uid == params.uid }
            // Params with no matching FilesAddData get no request; a null recordUid is passed as
            // an empty string.
            if (data != null) {
                map[data.fileRecord.uid] = TypedRecordFileUploadWorker.createWorkRequest(
                    TypedRecordFileUploadWorker.createFileUploadTaskParams(
                        data,
                        recordUid.orEmpty()
                    ), userId
                )
            }
        }
        return map
    }

    private suspend fun initializeUploads(urisForFilesToUpload: List<UriAndMimeType>, recordUid: String?, userId: Int): InitializeFileUploadResult {
        // An empty list returns at once without calling the processor.
        if (urisForFilesToUpload.isEmpty()) {
            return InitializeFileUploadResult.FailedToImportAnyFiles
        }

        val paramsList = urisForFilesToUpload.toParams()

        val result = withContext(contextProvider.io) {
            filesAddProcessor.filesAdd(paramsList)
        }

        return when (result) {
            is FilesAddProcessorResult.Failure -> InitializeFileUploadResult.FilesAddApiFailure(result.errorJson)
            is FilesAddProcessorResult.Success -> {
                // Example: params A, B, C with B reported too big leave A and C, each matched to
                // its data and given a request.
                val requests = buildWorkRequests(filterOutTooBig(paramsList, result), result.filesAddData, recordUid, userId)
                // Rebuilds each entry as a FileToUpload, keeping request order, by finding the
                // data whose uid equals the map key.
                val filesToUpload = requests.mapNotNull {
                    val filesAddData = result.filesAddData.firstOrNull { fileAddData -> fileAddData.fileRecord.uid == it.key }
                    if (filesAddData != null) {
                        FileToUpload(it.key, filesAddData, it.value)
                    } else {
                        null
                    }
                }
                // failedUris pass through unchanged from the processor result.
                InitializeFileUploadResult.FileUploadReady(filesToUpload, result.failedUris, result.filesTooBigToUploadUris.toFileTooBig())
            }
            is FilesAddProcessorResult.FailedToImportAnyFiles -> InitializeFileUploadResult.FailedToImportAnyFiles
            is FilesAddProcessorResult.AllFilesTooBigToUpload -> InitializeFileUploadResult.AllFilesTooBigToUpload(result.filesTooBigToUpload.toFileTooBig())
        }
    }

    private fun Collection<FilesAddProcessorResult.FilesAddFileTooBig>.toFileTooBig(): List<FileTooBig>  {
        return this.map { fileAddFileTooBig ->
            FileTooBig(fileAddFileTooBig.uri, fileAddFileTooBig.size, fileAddFileTooBig.displayName)
        }
    }

    private fun filterOutTooBig(filesAddProcessorParamsItems: List<FilesAddProcessorParams>, success: FilesAddProcessorResult.Success): List<FilesAddProcessorParams> {
        // Too-big entries are matched to params by URI equality, not by uid.
        val filesTooBigUris = success.filesTooBigToUploadUris.map { filesAddFileTooBig -> filesAddFileTooBig.uri }.toSet()
        return filesAddProcessorParamsItems.filter {
            !filesTooBigUris.contains(it.uri)
        }
    }

    /**
     * Returns the intent with the camera file from the extras if found
     */
    fun intentWithCameraFile(intent: Intent?): Pair<Intent, File?> {
        var cameraFile: File? = null
        val resultIntent = if (intent != null) {
            // The extra must be a File or absent; any other Serializable under this key makes the
            // cast throw.
            cameraFile = intent.extras?.getSerializable("camera_file") as File?
            intent
        } else {
            // With no intent, an empty Intent and a null file are returned.
            Intent()
        }
        return Pair(resultIntent, cameraFile)
    }

    suspend fun initializeFileUploads(
        intent: Intent?,
        cameraUploadFile: File?,
        defaultMimeType: DefaultMimeType?,
        recordUid: String?,
        userId: Int
        ): InitializeFileUploadResult {

        // pull out all the uris and mime types from the intent
        val urisMimeTypes = intent?.let {
            // A null intent gives an empty list, which initializeUploads turns into
            // FailedToImportAnyFiles.
            fileUploadIntentParser.parseIntent(it, cameraUploadFile, defaultMimeType ?: DefaultMimeType.Other)
        }.orEmpty()

        return initializeUploads(urisMimeTypes, recordUid, userId)
    }

    fun mimeTypeForRequest(requestCode: Int): DefaultMimeType {
        // Only codes 1024 and 512 pick a specific type; any other code maps to Other.
        return when (requestCode) {
            1024 -> DefaultMimeType.ImageJpeg
            512 -> DefaultMimeType.VideoMpeg
            else -> DefaultMimeType.Other
        }
    }

    fun cancelWork(workRequestIds: Collection<UUID>) {
        // Each id is cancelled on its own; an empty collection does nothing.
        workRequestIds.forEach { workRequestId ->
            workManager.cancelWorkById(workRequestId)
        }
    }

    fun enqueueUploads(filesToUpload: List<FileToUpload>) {
        filesToUpload.forEach { fileToUpload ->
            workManager.enqueueUniqueWork(
                TypedRecordFileUploadWorker.workName(
                    fileToUpload.fileRecordUid
                ),
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                fileToUpload.workRequest
            )
        }
    }

}
