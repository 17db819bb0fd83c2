/*
 * Models the outcomes of a set-two-factor request as a sealed hierarchy. Every subclass hands its
 * JSON object to the base `response`, so code can read the raw payload from any case without
 * knowing which one it holds. Typed fields carry the parsed parts. Because the class is sealed, a
 * `when` over it can be exhaustive.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain

import org.json.JSONObject

/**
 * `response` is the same object that each subclass receives as `jsonResponse`.
 */
sealed class SetTwoFactorAuthResult(val response: JSONObject) {
    /**
     * Success is the only case with a device token, scope and backup codes. The challenges may be
     * null, but the key list may not.
     */
    data class Success(
        val securityKeyChallenges: SecurityKeyChallenges?,
        val securityKeys: List<SecurityKey>,
        val message: String,
        val resultCode: String,
        val deviceToken: String,
        val dtScope: String,
        val backupCodes: List<String>,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)

    /**
     * Unlike Success, message and resultCode default to null here.
     */
    data class KeyLimitExceeded(
        val securityKeyChallenges: SecurityKeyChallenges?,
        val securityKeys: List<SecurityKey>,
        val message: String? = null,
        val resultCode: String? = null,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)

    /**
     * These three cases carry only the raw JSON, with no parsed fields.
     */
    data class NoNetworkConnection(val jsonResponse: JSONObject): SetTwoFactorAuthResult(jsonResponse)
    data class Unknown(val jsonResponse: JSONObject) : SetTwoFactorAuthResult(jsonResponse)
    data class InvalidRequest(val jsonResponse: JSONObject) : SetTwoFactorAuthResult(jsonResponse)

    data class NotEnrolled(
        val securityKeyChallenges: SecurityKeyChallenges?,
        val securityKeys: List<SecurityKey>,
        val message: String,
        val resultCode: String,
        val enrollUrl: String,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)

    /**
     * NeedTotp is the only case that returns a secret key, a phone, capabilities and a URL.
     */
    data class NeedTotp(
        val secretKey: String,
        val resultCode: String,
        val message: String,
        val jsonResponse: JSONObject,
        val phone: String,
        val capabilities: List<String>,
        val url: String,
    ) : SetTwoFactorAuthResult(jsonResponse)

    /**
     * This case and the four below share the same fields and differ only by type.
     */
    data class InvalidTotp(
        val resultCode: String,
        val message: String,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)

    data class NextCodeRequired(
        val resultCode: String,
        val message: String,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)

    data class NewPinRequired(
        val resultCode: String,
        val message: String,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)

    data class AccessDenied(
        val resultCode: String,
        val message: String,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)

    data class PinAccepted(
        val resultCode: String,
        val message: String,
        val jsonResponse: JSONObject
    ) : SetTwoFactorAuthResult(jsonResponse)
}
