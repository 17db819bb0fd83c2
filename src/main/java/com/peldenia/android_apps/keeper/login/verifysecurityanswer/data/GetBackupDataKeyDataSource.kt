/*
 * Fetches the account's backup data key record. It builds an authenticated get_data_key_backup
 * command for the stored email address, sends it through API, and returns the raw ApiResponse
 * unparsed.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.data

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import org.json.JSONObject

class GetBackupDataKeyDataSource(
    private val api: API,
    private val settings: Settings,
    private val apiCommand: APICommand
) {

    fun getBackupDataKey(): ApiResponse = executeApiCommand( createGetBackupDataKeyCommand() )

    private fun executeApiCommand(command: JSONObject): ApiResponse = api.getApiResponseFor(command)

    private fun createGetBackupDataKeyCommand(): JSONObject =
        apiCommand.createAuthenticatedRequest("get_data_key_backup", username())

    /**
     * The setting is read on each call, so a changed email_address applies to the next request.
     */
    private fun username(): String = settings.getString("email_address")

}
