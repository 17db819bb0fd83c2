/*
 * Sends a folder-add command as JSON through the API and turns the reply into a FolderAddResult.
 * uploadFolder makes the call. createFolderAddResult then asks getOutcome to classify the reply. A
 * successful reply becomes a result that carries the server revision. Any other reply becomes a
 * result with its outcome, result code and message.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import org.json.JSONObject

class FolderUploaderImpl(private val api: API) : FolderAddProcessor.FolderUploader {

    companion object {
        private val TAG = "FolderUploaderImpl"
    }

    override fun uploadFolder(folderAddCommand: JSONObject): FolderAddResult {
        val apiResponse = api.getApiResponseFor(folderAddCommand)
        return createFolderAddResult(apiResponse)
    }

    private fun createFolderAddResult(apiResponse: ApiResponse): FolderAddResult {
        val outcome = getOutcome(apiResponse)
        return if (outcome == FolderAddResult.Outcome.Success) {
            // optLong yields 0 when the reply has no revision, so a success can still carry
            // revision 0.
            val revision = apiResponse.response.optLong("revision")
            FolderAddResult(FolderAddResult.Outcome.Success, revision = revision)
        } else {
            // Reads the code again here because getOutcome returns only the outcome and not the
            // code.
            val resultCode = ApiResponseMessageUtils.resultCode(apiResponse.response)
            val resultMessage = ApiResponseMessageUtils.resultMessage(apiResponse.response)
            // Failures always carry revision 0.
            FolderAddResult(outcome, resultMessage, resultCode, 0L)
        }
    }

    private fun getOutcome(apiResponse: ApiResponse): FolderAddResult.Outcome = when {
        ApiResponseMessageUtils.isSuccess(apiResponse.response) -> FolderAddResult.Outcome.Success
        else -> {
            val resultCode = ApiResponseMessageUtils.resultCode(apiResponse.response)
            // A null result code matches none of the branches below and falls through to Unknown.
            when {
                resultCode == "access_denied" -> FolderAddResult.Outcome.AccessDenied
                // Matches any code beginning with "bad_input", not only that exact value.
                resultCode?.startsWith("bad_input") == true -> FolderAddResult.Outcome.BadInput
                resultCode == "sharing_rejected_sender" -> FolderAddResult.Outcome.SharingRejectedSender
                else -> FolderAddResult.Outcome.Unknown
            }
        }
    }
}
