/*
 * Declares a master password check that takes a password string and returns one of six outcomes.
 * These are success, offline, wrong password, throttled or bad request with a message, or a
 * failure carrying an ApiErrorCode and message.
 */
package com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode

interface ValidateMasterPasswordApi {

    fun validateMasterPassword(pbkdf2Password: String): ValidateMasterPasswordResult

    sealed class ValidateMasterPasswordResult {
        data object Success : ValidateMasterPasswordResult()
        data object NotOnline : ValidateMasterPasswordResult()
        data object IncorrectPassword : ValidateMasterPasswordResult()
        data class Throttled(val message: String) : ValidateMasterPasswordResult()
        data class BadRequest(val message: String) : ValidateMasterPasswordResult()
        data class Failure(val errorCode: ApiErrorCode, val message: String) : ValidateMasterPasswordResult()
    }
}
