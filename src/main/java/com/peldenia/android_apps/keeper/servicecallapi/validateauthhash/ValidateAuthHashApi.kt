/*
 * Defines a call that takes an auth response, an encrypted login token and a password method, and
 * returns a sealed result holding either a LoginResponse proto or an error JSONObject.
 */
package com.peldenia.android_apps.keeper.servicecallapi.validateauthhash

import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import org.json.JSONObject

interface ValidateAuthHashApi {

    fun validateAuthHash(authResponse: ByteString, encryptedLoginToken: ByteString, passwordMethod: Authentication.PasswordMethod): ValidateAuthHashResult

    sealed class ValidateAuthHashResult {
        data class Success(val loginResponse: Authentication.LoginResponse) : ValidateAuthHashResult()
        data class Failure(val errorJson: JSONObject) : ValidateAuthHashResult()
    }
}
