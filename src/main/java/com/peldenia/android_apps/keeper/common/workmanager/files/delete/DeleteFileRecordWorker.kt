/*
 * A WorkManager job that removes a record's attached file and its thumbnail, then records an audit
 * event. createWorkRequest stores both uids under the companion keys. doWork reads them back and
 * runs each deletion on the IO context through the injected FileDeleter. It gets the thumbnail
 * name from the file uid through FilesHelper and audits last.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.delete

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDeletedAuditHelper
import com.peldenia.android_apps.keeper.common.files.FilesHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.withContext

class DeleteFileRecordWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val filesHelper: FilesHelper,
    private val fileDeleter: FileDeleter,
    private val fileAttachmentDeletedAuditHelper: FileAttachmentDeletedAuditHelper,
    private val contextProvider: CoroutineContextProvider
) : CoroutineWorker(appContext, workerParams) {

    interface FileDeleter {
        /**
         * doWork does not check the returned count, so a file or thumbnail that is already gone
         * still ends in success.
         */
        fun delete(fileId: String): Int
    }

    override suspend fun doWork(): Result {
        val fileUid = inputData.getString(FileRecordUid)
        val recordUid = inputData.getString(LinkRecordUid)
        // Both uids are required, and missing or blank input fails the work for good instead of
        // retrying it.
        if (fileUid.isNullOrBlank() || recordUid.isNullOrBlank()) {
            return Result.failure()
        }
        withContext(contextProvider.io) {
            fileDeleter.delete(fileUid)
        }
        // The file's thumbnail is stored separately and is removed as well
        val thumbFileName = filesHelper.fileUidToThumbFilename(fileUid)
        withContext(contextProvider.io) {
            fileDeleter.delete(thumbFileName)
        }
        // The audit runs only after both delete calls return. An exception from either one leaves
        // doWork before this point.
        auditFileDeletedEvent(fileUid, recordUid)
        return Result.success()
    }

    private fun auditFileDeletedEvent(fileUid: String, recordUid: String) {
        fileAttachmentDeletedAuditHelper.auditFileAttachmentDeleted(recordUid, fileUid)
    }

    companion object {
        fun createInputData(fileRecordUid: String, recordUid: String): Data {
            return Data.Builder()
                .putString(FileRecordUid, fileRecordUid)
                .putString(LinkRecordUid, recordUid)
                .build()
        }

        fun createWorkRequest(fileRecordUid: String, recordUid: String): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(DeleteFileRecordWorker::class.java)
                .setInputData(createInputData(fileRecordUid, recordUid))
                .build()
        }

        /**
         * These input keys are shared by createInputData and doWork. Changing either string breaks
         * requests that are already queued with the old key.
         */
        const val FileRecordUid = "file_record_uid"
        const val LinkRecordUid = "link_record_uid"
        const val WorkName = "Typed-Record-File-Delete-Work"
    }
}
