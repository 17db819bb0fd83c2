/*
 * Declares calls to send, accept, decline and cancel share invites using a username and the other
 * party's email; each call returns response JSON or an error string.
 */
package com.peldenia.android_apps.keeper.servicecallapi.shareinvite

import org.json.JSONObject

interface ShareInviteApi {
    sealed class ShareInviteApiResult {
        data class Success(val response : JSONObject) : ShareInviteApiResult() {
            /**
             * Returns only the class name, so the response JSON never appears in the string form.
             */
            override fun toString(): String {
                return ShareInviteApiResult.Success::class.java.toString()
            }
        }

        data class Failure(val error : String) : ShareInviteApiResult()
    }

    fun sendShareInvite(username : String, toEmail : String) : ShareInviteApiResult

    fun acceptShareInvite(username : String, fromEmail : String) : ShareInviteApiResult
    fun declineShareInvite(username: String, fromEmail: String): ShareInviteApiResult
    fun cancelShareInvite(username: String, toEmail: String): ShareInviteApiResult

}
