/*
 * Declares a call that checks a verification code for an email and client version; Success is a
 * data-free singleton, while Failure keeps the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.userverificationcode

import org.json.JSONObject

interface ValidateCreateUserVerificationCodeApi {

    fun validateVerificationCode(
        emailAddress: String,
        clientVersion: String,
        verificationCode: String
    ): ValidateCreateUserVerificationCodeResult

    sealed class ValidateCreateUserVerificationCodeResult {
        object Success: ValidateCreateUserVerificationCodeResult()

        data class Failure(val errorJson: JSONObject): ValidateCreateUserVerificationCodeResult()
    }
}
