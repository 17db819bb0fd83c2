/*
 * Declares how login results are cached: a session token with its type, given either as a string
 * or as a JSON response, plus the parameters of a protobuf LoginResponse.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface LoginResponseCacher {

    fun cacheSessionToken(sessionToken: String, sessionTokenType: Authentication.SessionTokenType)
    fun cacheLoginResponseParams(response: Authentication.LoginResponse)
    fun cacheSessionTokenJson(response: JSONObject, sessionTokenType: Authentication.SessionTokenType)
}
