/*
 * Deletes the account by sending a protobuf DeleteUserRequest that carries the caller's reason to
 * the delete-account endpoint, then maps the response to a DeleteAccountResult.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.deleteaccount

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DeleteAccountImpl @Inject constructor(
    private val api: KeeperRestApi,
) : DeleteAccountApi {

    override fun deleteAccount(
        deleteAccountParams: DeleteAccountApi.DeleteAccountParams,
    ): DeleteAccountApi.DeleteAccountResult {
        val requestPayload = Authentication.DeleteUserRequest.newBuilder()
            .setReason(deleteAccountParams.reason)
            .build()

        // The payload is serialized to bytes because getRestApiResponseFor takes a raw body plus
        // the endpoint. The when covers both RestResponse outcomes: Failure keeps its data for the
        // caller, and Success drops any response body.
        return when (val response = api.getRestApiResponseFor(
            requestPayload.toByteArray(),
            RestEndpoint.DELETE_ACCOUNT,
        )) {
            is KeeperRestApi.RestResponse.Failure -> DeleteAccountApi.DeleteAccountResult.Failure(response.data)
            is KeeperRestApi.RestResponse.Success -> DeleteAccountApi.DeleteAccountResult.Success
        }
    }
}
