/*
 * Turns share-invite actions into authenticated JSON commands for one user and maps each reply to
 * a Success or Failure result. All four public operations go through sendShareCommand. They differ
 * only in the command name and in whether the other party's email is sent under to_email or
 * from_email.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.shareinvite

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.shareinvite.ShareInviteApi
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess

class DefaultShareInviteApi(
    private val restApi: KeeperJsonRestApi,
    private val commandApi: ApiCommandInterface
) : ShareInviteApi {

    override fun sendShareInvite(username: String, toEmail: String): ShareInviteApi.ShareInviteApiResult {
        return sendShareCommand("resend_share_invite", username, "to_email", toEmail)
    }

    override fun acceptShareInvite(username: String, fromEmail: String): ShareInviteApi.ShareInviteApiResult {
        return sendShareCommand("accept_share", username, "from_email", fromEmail)
    }

    override fun declineShareInvite(username: String, fromEmail: String): ShareInviteApi.ShareInviteApiResult {
        // Declining sends the same cancel_share command as cancelShareInvite. The only difference
        // in the request is that the email goes under from_email instead of to_email.
        return sendShareCommand("cancel_share", username, "from_email", fromEmail)
    }

    override fun cancelShareInvite(username: String, toEmail: String): ShareInviteApi.ShareInviteApiResult {
        return sendShareCommand("cancel_share", username, "to_email", toEmail)
    }

    fun sendShareCommand(
        command: String,
        username: String,
        emailType: String,
        email: String
    ): ShareInviteApi.ShareInviteApiResult {
        // emailType becomes the JSON key for the email. For example, acceptShareInvite passes
        // from_email, so the request carries from_email set to fromEmail.
        val request = commandApi.createAuthenticatedRequest(command, username).putOpt(emailType, email)
        val response = restApi.getRestApiResponseFor(request).response
        // On success the whole response body goes into Success. On failure only the result code
        // taken from that body is kept.
        return if (response.isSuccess()) {
            ShareInviteApi.ShareInviteApiResult.Success(response)
        } else {
            ShareInviteApi.ShareInviteApiResult.Failure(ApiExts.resultCode(response))
        }
    }
}
