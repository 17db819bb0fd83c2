/*
 * Sends a share invite to one email address through the REST API and reduces the reply to a
 * success or a failure that carries the status code. runSendShareInvite chains three private
 * steps: it builds the protobuf request, posts its serialized bytes to the send-share-invite
 * endpoint, and maps the response. The call blocks on the API and keeps no state between calls.
 */
package com.peldenia.android_apps.keeper.common.sharing

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.veltalix.proto.Authentication

class SendShareInviteProcessor(private val api: API) {

    companion object {
        fun newInstance(api: API) = SendShareInviteProcessor(api)
    }

    sealed class SendShareInviteResult {
        class Failure(val errorStatus: String) : SendShareInviteResult()
        object Success : SendShareInviteResult()
    }

    fun runSendShareInvite(sendToEmail: String): SendShareInviteResult =
        processResponse(sendShareInvite(buildSendShareInviteRequest(sendToEmail)))

    private fun buildSendShareInviteRequest(sendToEmail: String): Authentication.SendShareInviteRequest {
        return Authentication.SendShareInviteRequest.newBuilder()
            .setEmail(sendToEmail)
            .build()
    }

    private fun sendShareInvite(request: Authentication.SendShareInviteRequest): KeeperRestApi.RestResponse =
        api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.SEND_SHARE_INVITE)

    private fun processResponse(response: KeeperRestApi.RestResponse): SendShareInviteResult {
        // Any response that is not Success, whatever its subtype, becomes Failure with the status
        // code turned into text, so a 403 reply gives Failure("403").
        return if (response is KeeperRestApi.RestResponse.Success) SendShareInviteResult.Success
        else SendShareInviteResult.Failure(response.statusCode.toString())
    }
}
