/*
 * Two outcomes of a login request; failure keeps the server's error JSON alongside the login
 * response.
 */
package com.peldenia.android_apps.keeper.common.api.startlogin

import com.veltalix.proto.Authentication
import org.json.JSONObject

sealed class LoginResult {
    class Success(val loginResponse: Authentication.LoginResponse) : LoginResult()
    class Failure(val errorJson: JSONObject, val loginResponse: Authentication.LoginResponse) : LoginResult()
}
