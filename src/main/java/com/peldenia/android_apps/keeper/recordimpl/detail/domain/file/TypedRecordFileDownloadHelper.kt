/*
 * Starts and tracks typed record file downloads run by a WorkManager worker.
 * startDownloadIfAllowed checks entitlement, enqueues a unique job for the file and returns the
 * request id. The caller then observes that job's WorkInfo and passes each update to mapWorkInfo.
 * mapWorkInfo turns worker states and output into a TypedRecordFileDownloadStatus: it maps server
 * errors to messages or payment prompts, replaces errors with a network message when offline, and
 * resolves the decrypted file URI through FileDecrypter on success.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordViewFilesAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloadAllowedLogic.RecordFileDownloadAllowedResult
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

import org.json.JSONObject

class TypedRecordFileDownloadHelper(
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val workManager: WorkManager,
    private val loginStatus: LoginStatus,
    private val accountTypeFacade: AccountTypeFacade,
    private val recordFileDownloadAllowedLogic: RecordFileDownloadAllowedLogic,
    private val recordViewFilesAllowedLogic: RecordViewFilesAllowedLogic,
    private val fileDecrypter: FileDecrypter,
    private val resourceProvider: ResourceProvider,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val networkStatus: NetworkStatus
) {

    fun startDownloadIfAllowed(recordUid: String, fileRecordUid: String): TypedRecordStartFileDownloadResult {
        // require throws IllegalArgumentException on the main thread; callers run this in the io
        // context. mapWorkInfo has the same rule.
        require(!coreUtilsFacade.isMainThread())
        // Enterprise accounts skip the entitlement check and always reach startFileDownload. For
        // other accounts, a PaymentRequired result is passed on with the same purchase id and
        // payment mode, for example mode 3 when the file plan is active.
        val canDownloadFiles = if (accountTypeFacade.isEnterpriseAccount()) RecordFileDownloadAllowedResult.DownloadAllowed else recordFileDownloadAllowedLogic.checkDownloadAllowed(emergencyCheckProvider.getEmergencyCheck())
        return when (canDownloadFiles) {
            is RecordFileDownloadAllowedResult.DownloadAllowed -> startFileDownload(recordUid, fileRecordUid)
            is RecordFileDownloadAllowedResult.PaymentRequired -> TypedRecordStartFileDownloadResult.StoragePaymentRequired(canDownloadFiles.purchaseId, canDownloadFiles.paymentMode)
            is RecordFileDownloadAllowedResult.EnterpriseFilePlanNotActive -> TypedRecordStartFileDownloadResult.EnterpriseFilePlanNotActive
        }
    }

    private fun startFileDownload(recordUid: String, fileRecordUid: String): TypedRecordStartFileDownloadResult {
        // Without a local user no job is enqueued, and the message depends on the network: offline
        // gives wifi_required, online gives files_download_failed.
        val userData = loginStatus.localUser
            ?: return TypedRecordStartFileDownloadResult.Error(
                if (!networkStatus.isNetworkAvailable()) {
                    getString(R.string.wifi_required)
                } else {
                    getString(R.string.files_download_failed)
                }
            )

        // The request carries the file uid, the record uid and the local user's id. Its id is what
        // the caller uses later to find this job's WorkInfo.
        val request = TypedRecordFileDownloadWorker.createWorkRequest(fileRecordUid, recordUid, userData.id)
        // Work is unique under workName(fileRecordUid). With APPEND_OR_REPLACE, a second request
        // for the same file while a job is pending or running is appended to it, and a failed or
        // cancelled chain is replaced.
        workManager.enqueueUniqueWork(TypedRecordFileDownloadWorker.workName(fileRecordUid), ExistingWorkPolicy.APPEND_OR_REPLACE, request)

        return TypedRecordStartFileDownloadResult.SuccessfullyStarted(request.id)
    }

    // Replaces the given result with a network error when the network is unavailable
    private fun ensureNetworkAvailable(errorResult: TypedRecordFileDownloadStatus): TypedRecordFileDownloadStatus {
        // The check runs when the status is mapped, not when the worker failed. On an offline
        // device, any error or payment result passed in is shown as Wi_FiOrDCRequired.
        return if (!networkStatus.isNetworkAvailable()) {
            TypedRecordFileDownloadStatus.Complete.Error(getString(R.string.Wi_FiOrDCRequired))
        } else {
            errorResult
        }
    }

    private fun getString(stringRes: Int) = resourceProvider.getString(stringRes)

    fun mapWorkInfo(workInfo: WorkInfo): TypedRecordFileDownloadStatus {
        require(!coreUtilsFacade.isMainThread())
        // Only RUNNING, FAILED and SUCCEEDED produce a status to act on. ENQUEUED, BLOCKED and
        // CANCELLED fall to Ignore.
        when (workInfo.state) {
            WorkInfo.State.RUNNING -> {
                val progress = workInfo.progress
                // A running job maps to Downloading only when its progress data says so; any other
                // progress update is ignored.
                return if (TypedRecordFileDownloadWorker.isDownloading(progress)) {
                    TypedRecordFileDownloadStatus.Downloading
                } else {
                    TypedRecordFileDownloadStatus.Ignore
                }
            }

            // FAILED and SUCCEEDED are handled alike: the outcome comes from the worker's output
            // data, not from the WorkInfo state.
            WorkInfo.State.FAILED,
            WorkInfo.State.SUCCEEDED -> {
                val downloadResult = TypedRecordFileDownloadWorker.getFileDownloadResult(workInfo.outputData)
                return when (downloadResult) {
                    is TypedRecordFileDownloadWorker.FileDownloadResult.FilesDownloadError -> {
                        ensureNetworkAvailable(mapDownloadError(downloadResult))
                    }
                    is TypedRecordFileDownloadWorker.FileDownloadResult.InvalidData -> {
                        // An InvalidData result becomes the generic files_download_failed message,
                        // still subject to the offline check.
                        ensureNetworkAvailable(TypedRecordFileDownloadStatus.Complete.Error(getString(R.string.files_download_failed)))
                    }
                    is TypedRecordFileDownloadWorker.FileDownloadResult.Success -> {
                        // Success is not passed through ensureNetworkAvailable; it goes straight
                        // to locating the decrypted file.
                        decryptDownloadResult(downloadResult)
                    }
                }
            }

            else -> {
                return TypedRecordFileDownloadStatus.Ignore
            }
        }
    }

    private fun mapDownloadError(fileDownloadError: TypedRecordFileDownloadWorker.FileDownloadResult.FilesDownloadError): TypedRecordFileDownloadStatus.Complete {
        // The server's message is used when it is not blank; a blank message falls back to
        // files_download_failed.
        val error = ApiExts.getErrorMessage(fileDownloadError.errorJson).takeUnless { it.isBlank() } ?: getString(R.string.files_download_failed)
        // Only an expired error on a non-enterprise account can become a payment prompt. The
        // view-files check then decides, and AllowedToViewFiles keeps the plain error message.
        // Every other error, and every enterprise account, gets the plain message.
        return if (isExpiredError(fileDownloadError.errorJson) && !accountTypeFacade.isEnterpriseAccount()) {
            when (val mayUserViewFilesResult = recordViewFilesAllowedLogic.checkFileViewAccess(emergencyCheckProvider.getEmergencyCheck())) {
                is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.AllowedToViewFiles -> TypedRecordFileDownloadStatus.Complete.Error(error)
                is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.StorageUpgrade -> TypedRecordFileDownloadStatus.Complete.StoragePaymentRequired(mayUserViewFilesResult.purchaseId, mayUserViewFilesResult.paymentMode)
                is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.RenewStorage -> TypedRecordFileDownloadStatus.Complete.StoragePaymentRequired(mayUserViewFilesResult.purchaseId, mayUserViewFilesResult.paymentMode)
                is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.StorageUpsellBasePlan -> TypedRecordFileDownloadStatus.Complete.StoragePaymentRequired(mayUserViewFilesResult.purchaseId, mayUserViewFilesResult.paymentMode)
            }
        } else {
            TypedRecordFileDownloadStatus.Complete.Error(error)
        }
    }

    private fun isExpiredError(jsonObject: JSONObject): Boolean {
        // optString gives an empty string when there is no error key, so such JSON never counts as
        // expired. Only the exact values expired and file_plan_expired match.
        val errorString = jsonObject.optString("error")
        return errorString == "expired" || errorString == "file_plan_expired"
    }

    private fun decryptDownloadResult(fileDownloadResult: TypedRecordFileDownloadWorker.FileDownloadResult.Success): TypedRecordFileDownloadStatus.Complete {
        // The fileRecordUid from the worker output is used both to build the URI and in the
        // Success status. A missing decrypted path gives files_error_decrypting.
        return when (val fileUriResult = fileDecrypter.resolveFileUri(fileDownloadResult.fileDownloadUri, fileDownloadResult.fileRecordUid)) {
            is FileDecrypter.DecryptFileResult.FailedToLocateFile -> TypedRecordFileDownloadStatus.Complete.Error(getString(R.string.files_error_decrypting))
            is FileDecrypter.DecryptFileResult.Success -> TypedRecordFileDownloadStatus.Complete.Success(fileDownloadResult.fileRecordUid, fileUriResult.uri, fileDownloadResult.mimeType)
        }
    }
}
