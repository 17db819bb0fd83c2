/*
 * Turns the raw get_data_key_backup response into a GetBackupDataKeyDataResult. A success response
 * yields Success carrying the backup key fields. Any other response yields Error carrying the
 * server message, or the result code when the message is blank.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.data

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.GetBackupDataKeyDataResult
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONObject

class GetBackupDataKeyParser {

    fun parse(apiResponse: ApiResponse): GetBackupDataKeyDataResult {
        return if (ApiResponseMessageUtils.isSuccess(apiResponse.response)) {
            GetBackupDataKeyDataResult.Success(
                backupDataKeyData = parseBackupDataKeyData(apiResponse.response)
            )
        } else {
            GetBackupDataKeyDataResult.Error(
                message = getMessageOrResultCode(apiResponse.response)
            )
        }
    }

    // Falls back to the result code when the server sent no message
    private fun getMessageOrResultCode(response: JSONObject): String {
        var message = ApiResponseMessageUtils.resultMessage(response)
        if (StringUtil.isBlank(message)) {
            message = ApiResponseMessageUtils.resultCode(response)
        }
        // Either lookup may return null, so this keeps the result non-null; it is empty when both
        // the message and the code are null.
        return message ?: ""
    }

    /**
     * Uses optString and optLong, so a missing field becomes an empty string or 0 instead of an
     * exception or null. For example, a response without data_key_backup_date gives
     * dataKeyBackupDate = 0.
     */
    private fun parseBackupDataKeyData(response: JSONObject): GetBackupDataKeyDataResult.BackupDataKeyData {
        return GetBackupDataKeyDataResult.BackupDataKeyData(
            securityQuestion = response.optString("security_question"),
            iterations = response.optString("security_answer_iterations"),
            dataKeyBackup = response.optString("data_key_backup"),
            dataKeyBackupDate = response.optLong("data_key_backup_date"),
            salt = response.optString("security_answer_salt")
        )
    }

}
