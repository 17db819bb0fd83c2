/*
 * Defines one call that sends a channel and its value, a TOTP code, a mode, a device-token
 * lifetime in days and an optional U2F response, and returns one case of a closed result type.
 * Every case hands its JSON object to the shared response property, so callers can read the raw
 * reply from any case and match the cases exhaustively.
 */
package com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth

import org.json.JSONObject

interface SetTwoFactorAuthApi {

    /**
     * Only u2fResponse may be null; the interface sets no range on deviceTokenExpireDays.
     */
    fun setTwoFactorAuth(
        channel: String,
        channelValue: String,
        totpCode: String,
        twoFactorMode: String,
        deviceTokenExpireDays: Int,
        u2fResponse: JSONObject?
    ): SetTwoFactorAuthResult

    /**
     * Subclasses store their JSON twice: jsonResponse counts in data-class equality, but the base
     * response does not.
     */
    sealed class SetTwoFactorAuthResult(val response: JSONObject) {
        /**
         * These first three cases carry nothing but the JSON.
         */
        data class InvalidRequest(val jsonResponse: JSONObject) :
            SetTwoFactorAuthResult(jsonResponse)

        data class NoNetworkConnection(val jsonResponse: JSONObject) :
            SetTwoFactorAuthResult(jsonResponse)

        data class Unknown(val jsonResponse: JSONObject) :
            SetTwoFactorAuthResult(jsonResponse)

        data class NeedTotp(
            val secretKey: String,
            val resultCode: String,
            val message: String,
            val jsonResponse: JSONObject,
            val phone: String,
            val capabilities: List<String>,
            val url: String
        ) : SetTwoFactorAuthResult(jsonResponse)

        /**
         * securityKeyChallenges may be null, while securityKeys is a non-null list that may be
         * empty.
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

        data class InvalidTotp(
            val resultCode: String,
            val message: String,
            val jsonResponse: JSONObject
        ) : SetTwoFactorAuthResult(jsonResponse)

        /**
         * Unlike in Success, message and resultCode here are nullable and default to null, so
         * callers must handle their absence.
         */
        data class KeyLimitExceeded(
            val securityKeyChallenges: SecurityKeyChallenges?,
            val securityKeys: List<SecurityKey>,
            val message: String? = null,
            val resultCode: String? = null,
            val jsonResponse: JSONObject
        ) : SetTwoFactorAuthResult(jsonResponse)

        data class NotEnrolled(
            val securityKeyChallenges: SecurityKeyChallenges?,
            val securityKeys: List<SecurityKey>,
            val message: String,
            val resultCode: String,
            val enrollUrl: String,
            val jsonResponse: JSONObject
        ) : SetTwoFactorAuthResult(jsonResponse)

        /**
         * This case and the next three have identical fields, so only the type tells them apart.
         */
        data class PinAccepted(
            val resultCode: String,
            val message: String,
            val jsonResponse: JSONObject
        ) : SetTwoFactorAuthResult(jsonResponse)

        data class NewPinRequired(
            val resultCode: String,
            val message: String,
            val jsonResponse: JSONObject
        ) : SetTwoFactorAuthResult(jsonResponse)

        data class NextCodeRequired(
            val resultCode: String,
            val message: String,
            val jsonResponse: JSONObject
        ) : SetTwoFactorAuthResult(jsonResponse)

        data class AccessDenied(
            val resultCode: String,
            val message: String,
            val jsonResponse: JSONObject
        ) : SetTwoFactorAuthResult(jsonResponse)
    }
}
