/*
 * Declares a call that shares an account with a role, given a transfer key and email, returning
 * the JSON reply as success or failure.
 */
package com.peldenia.android_apps.keeper.servicecallapi.shareaccount

import org.json.JSONObject

interface ShareAccountApi {

    sealed class ShareAccountResponse {
        data class Success(val json: JSONObject): ShareAccountResponse()
        data class Failure(val json: JSONObject): ShareAccountResponse()
    }


    fun shareAccount(toRoleId: Long, transferKey: String, emailAddress: String): ShareAccountResponse
}
