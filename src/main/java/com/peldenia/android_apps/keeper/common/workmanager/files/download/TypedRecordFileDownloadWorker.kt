/*
 * Downloads one file attachment of a linked record as a WorkManager background job for a given
 * user, and reports the local Uri and MIME type as output data. doWork checks the input and the
 * logged-in user, and returns at once if the file is already stored locally. Otherwise it asks
 * FilesDownloadApi for a download entry and hands the entry's URL to FileDownloadProvider. It then
 * saves the returned key type on the stored file record, and notifies and audits the outcome. The
 * companion builds the input Data and the request, and turns output Data back into a
 * FileDownloadResult, with the same string keys linking both sides. Progress carries one
 * Downloading flag, which isDownloading reads.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.download

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDownloadedAuditHelper
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.files.FileDownloadNotificationHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi
import com.veltalix.proto.Records
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TypedRecordFileDownloadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val keyManager: KeyManager,
    private val loginStatus: LoginStatus,
    private val fileDownloadNotificationHelper: FileDownloadNotificationHelper,
    private val fileAttachmentDownloadedAuditHelper: FileAttachmentDownloadedAuditHelper,
    private val filesDownloadApi: FilesDownloadApi,
    private val fileRecordRepository: FileRecordRepository,
    private val fileDownloadProvider: FileDownloadProvider,
    private val contextProvider: CoroutineContextProvider,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Missing uids or a negative user id end in failure with no output, because retrying cannot
     * repair the input. A different or keyless user leads to retry, so WorkManager runs the job
     * again later. Both success paths put out the same four keys.
     */
    override suspend fun doWork(): Result {
        val fileRecordUid = inputData.getString(FileRecordUid)
        val recordUid = inputData.getString(LinkRecordUid)
        // getInt cannot return null, so -1 marks an absent user id, and the check below rejects
        // it.
        val userId = inputData.getInt(UserId, -1)

        if (fileRecordUid.isNullOrBlank()) {
            return Result.failure()
        }
        if (recordUid.isNullOrBlank() || userId < 0) {
            return Result.failure()
        }
        if (!isCorrectUserLoggedIn(userId)) {
            return Result.retry()
        }
        // The MIME type comes from the stored record's JSON "type" field, and it is read before
        // any download. A missing record, a missing field or an empty value all give
        // application/octet-stream.
        val mimeType = getMimeType(userId, fileRecordUid).fallbackTo(FallbackMimeType)
        // The cached path skips the network call, the notifications, the key-type save and the
        // audit event.
        if (isFileAlreadyDownloaded(fileRecordUid)) {
            return Result.success(createSuccessData(recordUid, fileRecordUid, getLocalFileRecordUri(fileRecordUid, recordUid), mimeType))
        }

        val filesDownloadResult = runFilesDownload(fileRecordUid)
        if (filesDownloadResult is FilesDownloadApi.FilesDownloadResult.Failure) {
            val errorData = createErrorData(filesDownloadResult.errorJson)
            notifyDownloadFailed()
            return Result.failure(errorData)
        }

        // The start notification and the Downloading progress flag come only after the API call
        // has not failed.
        notifyDownloadStarted(recordUid, fileRecordUid)
        val fileDownloadData = (filesDownloadResult as FilesDownloadApi.FilesDownloadResult.Success).fileDownloadData
        if (fileDownloadData.isEmpty()) {
            notifyDownloadFailed()
            return Result.failure()
        }
        // Only one id was requested, so only the first entry is used.
        val fileDownload = fileDownloadData.first()
        if (fileDownload.isStatusCodeFgError()) {
            notifyDownloadFailed()
            return Result.failure()
        }
        downloadEncryptedFile(fileDownload.url, fileRecordUid)

        // The download only counts if the file is now present locally
        val localUri = if (isFileAlreadyDownloaded(fileRecordUid)) getLocalFileRecordUri(fileRecordUid, recordUid) else null
        // The key type is saved whether or not the file ended up on disk, under the uid that the
        // response reports.
        saveFileKeyType(fileDownload.fileRecordUid, fileDownload.fileKeyType)
        // On success, notifying and auditing happen before the output data is built. A missing
        // file gives a failure with no error JSON.
        val result = localUri?.let {
            notifyDownloadSuccessful()
            auditFileAttachmentDownloadedEvent(recordUid, fileRecordUid)
            Result.success(
                createSuccessData(recordUid, fileRecordUid, it, mimeType)
            )
        } ?: run {
            notifyDownloadFailed()
            Result.failure()
        }

        return result
    }

    private fun getLocalFileRecordUri(fileRecordUid: String, linkRecordUid: String) =
        fileDownloadProvider.getLocalFileRecordUri(fileRecordUid, linkRecordUid)

    /**
     * The repository lookup runs on the I/O context, and a record without data gives null.
     */
    private suspend fun getMimeType(userId: Int, fileRecordUid: String): String? {
        val fileRecord = withContext(contextProvider.io) {
            fileRecordRepository.getFileRecord(userId, fileRecordUid)
        }
        return fileRecord?.data?.optString("type")
    }

    private fun createSuccessData(recordUid: String, fileRecordUid: String, fileDownloadUri: Uri, mimeType: String): Data {
        return Data.Builder()
            .putString(LinkRecordUid, recordUid)
            .putString(FileRecordUid, fileRecordUid)
            .putString(FileDownloadUri, fileDownloadUri.toString())
            .putString(MimeType, mimeType)
            .build()
    }

    private fun createErrorData(errorJson: JSONObject) =
        Data.Builder().putString(FileDownloadErrorJson, errorJson.toString()).build()

    /**
     * The job needs both stored keys and a logged-in user whose id matches the requested one. No
     * local user means false.
     */
    private fun isCorrectUserLoggedIn(userId: Int): Boolean {
        val localUser = loginStatus.localUser
        return keyManager.haveKeys() && localUser?.id == userId
    }

    private suspend fun isFileAlreadyDownloaded(fileRecordUid: String): Boolean = withContext(contextProvider.io) {
        fileDownloadProvider.isFileAlreadyDownloaded(fileRecordUid)
    }

    private fun notifyDownloadSuccessful() = fileDownloadNotificationHelper.notifyDownloadSuccessful()

    private fun downloadEncryptedFile(url: String, fileRecordUid: String): Uri? = fileDownloadProvider.downloadEncryptedFile(url, fileRecordUid)

    /**
     * setProgressAsync publishes the flag that observers read through isDownloading.
     */
    private fun notifyDownloadStarted(recordUid: String, fileRecordUid: String) {
        fileDownloadNotificationHelper.notifyDownloadStart(recordUid, fileRecordUid)
        setProgressAsync(Data.Builder().putBoolean(Downloading, true).build())
    }

    private fun notifyDownloadFailed() = fileDownloadNotificationHelper.notifyDownloadFailed()

    private fun auditFileAttachmentDownloadedEvent(recordUid: String, fileId: String) {
        fileAttachmentDownloadedAuditHelper.auditFileAttachmentDownloaded(recordUid, fileId)
    }

    /**
     * The single id is wrapped in a list because the API takes several.
     */
    private suspend fun runFilesDownload(fileId: String) = withContext(contextProvider.io) {
        filesDownloadApi.filesDownload(listOf(fileId), false)
    }

    /**
     * The user id is taken from the current login, not from the input data. No user or no stored
     * record means nothing is saved. The copy changes only fileKeyType.
     */
    private fun saveFileKeyType(fileRecordUid: String, fileKeyType: Records.RecordKeyType) {
        val currentUserId = getCurrentUserId()
        currentUserId?.let {
            fileRecordRepository.getFileRecord(currentUserId, fileRecordUid)?.let { fileRecord ->
                fileRecordRepository.saveOrUpdateFileRecord(currentUserId, fileRecord.copy(fileKeyType = fileKeyType))
            }
        }
    }

    fun getCurrentUserId(): Int? = loginStatus.localUser?.id

    /**
     * doWork relies on this contract. The local Uri is looked up by file uid together with linked
     * record uid, while presence is checked by file uid alone.
     */
    interface FileDownloadProvider {
        fun isFileAlreadyDownloaded(fileRecordUid: String): Boolean
        fun getLocalFileRecordUri(fileRecordUid: String, linkRecordUid: String): Uri
        fun downloadEncryptedFile(url: String, fileRecordUid: String): Uri?
    }

    /**
     * This is the typed view of the output Data that getFileDownloadResult gives to observers.
     */
    sealed class FileDownloadResult {
        data class Success(
            val fileDownloadUri: Uri,
            val fileRecordUid: String,
            val linkRecordUid: String,
            val mimeType: String,
        ) : FileDownloadResult()

        data class FilesDownloadError(val errorJson: JSONObject) : FileDownloadResult()
        /**
         * InvalidData keeps whatever fields could be read, so callers can see which one was
         * missing.
         */
        data class InvalidData(
            val fileDownloadUri: Uri?,
            val fileRecordUid: String?,
            val linkRecordUid: String?,
            val mimeType: String?
        ) : FileDownloadResult()
    }

    companion object {
        private const val WorkName = "Typed-Record-File-Download-Work"
        /**
         * Each file record gets its own name, for example "Typed-Record-File-Download-Work-abc"
         * for uid "abc", so unique work can be queued per file.
         */
        fun workName(fileRecordUid: String) = "$WorkName-$fileRecordUid"
        private const val WorkTag = "Typed-Record-File-Download-Tag"
        const val FileRecordUid = "file_record_uid"
        const val LinkRecordUid = "link_record_uid"
        private const val UserId = "user_id"
        const val MimeType = "mime_type"
        const val FileDownloadUri = "file_download_uri"
        const val FileDownloadErrorJson = "file_download_error"
        private const val Downloading = "downloading"
        private const val FallbackMimeType = "application/octet-stream"

        /**
         * The error key is checked first because failure output carries only that key. A bare
         * Result.failure() has no keys and so becomes InvalidData with null uids and Uri, and with
         * the fallback MIME type. The blank MIME check cannot trigger after fallbackTo.
         */
        fun getFileDownloadResult(data: Data): FileDownloadResult {
            if (data.hasKeyWithValueOfType(FileDownloadErrorJson, String::class.java)) {
                return parseAsFilesDownloadError(data.getString(FileDownloadErrorJson))
            }

            val fileRecordUid = data.getString(FileRecordUid)
            val linkRecordUid = data.getString(LinkRecordUid)
            val mimeType = data.getString(MimeType).fallbackTo(FallbackMimeType)
            val fileDownloadUri = data.getString(FileDownloadUri)?.let { Uri.parse(it) }

            if (fileRecordUid.isNullOrBlank() || linkRecordUid.isNullOrBlank() || mimeType.isBlank() || fileDownloadUri == null) {
                return FileDownloadResult.InvalidData(fileDownloadUri, fileRecordUid, linkRecordUid, mimeType)
            }

            return FileDownloadResult.Success(fileDownloadUri, fileRecordUid, linkRecordUid, mimeType)
        }

        /**
         * A null, blank or unparseable string all become an empty JSONObject, so callers always
         * get a non-null object.
         */
        private fun parseAsFilesDownloadError(errorJsonStr: String?): FileDownloadResult.FilesDownloadError {
            val errorJson = errorJsonStr.takeIf { !it.isNullOrBlank() }?.let {
                try {
                    JSONObject(it)
                } catch (e: Exception) {
                    JSONObject()
                }
            } ?: JSONObject()
            return FileDownloadResult.FilesDownloadError(errorJson)
        }

        fun createInputData(fileRecordUid: String, recordUid: String, userId: Int) =
            Data.Builder()
                .putString(FileRecordUid, fileRecordUid)
                .putString(LinkRecordUid, recordUid)
                .putInt(UserId, userId)
                .build()

        /**
         * The job waits for a connected network. The default tag groups all such downloads, and
         * callers may pass their own tag.
         */
        fun createWorkRequest(fileRecordUid: String, recordUid: String, userId: Int, tag: String = WorkTag) =
            OneTimeWorkRequest.Builder(TypedRecordFileDownloadWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(createInputData(fileRecordUid, recordUid, userId))
                .addTag(tag)
                .build()

        /**
         * The result is false when no progress has been set yet.
         */
        fun isDownloading(progress: Data): Boolean {
            return progress.getBoolean(Downloading, false)
        }

        /**
         * This returns the fallback for null or blank strings, and otherwise the original string.
         */
        private fun String?.fallbackTo(fallback: String) = if (this.isNullOrBlank()) fallback else this
    }
}
