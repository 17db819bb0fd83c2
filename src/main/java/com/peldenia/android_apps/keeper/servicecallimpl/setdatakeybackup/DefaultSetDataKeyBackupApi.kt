/*
 * Stores a backup of the encrypted data key, guarded by a security question, through the JSON
 * command API. The command starts as an authenticated request for the given email, then gains the
 * backup and answer fields plus a fixed format version. It is sent through KeeperJsonRestApi, and
 * its response object decides between Success and Error.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setdatakeybackup

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class DefaultSetDataKeyBackupApi @Inject constructor(
  private val api: KeeperJsonRestApi,
  private val apiCommandInterface: ApiCommandInterface
) : SetDataKeyBackupApi {

  /**
   * Each putOpt returns the same JSONObject, so the chain fills one command. org.json skips only
   * null values, and every parameter here is non-null, so every field is written.
   */
  @Throws(JSONException::class)
  override fun setDatKeyBackup(
    email: String,
    encryptedDataKey: String,
    securityQuestion: String,
    answerIterations: Int,
    answerSalt: String,
    answerHash: String
  ): SetDataKeyBackupApi.SetDataKeyBackupResult =
    apiCommandInterface.createAuthenticatedRequest(COMMAND_NAME, email)
      .putOpt("data_key_backup", encryptedDataKey)
      .putOpt("security_question", securityQuestion)
      .putOpt("security_answer_iterations", answerIterations)
      .putOpt("security_answer_salt", answerSalt)
      .putOpt("security_answer_hash", answerHash)
      .putOpt("version", DATA_KEY_BACKUP_VERSION)
      .let { command: JSONObject -> api.getRestApiResponseFor(command) }
      .let { parseResponse(it) }

  private fun parseResponse(apiResponse: ApiResponse): SetDataKeyBackupApi.SetDataKeyBackupResult {
    // Both outcomes carry the same response object, so callers can read the server's reply on
    // Error as well as on Success.
    return if (apiResponse.response.isSuccess()) {
      SetDataKeyBackupApi.SetDataKeyBackupResult.Success(apiResponse.response)
    } else {
      SetDataKeyBackupApi.SetDataKeyBackupResult.Error(apiResponse.response)
    }
  }

  companion object {
    private const val COMMAND_NAME = "set_data_key_backup"
    /**
     * Written as the version field of every command this class sends.
     */
    private const val DATA_KEY_BACKUP_VERSION = 2
  }
}
