/*
 * Takes a queued file attachment and uploads it to a server in the background, optionally followed
 * by its thumbnail, with WorkManager running the job. Callers build a request through the
 * companion. The companion turns FileUploadTaskParams into the worker's Data input and back, adds
 * a connected-network constraint, and decodes progress and output Data for observers. When the
 * worker runs, it checks that the input parses and that the same user who queued the work is still
 * logged in with keys. It then refuses URIs outside the encrypted content provider, uploads
 * through the injected FileUploadProvider, shows notifications, and audits the upload when it
 * succeeds.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentUploadedAuditHelper
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddData
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.yield
import org.json.JSONObject

/**
 * Worker to encrypt the file being attached from the local storage
 * and upload to the server.
 *
 * Processing steps:
 * 1- check whether input is valid and belongs to a user, failure otherwise
 * 2- upload the attached file to the server
 * 3- upload the encrypted associated thumbnail if it exists and the attached upload succeeded
 * 4- audit the upload
 * 5- notify the user about progress with notifications
 */
class TypedRecordFileUploadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val keyManager: KeyManager,
    private val loginStatus: LoginStatus,
    private val fileUploadProvider: FileUploadProvider,
    private val fileAttachmentUploadedAuditHelper: FileAttachmentUploadedAuditHelper,
    private val notificationHelper: RecordFileUploadNotificationHelper,
    private val contextProvider: CoroutineContextProvider,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Keys shared by the input, progress and output Data; FileRecordUid and FileImportUri are
     * reused across all three, so renaming one changes what observers read back.
     */
    companion object {
        const val UserId = "user_id"
        const val FileRecordUid = "file_record_uid"
        const val FileImportUri = "file_uri"
        const val ThumbnailImportUri = "local_thumbnail_uri"
        const val LinkRecordUid = "link_record_uid"
        const val UploadParameters = "upload_parameters"
        const val ThumbnailUploadParameters = "thumbnail_upload_parameters"
        const val Status = "status"
        const val StatusSuccessCode = "status_success_code"
        const val UploadUrl = "upload_url"
        private const val WorkTag = "Typed-Record-File-Upload-Tag"
        private const val WorkName = "Typed-Record-File-Upload-Work"
        const val ProgressEventType = "progress_type"

        /**
         * Progress states published with setProgress; each is identified in Data by its simple
         * class name stored under ProgressEventType.
         */
        sealed class FileUploadProgress {
            object EncryptingAndUploading : FileUploadProgress() {
                /**
                 * Returns the object's simple class name, the same string getProgress matches
                 * against.
                 */
                fun name() = this::class.java.simpleName
            }

            /**
             * Reported when a file or thumbnail URI does not start with the encrypted content URI;
             * uri is the rejected one.
             */
            data class AbortDueToUnencryptedFile(val fileRecordUid: String, val uri: Uri) : FileUploadProgress() {
                companion object {
                    fun name() = AbortDueToUnencryptedFile::class.java.simpleName
                }
            }

            /**
             * Generic form of the name lookup for any subclass passed as a Class.
             */
            companion object {
                fun <T : FileUploadProgress> name(uploadProgress: Class<T>) = uploadProgress.simpleName
            }
        }

        /**
         * Inverse of the two setProgress helpers. It returns null for missing type, unknown type,
         * or an abort event lacking its uid or uri.
         */
        fun getProgress(progress: Data): FileUploadProgress? {
            val typeName = progress.getString(ProgressEventType) ?: return null
            return when (typeName) {
                FileUploadProgress.AbortDueToUnencryptedFile.name() -> {
                    val fileRecordUid = progress.getString(FileRecordUid) ?: return null
                    val uri = progress.getString(FileImportUri) ?: return null
                    FileUploadProgress.AbortDueToUnencryptedFile(fileRecordUid, Uri.parse(uri))
                }

                FileUploadProgress.EncryptingAndUploading.name() -> {
                    FileUploadProgress.EncryptingAndUploading
                }

                else -> null
            }
        }

        /**
         * Copies the upload fields out of FilesAddData; linkedUid is supplied separately because
         * FilesAddData is not its source.
         */
        fun createFileUploadTaskParams(
            filesAddData: FilesAddData,
            linkedUid: String,
        ): FileUploadTaskParams = FileUploadTaskParams(
            fileRecordUid = filesAddData.fileRecord.uid,
            fileImportUri = filesAddData.fileImportUri,
            linkedUid = linkedUid,
            parameters = filesAddData.parameters,
            thumbnail_parameters = filesAddData.thumbnailParameter,
            status = filesAddData.status,
            success_status_code = filesAddData.successStatusCode,
            url = filesAddData.url,
            thumbnailImportUri = filesAddData.thumbnailImportUri
        )

        /**
         * Builds a unique name per file record, e.g. uid "abc" gives
         * "Typed-Record-File-Upload-Work-abc".
         */
        fun workName(fileRecordUid: String): String = "$WorkName-$fileRecordUid"

        /**
         * Serialises params for WorkManager. The JSONObjects are stored as strings, and a null
         * thumbnail URI is stored as a null string, which getThumbnailImportUri then treats as no
         * thumbnail.
         */
        fun createInputData(fileUploadTaskParams: FileUploadTaskParams, userId: Int): Data {
            return Data.Builder()
                .putString(FileImportUri, fileUploadTaskParams.fileImportUri.toString())
                .putString(ThumbnailImportUri, fileUploadTaskParams.thumbnailImportUri?.toString())
                .putString(FileRecordUid, fileUploadTaskParams.fileRecordUid)
                .putString(LinkRecordUid, fileUploadTaskParams.linkedUid)
                .putString(UploadUrl, fileUploadTaskParams.url)
                .putString(UploadParameters, fileUploadTaskParams.parameters.toString())
                .putString(ThumbnailUploadParameters, fileUploadTaskParams.thumbnail_parameters.toString())
                .putInt(Status, fileUploadTaskParams.status)
                .putInt(StatusSuccessCode, fileUploadTaskParams.success_status_code)
                .putInt(UserId, userId)
                .build()
        }

        /**
         * Any missing required key or malformed JSON throws inside the try and yields null, which
         * doWorkInternal turns into failure. status and success code fall back to -1 when absent.
         */
        fun createFileUploadTaskParamsFromInputData(data: Data): FileUploadTaskParams? {
            return try {
                FileUploadTaskParams(
                    fileImportUri = data.getString(FileImportUri).let { Uri.parse(it) },
                    linkedUid = checkNotNull(data.getString(LinkRecordUid)),
                    fileRecordUid = checkNotNull(data.getString(FileRecordUid)),
                    url = checkNotNull(data.getString(UploadUrl)),
                    parameters = checkNotNull(data.getString(UploadParameters)).let { JSONObject(it) },
                    thumbnail_parameters = checkNotNull(data.getString(ThumbnailUploadParameters)).let {
                        JSONObject(
                            it
                        )
                    },
                    status = data.getInt(Status, -1),
                    success_status_code = data.getInt(StatusSuccessCode, -1),
                    thumbnailImportUri = getThumbnailImportUri(data)
                )
            } catch (e: Exception) {
                null
            }
        }

        /**
         * A missing or blank thumbnail string means no thumbnail rather than an error.
         */
        private fun getThumbnailImportUri(data: Data): Uri? {
            val thumbnailImportUriString = data.getString(ThumbnailImportUri)
            if (thumbnailImportUriString == null || thumbnailImportUriString.isBlank())
                return null

            // Don't fail the work in case thumbnail uri parsing threw an exception
            return runCatching { Uri.parse(thumbnailImportUriString) }.getOrNull()
        }

        /**
         * Returns -1 when no user id was stored; doWorkInternal rejects any negative id.
         */
        fun getUserId(data: Data): Int {
            return data.getInt(UserId, -1)
        }

        /**
         * The tag defaults to the shared WorkTag so all such uploads can be queried or cancelled
         * together; the request only runs while a network is connected.
         */
        fun createWorkRequest(
            fileUploadTaskParams: FileUploadTaskParams,
            userId: Int,
            @Suppress("MemberVisibilityCanBePrivate") tag: String = WorkTag
        ): OneTimeWorkRequest {
            val data = createInputData(fileUploadTaskParams, userId)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequestBuilder<TypedRecordFileUploadWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(tag)
                .build()
        }

        data class FileUploadResult(
            val fileRecordUid: String,
        )

        /**
         * Reads the output written by createResultData; null if the output carries no file record
         * uid.
         */
        fun getFileUploadResult(outputData: Data): FileUploadResult? {
            return outputData.getString(FileRecordUid)?.let {
                FileUploadResult(
                    fileRecordUid = it,
                )
            }
        }
    }

    /**
     * Abstraction over the blocking HTTP upload; it is called on the IO dispatcher and must report
     * success or failure rather than throw for ordinary upload errors.
     */
    interface FileUploadProvider {
        sealed class FileUploadProviderResult {
            object Success : FileUploadProviderResult()
            object Failure : FileUploadProviderResult()

            /**
             * Lets callers test the outcome without a when over both objects.
             */
            val isSuccess get() = this is Success
        }

        fun uploadFile(
            internalFileUri: Uri,
            uploadUrl: String,
            httpPostParameters: JSONObject,
            successStatusCode: Int
        ): FileUploadProviderResult
    }

    /**
     * Any exception, including the CancellationException raised when the work is stopped, cancels
     * the upload notifications before being rethrown, so no stale progress notification remains.
     */
    override suspend fun doWork() = try {
        doWorkInternal()
    } catch (e: Exception) {
        cancelNotifications()
        throw e
    }

    private suspend fun doWorkInternal(): Result {
        val inputData = inputData
        // Parsing is done before the login check so malformed input fails without touching login
        // state.
        val params = createFileUploadTaskParamsFromInputData(inputData)
        val userId = getUserId(inputData)

        if (params == null || userId < 0) {
            return Result.failure()
        }

        // Prevents uploading with another account's session if the user changed between enqueue
        // and execution.
        if (!isCorrectUserLoggedIn(userId)) {
            return Result.failure()
        }

        // Cancellation points around the upload let a stopped worker exit before or after the long
        // network call.
        yield()
        val result = uploadFile(params)
        yield()

        // All outcomes, failures included, carry the file record uid so observers can tell which
        // upload finished.
        return when (result) {
            is UploadFileResult.Success -> {
                val linkedUid = params.linkedUid
                // Auditing happens only on success, after both the file and any thumbnail were
                // accepted.
                auditFileAttachmentUploadedEvent(params.fileRecordUid, linkedUid)
                Result.success(createResultData(params))
            }

            is UploadFileResult.Failure -> Result.failure(createResultData(params))

            is UploadFileResult.AbortingUnencryptedFile -> {
                // Reported as plain failure to WorkManager; the specific abort reason reaches
                // observers only through the progress Data set earlier.
                Result.failure(createResultData(params))
            }
        }
    }

    private fun cancelNotifications() {
        notificationHelper.cancel()
    }

    /**
     * Output holds only the file record uid; getFileUploadResult reads it back.
     */
    private fun createResultData(
        fileUploadTaskParams: FileUploadTaskParams,
    ) = Data.Builder()
        .putString(FileRecordUid, fileUploadTaskParams.fileRecordUid)
        .build()

    /**
     * Internal outcome that separates a rejected unencrypted URI from a failed network upload.
     */
    private sealed class UploadFileResult {
        object Success : UploadFileResult()

        object Failure : UploadFileResult()

        data class AbortingUnencryptedFile(val uri: Uri) : UploadFileResult()
    }

    /**
     * The main file is checked and uploaded first. The thumbnail is considered only after that
     * succeeds, and its own upload result is not used in the returned value.
     */
    private suspend fun uploadFile(fileUploadTaskParams: FileUploadTaskParams): UploadFileResult {
        // Files outside the encrypted provider are never sent, and observers are told which URI
        // was refused.
        if (!isEncryptedContentUri(fileUploadTaskParams.fileImportUri)) {
            setProgressAbortDueToUnencryptedFile(fileUploadTaskParams.fileRecordUid, fileUploadTaskParams.fileImportUri)
            return UploadFileResult.AbortingUnencryptedFile(fileUploadTaskParams.fileImportUri)
        }

        // Observers learn upload has started before the blocking call begins.
        setProgressEncryptingAndUploading()

        yield()
        val uploadFileResult = uploadFileToServer(
            internalFileUri = fileUploadTaskParams.fileImportUri,
            uploadUrl = fileUploadTaskParams.url,
            httpPostParameters = fileUploadTaskParams.parameters,
            successStatusCode = fileUploadTaskParams.success_status_code,
            displayProgress = true,
            fileRecordUid = fileUploadTaskParams.fileRecordUid,
            linkedUid = fileUploadTaskParams.linkedUid,
        )
        yield()
        val thumbnailToUpload = fileUploadTaskParams.thumbnailImportUri
        // If the thumbnail is not encrypted, the main file has already been uploaded, yet the
        // result becomes AbortingUnencryptedFile and no audit is written.
        if (uploadFileResult.isSuccess && thumbnailToUpload != null) {
            if (isEncryptedContentUri(thumbnailToUpload)) {
                // Uses the same URL and success code as the main file but the thumbnail's own POST
                // parameters. No notifications are shown for it.
                uploadFileToServer(
                    internalFileUri = thumbnailToUpload,
                    uploadUrl = fileUploadTaskParams.url,
                    httpPostParameters = fileUploadTaskParams.thumbnail_parameters,
                    successStatusCode = fileUploadTaskParams.success_status_code,
                    displayProgress = false,
                    fileRecordUid = fileUploadTaskParams.fileRecordUid,
                    linkedUid = fileUploadTaskParams.linkedUid,
                )
            } else {
                setProgressAbortDueToUnencryptedFile(fileUploadTaskParams.fileRecordUid, thumbnailToUpload)
                return UploadFileResult.AbortingUnencryptedFile(thumbnailToUpload)
            }
        }

        // Maps the provider result to the worker outcome; reached only when no abort occurred.
        return when (uploadFileResult) {
            FileUploadProvider.FileUploadProviderResult.Failure -> UploadFileResult.Failure
            FileUploadProvider.FileUploadProviderResult.Success -> UploadFileResult.Success
        }
    }

    /**
     * Wraps one provider call with optional start and finish notifications; displayProgress is
     * true only for the main file.
     */
    private suspend fun uploadFileToServer(
        internalFileUri: Uri,
        uploadUrl: String,
        httpPostParameters: JSONObject,
        successStatusCode: Int,
        displayProgress: Boolean,
        fileRecordUid: String,
        linkedUid: String
    ): FileUploadProvider.FileUploadProviderResult {
        if (displayProgress) {
            notificationHelper.notifyFileUploadStarted(fileRecordUid, linkedUid)
        }

        // Runs the blocking upload on the IO context and interrupts the thread if the coroutine is
        // cancelled, so stopping the work can abort a hung request.
        val result = runInterruptible(contextProvider.io) {
            fileUploadProvider.uploadFile(
                internalFileUri = internalFileUri,
                uploadUrl = uploadUrl,
                httpPostParameters = httpPostParameters,
                successStatusCode = successStatusCode
            )
        }

        if (displayProgress) {
            when (result) {
                FileUploadProvider.FileUploadProviderResult.Failure -> {
                    notificationHelper.displayFileUploadFailed()
                }

                FileUploadProvider.FileUploadProviderResult.Success -> {
                    notificationHelper.displayFileUploadSuccessful()
                }
            }
        }

        return result
    }

    /**
     * A prefix match on string forms. With base B, "B/123" passes while any URI from another
     * provider or scheme fails.
     */
    private fun isEncryptedContentUri(uri: Uri): Boolean {
        val uriString = uri.toString()
        // Recomputed on each call from the application context, so it follows whatever
        // RecordFileProvider reports.
        val encryptedContentUriString = RecordFileProvider.getEncryptedContentUri(applicationContext).toString()

        return uriString.startsWith(encryptedContentUriString)
    }

    /**
     * True only when keys are present, a local user exists and its id equals the id stored at
     * enqueue time; any missing piece fails the check.
     */
    private fun isCorrectUserLoggedIn(userId: Int): Boolean {
        val localUser: LocalUser? = loginStatus.localUser

        return if (keyManager.haveKeys() && localUser != null) {
            localUser.id == userId
        } else {
            false
        }
    }

    /**
     * Publishes the abort event in the shape getProgress expects: type name, record uid and the
     * rejected URI.
     */
    private suspend fun setProgressAbortDueToUnencryptedFile(
        fileRecordUid: String,
        uri: Uri
    ) {
        val data = Data.Builder()
            .putString(
                ProgressEventType,
                FileUploadProgress.AbortDueToUnencryptedFile.name()
            )
            .putString(FileRecordUid, fileRecordUid)
            .putString(FileImportUri, uri.toString())
            .build()

        setProgress(data)
    }

    /**
     * Carries only the type name; getProgress needs nothing more for this state.
     */
    private suspend fun setProgressEncryptingAndUploading() {
        val data = Data.Builder()
            .putString(
                ProgressEventType,
                FileUploadProgress.EncryptingAndUploading.name()
            )
            .build()

        setProgress(data)
    }

    /**
     * The helper takes the linked uid first and the file record uid second, the reverse of this
     * method's parameters.
     */
    private fun auditFileAttachmentUploadedEvent(fileRecordUid: String, linkedUid: String) {
        @Suppress("DEPRECATION")
        fileAttachmentUploadedAuditHelper.auditFileAttachmentUploaded(linkedUid, fileRecordUid)
    }

    private fun FileUploadTaskParams.logParameterKeys() {
    }
}
