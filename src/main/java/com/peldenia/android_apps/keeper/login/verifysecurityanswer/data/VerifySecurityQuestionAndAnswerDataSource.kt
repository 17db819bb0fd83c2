/*
 * Sends the chosen security question and the caller's answer hash to the server for checking. The
 * command is an authenticated verify_security_question request for the stored email address, and
 * the raw ApiResponse is returned unparsed.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.data

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import org.json.JSONObject

class VerifySecurityQuestionAndAnswerDataSource(
    private val api: API,
    private val settings: Settings,
    private val apiCommand: APICommand
) {

    fun verifySecurityQAndA(securityQuestion: String, securityAnswerHash: String): ApiResponse {
        val verifySecurityQAndACommand = createVerifySecurityQAndACommand(securityQuestion, securityAnswerHash)
        return executeApiCommand(verifySecurityQAndACommand)
    }

    private fun executeApiCommand(command: JSONObject): ApiResponse = api.getApiResponseFor(command)

    /**
     * Each put returns the same JSONObject, so the chain adds both fields to the authenticated
     * request itself. Only the caller-supplied hash is sent, never a plain answer.
     */
    private fun createVerifySecurityQAndACommand(securityQuestion: String, securityAnswerHash: String): JSONObject =
        apiCommand.createAuthenticatedRequest("verify_security_question", username())
            .put("security_question", securityQuestion)
            .put("security_answer_hash", securityAnswerHash)

    private fun username(): String = settings.getString("email_address")

}
