package com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup

import org.json.JSONException
import org.json.JSONObject

interface SetDataKeyBackupApi {
    /**
     * Send back up of data key.
     * @param email is user email
     * @param encryptedDataKey is the encrypted data key
     * @param securityQuestion is security question
     * @param answerIterations is iterations client used to encrypt answer
     * @param answerSalt is the salt client used to encrypt answer
     * @param answerHash is the hash of the answer to the security question
     *
     * @return response for set data key backup
     */
    @Throws(JSONException::class)
    fun setDatKeyBackup(
        email: String, encryptedDataKey: String, securityQuestion: String,
        answerIterations: Int, answerSalt: String, answerHash: String
    ): SetDataKeyBackupResult

    /**
     * Both outcomes carry the JSON response, so callers branch on the subtype rather than on a
     * field inside the response.
     */
    sealed class SetDataKeyBackupResult {
        data class Success(val response: JSONObject) : SetDataKeyBackupResult()
        data class Error(val response: JSONObject) : SetDataKeyBackupResult()
    }
}
