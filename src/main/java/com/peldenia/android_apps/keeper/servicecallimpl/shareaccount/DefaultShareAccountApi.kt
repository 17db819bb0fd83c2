/*
 * Sends a share-account command for a role, transfer key and email address through the JSON REST
 * client. The reply is classified with isSuccess into this API's success or failure type, and the
 * reply object is kept in either case.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.shareaccount

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess

import javax.inject.Inject

import org.json.JSONObject

class DefaultShareAccountApi @Inject constructor(
    private val api: KeeperJsonRestApi,
    private val apiCommand: ApiCommandInterface) : ShareAccountApi {

    override fun shareAccount(toRoleId: Long, transferKey: String, emailAddress: String): ShareAccountApi.ShareAccountResponse {
        val command = apiCommand.getShareAccountCommand(toRoleId, transferKey, emailAddress)
        val response = api.getRestApiResponseFor(command).response
        return parseResponse(response)
    }

    private fun parseResponse(response: JSONObject?): ShareAccountApi.ShareAccountResponse {
        // A null reply still yields a Failure, carrying a new empty JSONObject, so both outcomes
        // always hold a non-null object.
        if (response == null) {
            return ShareAccountApi.ShareAccountResponse.Failure(JSONObject())
        }
        return if (response.isSuccess()) {
            ShareAccountApi.ShareAccountResponse.Success(response)
        } else {
            ShareAccountApi.ShareAccountResponse.Failure(response)
        }
    }
}
