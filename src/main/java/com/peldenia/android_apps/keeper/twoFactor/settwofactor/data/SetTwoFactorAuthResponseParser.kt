/*
 * Maps the reply to a two-factor authentication request onto a SetTwoFactorAuthResult subtype.
 * parse first extracts every field the subtypes might need, including nested security-key
 * challenges, key records, backup codes and capability lists. It then picks the subtype from the
 * result field and, for "fail" replies, from result_code. Missing strings become empty strings and
 * missing arrays empty lists, so the challenges are the only value that can be null. Any result or
 * code the parser does not recognise becomes Unknown with the raw JSON.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.data

import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.common.util.toJSONObjectSequence
import com.peldenia.android_apps.keeper.common.util.toStringSequence
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SecurityKey
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SecurityKeyChallenges
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult
import org.json.JSONArray
import org.json.JSONObject

class SetTwoFactorAuthResponseParser {

    fun parse(apiResponse: ApiResponse): SetTwoFactorAuthResult {
        val jsonResponse: JSONObject = apiResponse.response
        val result = jsonResponse.optString(result)
        val deviceToken = jsonResponse.optString(device_token)
        val dtScope = jsonResponse.optString(dt_scope)
        // Every field is extracted before branching, so the challenge parsing runs for every
        // reply, and an exception it throws ends parse whatever the result is.
        val u2fChallenges = u2fChallenges(jsonResponse)
        val resultCode = jsonResponse.optString(result_code)
        val message = jsonResponse.optString(message)
        val securityKeys: List<SecurityKey> = securityKeys(jsonResponse.optJSONArray(security_keys))
        val backupCodes = backupCodes(jsonResponse.optJSONArray(backup_codes))
        val secretKey = jsonResponse.optString(secret_key)
        val phone = jsonResponse.optString(phone)
        val capabilities = duoCapabilities(jsonResponse.optJSONArray(capabilities))
        val url = jsonResponse.optString(url)
        val enrollUrl = jsonResponse.optString(enroll_url)

        // Success is chosen from result alone; result_code only selects a subtype when result is
        // "fail". For example, result "fail" with result_code "need_totp" yields NeedTotp carrying
        // secret_key, phone, capabilities and url.
        return when (result) {
            success -> SetTwoFactorAuthResult.Success(
                securityKeyChallenges = u2fChallenges,
                securityKeys = securityKeys,
                message = message,
                resultCode = resultCode,
                deviceToken = deviceToken,
                dtScope = dtScope,
                backupCodes = backupCodes,
                jsonResponse = jsonResponse
            )

            fail -> {
                // Codes are matched case-sensitively and differ in case among themselves, such as
                // NEW_PIN_REQUIRED versus need_totp, so a code in another case falls through to
                // Unknown.
                when (resultCode) {
                    new_pin_required -> SetTwoFactorAuthResult.NewPinRequired(
                        resultCode,
                        message,
                        jsonResponse
                    )

                    pin_accepted -> SetTwoFactorAuthResult.PinAccepted(
                        resultCode,
                        message,
                        jsonResponse
                    )

                    need_totp -> SetTwoFactorAuthResult.NeedTotp(
                        secretKey,
                        resultCode,
                        message,
                        jsonResponse,
                        phone,
                        capabilities,
                        url
                    )

                    not_enrolled -> SetTwoFactorAuthResult.NotEnrolled(
                        u2fChallenges,
                        securityKeys,
                        message,
                        resultCode,
                        enrollUrl,
                        jsonResponse
                    )

                    next_code_required -> SetTwoFactorAuthResult.NextCodeRequired(
                        resultCode,
                        message,
                        jsonResponse
                    )

                    // Neither of these subtypes takes the code or message; those values stay
                    // reachable only through the raw JSON.
                    invalid_request -> SetTwoFactorAuthResult.InvalidRequest(jsonResponse)

                    not_online -> SetTwoFactorAuthResult.NoNetworkConnection(jsonResponse)

                    keyLimitExceeded -> SetTwoFactorAuthResult.KeyLimitExceeded(
                        u2fChallenges,
                        securityKeys,
                        message,
                        resultCode,
                        jsonResponse
                    )

                    invalid_totp -> SetTwoFactorAuthResult.InvalidTotp(
                        resultCode,
                        message,
                        jsonResponse
                    )

                    // Both spellings of access denied are accepted and lead to the same subtype.
                    access_denied, access_denied_uppercase -> SetTwoFactorAuthResult.AccessDenied(
                        resultCode,
                        message,
                        jsonResponse
                    )

                    else -> SetTwoFactorAuthResult.Unknown(jsonResponse)
                }
            }

            else -> SetTwoFactorAuthResult.Unknown(jsonResponse)
        }
    }

    /**
     * Elements come from toStringSequence in array order; an absent or non-array backup_codes
     * field gives an empty list.
     */
    private fun backupCodes(jsonArray: JSONArray?): List<String> {
        return jsonArray?.toStringSequence()?.toList()
            ?: emptyList()
    }

    /**
     * Each element of security_keys becomes one SecurityKey; absent or non-array input gives an
     * empty list.
     */
    private fun securityKeys(jsonArray: JSONArray?): List<SecurityKey> {
        return jsonArray?.toJSONObjectSequence()
            ?.map { it.toSecurityKey() }
            ?.toList()
            ?: emptyList()
    }

    // The challenges arrive as a JSON string nested inside the response
    private fun u2fChallenges(jsonObject: JSONObject?): SecurityKeyChallenges? {
        // Requires the value to be a string holding a JSON object: a non-string value makes the
        // cast throw, and malformed text makes the JSONObject constructor throw JSONException. A
        // reply without the key gives null, and a reply with it never gives null, because the
        // nested parser returns null only for null input.
        return if (jsonObject?.has(u2f_challenges) == true) {
            val challengesJsonString = jsonObject.opt(u2f_challenges) as String
            val challengesJson = JSONObject(challengesJsonString)
            SecurityKeyChallengesParser().securityKeyChallenges(challengesJson)
        } else {
            null
        }
    }

    /**
     * optBoolean and optLong fall back to false and 0, so a key record missing valid or date_added
     * reads as not valid and dated 0.
     */
    private fun JSONObject.toSecurityKey(): SecurityKey = SecurityKey(
        valid = optBoolean(valid),
        dateAdded = optLong(date_added),
        deviceName = optString(device_name),
        deviceId = optString(device_id)
    )

    /**
     * Same conversion as backupCodes, applied to the capabilities array that NeedTotp receives.
     */
    private fun duoCapabilities(jsonArray: JSONArray?): List<String> {
        return jsonArray?.toStringSequence()?.toList()
            ?: emptyList()
    }

    companion object {
        private const val result = "result"
        private const val device_token = "device_token"
        private const val dt_scope = "dt_scope"
        private const val security_keys = "security_keys"
        private const val u2f_challenges = "u2f_challenges"
        private const val result_code = "result_code"
        private const val secret_key = "secret_key"
        private const val enroll_url = "enroll_url"
        private const val capabilities = "capabilities"
        private const val phone = "phone"
        private const val url = "url"
        private const val message = "message"
        private const val backup_codes = "backup_codes"

        private const val date_added = "date_added"
        private const val device_id = "device_id"
        private const val device_name = "device_name"
        private const val valid = "valid"

        private const val success = "success"
        private const val fail = "fail"
        private const val not_enrolled = "not_enrolled"
        private const val need_totp = "need_totp"
        private const val new_pin_required = "NEW_PIN_REQUIRED"
        private const val pin_accepted = "PIN_ACCEPTED"
        private const val access_denied = "access_denied"
        private const val access_denied_uppercase = "ACCESS_DENIED"
        /**
         * Unlike the other codes, this one contains a space and a capital letter, and the
         * result_code text must match it exactly.
         */
        private const val invalid_request = "Invalid request"
        private const val invalid_totp = "invalid_totp"
        private const val not_online = "not_online"
        private const val next_code_required = "NEXT_CODE_REQUIRED"
        private const val keyLimitExceeded = "key_limit_exceeded"
    }
}
