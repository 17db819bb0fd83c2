package com.peldenia.android_apps.keeper.servicecallapi.switchaccount

import com.veltalix.proto.Authentication
import org.json.JSONObject

/** Logs in as another linked account of the signed-in user (SWITCH_ACCOUNT_FROM_AUTHENTICATED). */
interface SwitchAccountFromAuthenticatedApi {

    fun switchAccountFromAuthenticated(params: SwitchAccountFromAuthenticatedParams): SwitchAccountFromAuthenticatedResult

    fun execute(params: SwitchAccountFromAuthenticatedParams) = switchAccountFromAuthenticated(params)

    data class SwitchAccountFromAuthenticatedParams(val username: String)

    sealed class SwitchAccountFromAuthenticatedResult {
        data class Success(val loginResponse: Authentication.LoginResponse) : SwitchAccountFromAuthenticatedResult()
        data class Failure(val errorJson: JSONObject) : SwitchAccountFromAuthenticatedResult()
    }
}
