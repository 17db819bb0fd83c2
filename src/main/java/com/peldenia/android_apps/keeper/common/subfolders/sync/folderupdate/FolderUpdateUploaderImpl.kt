/*
 * Sends a folder-update JSON command through the API and turns the server's reply into a
 * FolderUpdateResult. uploadFolder hands the command to api.getApiResponseFor, then
 * createFolderUpdateResult asks getOutcome to classify the reply before choosing which fields to
 * copy. A successful reply contributes only its revision, while any other reply contributes the
 * server's result code and message with revision 0.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils.isSuccess
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils.resultCode
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils.resultMessage
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult.Outcome.AccessDenied
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult.Outcome.BadInput
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult.Outcome.Success
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult.Outcome.Unknown
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import org.json.JSONObject

class FolderUpdateUploaderImpl(
    private val api: API
) : FolderUpdateProcessorImpl.FolderUpdateUploader {

    @Suppress("PrivatePropertyName")
    private val TAG = "FolderUpdateUploaderImpl"

    override fun uploadFolder(folderUpdateCommand: JSONObject): FolderUpdateResult {
        val apiResponse = api.getApiResponseFor(folderUpdateCommand)
        return createFolderUpdateResult(apiResponse)
    }

    private fun createFolderUpdateResult(apiResponse: ApiResponse): FolderUpdateResult {
        val outcome = getOutcome(apiResponse)

        return if (outcome == Success) {
            // optLong returns 0 when "revision" is missing or not a number, so a success reply
            // without a revision still yields a result, with revision 0.
            val revision = apiResponse.response.optLong("revision")
            FolderUpdateResult(Success, null, null, revision)
        } else {
            val resultCode = resultCode(apiResponse.response)
            val resultMessage = resultMessage(apiResponse.response)
            FolderUpdateResult(outcome, resultMessage, resultCode, 0)
        }
    }

    private fun getOutcome(apiResponse: ApiResponse): FolderUpdateResult.Outcome {
        if (isSuccess(apiResponse.response)) {
            return Success
        }

        val resultCode = resultCode(apiResponse.response)
        // An exact "access_denied" code maps to AccessDenied, and any code beginning with
        // "bad_input" (for example "bad_input_x") maps to BadInput. A null code or any other code
        // falls through to Unknown.
        return when {
            resultCode == "access_denied" -> AccessDenied
            resultCode?.startsWith("bad_input") == true -> BadInput
            else -> Unknown
        }
    }
}
