/*
 * Changes the user's email address. If the new address equals the stored "email_address" setting,
 * it returns at once and sends nothing to the server. Otherwise it sends an edit-user request
 * built by APICommand through API. Only on a success response does it save the new address
 * locally, move the database with Database.swapUser and replace the account in LoginStatus; on
 * failure it changes no local state.
 */
package com.peldenia.android_apps.keeper.options

import android.app.Application
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import org.json.JSONObject

class ChangeEmailUseCase(private val application: Application,
                         private val settings: Settings,
                         private val loginStatus: LoginStatus,
                         private val api: API,
                         private val apiCommand: APICommand) {

    companion object {
        private const val TAG = "ChangeEmailUseCase"
    }

    fun changeEmail(newEmail: String): ChangeEmailResult {
        if (newAndCurrentEmailAddressesAreTheSame(newEmail)) {
            return ChangeEmailResult.NewAndCurrentEmailAreTheSame
        }

        val response = executeEditUserCommand(newEmail)
        
        return if (ApiResponseMessageUtils.isSuccess(response)) {
            // Read before the save below, so the old address is still available for swapUser and
            // removeAccount.
            val currentEmail: String = settings.getString("email_address")
            settings.save("email_address", newEmail, SettingsInterface.Options.PLAINTEXT)

            Database.swapUser(application, currentEmail, newEmail)

            loginStatus.setAccountName(application, newEmail)
            loginStatus.removeAccount(application, currentEmail)

            ChangeEmailResult.Success(response)
        } else {
            ChangeEmailResult.Failure(response)
        }
    }

    /**
     * Compares the strings exactly, so the same address with different case or spacing still goes
     * to the server.
     */
    private fun newAndCurrentEmailAddressesAreTheSame(newEmail: String): Boolean {
        val currentEmail: String = settings.getString("email_address")

        return newEmail == currentEmail
    }

    private fun executeEditUserCommand(newEmailAddress: String): JSONObject {
        val request: JSONObject = apiCommand.getEditUser(newEmailAddress)
        return api.getResponseFor(request)
    }

    /**
     * Failure and Success both carry the raw server response for the caller to read.
     */
    sealed class ChangeEmailResult {
        object NewAndCurrentEmailAreTheSame : ChangeEmailResult()
        data class Failure(val response: JSONObject) : ChangeEmailResult()
        data class Success(val response: JSONObject) : ChangeEmailResult()
    }
}
