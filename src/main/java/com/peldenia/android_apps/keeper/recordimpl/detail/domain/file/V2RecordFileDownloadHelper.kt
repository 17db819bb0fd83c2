/*
 * Decides what the app does around a record file download, in two separate calls. startDownload
 * runs before the transfer: enterprise accounts pass straight through and other accounts go
 * through the plan check, and the answer becomes a V2RecordStartFileDownloadResult.
 * resolveDownloadResult runs after a response arrives: a failure becomes an upsell or a readable
 * error; otherwise viewing access is checked again and, if it is allowed, the file is located
 * through FileDecrypter and returned with its MIME type. Both calls read the current emergency
 * check and must run off the main thread.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordViewFilesAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloadAllowedLogic.RecordFileDownloadAllowedResult
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class V2RecordFileDownloadHelper(
    context: Context,
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val accountTypeFacade: AccountTypeFacade,
    private val recordFileDownloadAllowedLogic: RecordFileDownloadAllowedLogic,
    private val recordViewFilesAllowedLogic: RecordViewFilesAllowedLogic,
    private val fileDecrypter: FileDecrypter,
    private val resourceProvider: ResourceProvider,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val networkStatus: NetworkStatus,
) {
    /**
     * Keeps the application context rather than the caller's, so the helper does not hold on to an
     * Activity; it is used only for the content resolver.
     */
    private val context = context.applicationContext

    fun resolveDownloadResult(
        responseStatus: FileDownloadResponseStatus,
        file: Uri?,
        fileId: String,
        recordUid: String,
        fileName: String?,
    ): V2RecordFileDownloadResult? {
        // Throws IllegalArgumentException when called on the main thread, so callers must dispatch
        // this to a background thread.
        require(!coreUtilsFacade.isMainThread())

        return when (responseStatus) {
            is FileDownloadResponseStatus.Failure -> {
                // This error code skips the message handling and yields UpsellError carrying the
                // code, so the caller can offer a plan instead of showing text.
                if (responseStatus.errorCode == "file_plan_expired") {
                    V2RecordFileDownloadResult.UpsellError(responseStatus.errorCode)
                } else {
                    // A blank server message is replaced by a local string chosen by connectivity,
                    // e.g. an empty message while offline gives the Wi-Fi or data required text.
                    val userMessage = responseStatus.message.ifBlank {
                        if (networkStatus.isNetworkAvailable()) {
                            getString(R.string.files_download_failed)
                        } else {
                            getString(R.string.Wi_FiOrDCRequired)
                        }
                    }
                    V2RecordFileDownloadResult.Error(userMessage)
                }
            }
            else -> {
                // Any non-failure status still re-checks view access. The three storage payment
                // variants all map to StoragePaymentRequired with the same purchase id and mode,
                // and only AllowedToViewFiles reaches decryption.
                val mayUserViewFilesLogicResult = recordViewFilesAllowedLogic.checkFileViewAccess(emergencyCheckProvider.getEmergencyCheck())
                when (mayUserViewFilesLogicResult) {
                    is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.StorageUpgrade -> {
                        V2RecordFileDownloadResult.StoragePaymentRequired(
                            purchaseId = mayUserViewFilesLogicResult.purchaseId,
                            paymentMode = mayUserViewFilesLogicResult.paymentMode,
                        )
                    }
                    is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.RenewStorage -> {
                        V2RecordFileDownloadResult.StoragePaymentRequired(
                            purchaseId = mayUserViewFilesLogicResult.purchaseId,
                            paymentMode = mayUserViewFilesLogicResult.paymentMode,
                        )
                    }
                    is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.StorageUpsellBasePlan -> {
                        V2RecordFileDownloadResult.StoragePaymentRequired(
                            purchaseId = mayUserViewFilesLogicResult.purchaseId,
                            paymentMode = mayUserViewFilesLogicResult.paymentMode,
                        )
                    }
                    is RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.AllowedToViewFiles -> {
                        decryptFile(
                            file = file,
                            fileId = fileId,
                            recordUid = recordUid,
                            fileName = fileName,
                        )
                    }
                }
            }
        }
    }

    private fun decryptFile(file: Uri?, fileId: String, recordUid: String, fileName: String?): V2RecordFileDownloadResult? {
        // Appends the record uid as a path segment of the downloaded file URI, e.g. base …/files
        // with uid abc gives …/files/abc; the same uid is also passed to the decrypter.
        val decryptionUri = Uri.withAppendedPath(file, recordUid)
        return when (val decryptFileResult = fileDecrypter.resolveFileUri(decryptionUri, recordUid)) {
            FileDecrypter.DecryptFileResult.FailedToLocateFile -> {
                V2RecordFileDownloadResult.Error(getString(R.string.files_error_decrypting))
            }
            is FileDecrypter.DecryptFileResult.Success -> {
                val contentResolver = context.contentResolver
                // Asks the resolver for the type of the resolved URI and falls back to the file
                // name when the resolver gives none.
                val mimeType = FileUtils.getMimeTypeWithFallback(
                    resolver = contentResolver,
                    uri = decryptFileResult.uri,
                    filename = fileName,
                )
                V2RecordFileDownloadResult.Success(
                    fileId = fileId,
                    fileUri = decryptFileResult.uri,
                    fileMimeType = mimeType!!,
                )
            }
        }
    }

    /**
     * Only builds a result: nothing is enqueued here, and SuccessfullyStarted just hands back the
     * identifiers so the caller can launch the transfer.
     */
    fun startDownload(recordUid: String, fileId: String, fileName: String): V2RecordStartFileDownloadResult? {
        require(!coreUtilsFacade.isMainThread())

        // Enterprise accounts may download without the plan check
        val recordFileDownloadAllowedResult =
            if (accountTypeFacade.isEnterpriseAccount()) {
                // Enterprise accounts never reach checkDownloadAllowed, so for them this method
                // can only return SuccessfullyStarted.
                RecordFileDownloadAllowedResult.DownloadAllowed
            } else {
                recordFileDownloadAllowedLogic.checkDownloadAllowed(emergencyCheckProvider.getEmergencyCheck())
            }

        return when (recordFileDownloadAllowedResult) {
            is RecordFileDownloadAllowedResult.DownloadAllowed -> {
                V2RecordStartFileDownloadResult.SuccessfullyStarted(
                    recordUid = recordUid,
                    fileId = fileId,
                    fileName = fileName,
                )
            }
            is RecordFileDownloadAllowedResult.PaymentRequired -> {
                // Passes the purchase id and payment mode through unchanged and in order, matching
                // the constructor's positional parameters.
                V2RecordStartFileDownloadResult.StoragePaymentRequired(
                    recordFileDownloadAllowedResult.purchaseId,
                    recordFileDownloadAllowedResult.paymentMode,
                )
            }
            is RecordFileDownloadAllowedResult.EnterpriseFilePlanNotActive -> {
                // Reachable only for non-enterprise accounts, since enterprise accounts
                // short-circuit to DownloadAllowed above.
                V2RecordStartFileDownloadResult.EnterpriseFilePlanNotActive
            }
        }
    }

    /**
     * Resolves user-facing text through ResourceProvider rather than the stored context.
     */
    private fun getString(@StringRes stringRes: Int): String {
        return resourceProvider.getString(stringRes)
    }

    internal companion object
}
