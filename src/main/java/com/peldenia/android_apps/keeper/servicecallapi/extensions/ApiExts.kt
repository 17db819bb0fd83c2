/*
 * Reads server reply JSON objects. Each predicate takes one string field, "error", "result_code"
 * or "additional_info", and compares it with an ApiErrorCode code, an ApiResultCode code or a
 * string literal; the accessors return the raw field text. Predicates over different fields are
 * independent, so one reply can match several of them. The ApiExts object forwards to these
 * extensions so callers can write ApiExts.name(json), and several of its names lead to the same
 * extension.
 */
package com.peldenia.android_apps.keeper.servicecallapi.extensions

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.servicecallapi.ApiResultCode

import org.json.JSONObject

/**
 * Key names shared by the helpers below; the "error" and "additional_info" keys are written inline
 * instead.
 */
const val MESSAGE = "message"
const val RESULT_CODE = "result_code"
const val INVALID_CLIENT_VERSION = "invalid_client_version"

/**
 * optString returns an empty string instead of throwing when the key is absent, so this and the
 * other accessors do not fail on a reply that lacks the field.
 */
fun JSONObject.messageProp() : String = optString(MESSAGE)

/**
 * Compares the "error" field with an ApiErrorCode value; the predicates built on ApiResultCode
 * read "result_code" instead.
 */
fun JSONObject.authFailed() : Boolean = optString("error") == ApiErrorCode.AUTH_FAILED.errorCode

fun JSONObject.sessionAuthFailed() : Boolean = optString(RESULT_CODE) == ApiResultCode.AUTH_FAILED.resultCode

/**
 * Reads "error" against ApiErrorCode, while sessionTokenExpired reads "result_code" against
 * ApiResultCode, so a reply can match one of them and not the other.
 */
fun JSONObject.keepAliveExpired() : Boolean = optString("error") == ApiErrorCode.SESSION_TOKEN_EXPIRED.errorCode

fun JSONObject.notOnline() : Boolean = optString(RESULT_CODE) == ApiResultCode.NOT_ONLINE.resultCode

fun JSONObject.isInvalidSession() : Boolean = optString(RESULT_CODE) == ApiResultCode.INVALID_SESSION.resultCode

fun JSONObject.sessionTokenExpired() : Boolean = optString(RESULT_CODE) == ApiResultCode.SESSION_TOKEN_EXPIRED.resultCode

fun JSONObject.resetCacheInvalidAccountUid() : Boolean = optString("error") == ApiErrorCode.RESET_CACHE_INVALID_ACCOUNT_UID.errorCode

fun JSONObject.errorProp() : String = optString("error")

/**
 * Matches only this exact text, including case and spacing; any other wording in additional_info
 * gives false.
 */
fun JSONObject.missingDecryptedPayload() : Boolean = optString("additional_info") == "Missing decrypted payload"

fun JSONObject.additionalInfoProp() : String = optString("additional_info")

fun JSONObject.unknown() : Boolean = optString(RESULT_CODE) == ApiResultCode.UNKNOWN.resultCode

/**
 * Compares with the local constant instead of an ApiResultCode entry.
 */
fun JSONObject.invalidClientVersion() : Boolean = optString(RESULT_CODE) == INVALID_CLIENT_VERSION

fun JSONObject.isDeviceLocked() : Boolean = optString("error") == ApiErrorCode.DEVICE_LOCKED.errorCode

fun JSONObject.isPreLoginV3Client() : Boolean = optString("error") == ApiErrorCode.CLIENT_VERSION.errorCode

fun JSONObject.isLoginTokenExpired() : Boolean = optString("error") == ApiErrorCode.LOGIN_TOKEN_EXPIRED.errorCode

fun JSONObject.isInvalidEmail() : Boolean = optString("error") == ApiErrorCode.INVALID_EMAIL.errorCode

fun JSONObject.isWrongRegion() : Boolean = optString("error") == ApiErrorCode.REGION_REDIRECT.errorCode

fun JSONObject.isRecoveryRestricted() : Boolean = optString("error") == ApiErrorCode.ACCOUNT_RECOVERY_RESTRICTED.errorCode

fun JSONObject.noSecurityQASetup() : Boolean = optString("error") == ApiErrorCode.NO_BACKUP_KEY.errorCode

fun JSONObject.isDeviceBanned() : Boolean = optString("error") == ApiErrorCode.DEVICE_LOCKED.errorCode

fun JSONObject.isUserBanned() : Boolean = optString("error") == ApiErrorCode.USER_DEVICE_DISABLED.errorCode

fun JSONObject.isEnterpriseRedirect() : Boolean = optString("error") == ApiErrorCode.REDIRECT.errorCode

fun JSONObject.verificationCodeFailed() : Boolean = optString("error") == ApiErrorCode.VERIFICATION_CODE_FAILED.errorCode

fun JSONObject.wrongSecurityAnswer() : Boolean = optString("error") == ApiErrorCode.WRONG_SECURITY_ANSWER.errorCode

fun JSONObject.isThrottled() : Boolean = optString("error") == ApiErrorCode.THROTTLED.errorCode

fun JSONObject.isBadRequest() : Boolean = optString("error") == ApiErrorCode.BAD_REQUEST.errorCode

/**
 * length() counts top-level keys, so this is true only for a reply with no keys at all; a key
 * holding an empty string still makes it non-empty.
 */
fun JSONObject.empty() : Boolean = length() == 0

fun JSONObject.duoNeedsEnrollment(): Boolean = errorProp() == "duo_needs_enrollment"

/** The message that an error reply carries for the user. */
fun JSONObject.errorMessage(): String = messageProp()

/**
 * Goes through errorMessage to messageProp, so errorMessage and toErrorMessage both return the
 * "message" field.
 */
fun JSONObject.toErrorMessage(): String = errorMessage()

fun JSONObject.resultCode(): String = optString(RESULT_CODE)

/** The reply to an action that the account's plan does not include (the "subscription required" dialog). */
fun JSONObject.isSubscriptionError(): Boolean =
    resultCode() == SUBSCRIPTION_REQUIRED || errorProp() == SUBSCRIPTION_REQUIRED

/**
 * A top-level constant that is declared after the code that uses it; Kotlin resolves top-level
 * declarations in any order.
 */
const val SUBSCRIPTION_REQUIRED = "subscription_required"

/** The client's own replies for a request that never reached the server (see ApiResponseMessageProvider). */
fun JSONObject.isNetworkError(): Boolean =
    notOnline() || resultCode() == "unable_to_communicate_with_server"

/**
 * Checks both fields, and a match in either one is enough.
 */
fun JSONObject.isInvalidCredentials(): Boolean =
    errorProp() == "invalid_credentials" || resultCode() == "invalid_credentials"

/**
 * The same helpers called as ApiExts.name(json), the form that the callers use.
 */
object ApiExts {
    /**
     * Each member forwards to the extension of the same name. messageProp and the six members from
     * errorMessage through getFailureMessage all return the "message" field.
     */
    fun messageProp(json: JSONObject) = json.messageProp()
    fun errorMessage(json: JSONObject) = json.errorMessage()
    fun getErrorMessage(json: JSONObject) = json.errorMessage()
    fun extractErrorMessage(json: JSONObject) = json.errorMessage()
    fun toErrorMessage(json: JSONObject) = json.errorMessage()
    fun errorMessageOf(json: JSONObject) = json.errorMessage()
    fun getFailureMessage(json: JSONObject) = json.errorMessage()
    fun isSubscriptionError(json: JSONObject) = json.isSubscriptionError()
    fun errorProp(json: JSONObject) = json.errorProp()
    fun resultCode(json: JSONObject) = json.resultCode()
    fun authFailed(json: JSONObject) = json.authFailed()
    fun sessionAuthFailed(json: JSONObject) = json.sessionAuthFailed()
    fun keepAliveExpired(json: JSONObject) = json.keepAliveExpired()
    /**
     * Another name for keepAliveExpired, so it reads the "error" field and not "result_code".
     */
    fun isLogoutRequired(json: JSONObject) = json.keepAliveExpired()
    fun missingDecryptedPayload(json: JSONObject) = json.missingDecryptedPayload()
    fun unknown(json: JSONObject) = json.unknown()
    fun invalidClientVersion(json: JSONObject) = json.invalidClientVersion()
    fun isDeviceLocked(json: JSONObject) = json.isDeviceLocked()
    fun isPreLoginV3Client(json: JSONObject) = json.isPreLoginV3Client()
    fun isLoginTokenExpired(json: JSONObject) = json.isLoginTokenExpired()
    fun isInvalidEmail(json: JSONObject) = json.isInvalidEmail()
    fun isWrongRegion(json: JSONObject) = json.isWrongRegion()
    fun isRecoveryRestricted(json: JSONObject) = json.isRecoveryRestricted()
    fun noSecurityQASetup(json: JSONObject) = json.noSecurityQASetup()
    fun isDeviceBanned(json: JSONObject) = json.isDeviceBanned()
    fun isUserBanned(json: JSONObject) = json.isUserBanned()
    fun isEnterpriseRedirect(json: JSONObject) = json.isEnterpriseRedirect()
    fun verificationCodeFailed(json: JSONObject) = json.verificationCodeFailed()
    fun wrongSecurityAnswer(json: JSONObject) = json.wrongSecurityAnswer()
    fun isThrottled(json: JSONObject) = json.isThrottled()
    fun isBadRequest(json: JSONObject) = json.isBadRequest()
}
