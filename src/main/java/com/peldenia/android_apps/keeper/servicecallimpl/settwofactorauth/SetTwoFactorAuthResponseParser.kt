/*
 * Turns the JSON body of a two-factor API response into one SetTwoFactorAuthResult variant. parse
 * reads every field up front with the opt accessors, so a missing key gives an empty string, an
 * empty list or null rather than an exception. It then branches first on the result field and,
 * when that is fail, on result_code. Private extensions convert the security key, backup code and
 * capability arrays and the string-encoded challenge document. The companion constants hold the
 * key names and the code values that are compared against.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.settwofactorauth

import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SecurityKey
import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SecurityKeyChallenges
import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SetTwoFactorAuthApi
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import com.peldenia.android_apps.keeper.utils.toStringSequence
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

class SetTwoFactorAuthResponseParser @Inject constructor() {

    /**
     * Every field is extracted before branching, so a malformed u2f_challenges value throws out of
     * parse even when the result is fail with a code whose variant never uses the challenges.
     */
    fun parse(apiResponse: ApiResponse): SetTwoFactorAuthApi.SetTwoFactorAuthResult {
        val responseJson = apiResponse.response

        val result = responseJson.optString(result)
        val deviceToken = responseJson.optString(device_token)
        val dtScope = responseJson.optString(dt_scope)
        val u2fChallenges = responseJson.u2fChallenges()
        // Although named errorCode, this comes from result_code. It is read for every result, and
        // Success also receives it as resultCode.
        val errorCode = responseJson.optString(result_code)
        val message = responseJson.optString(message)
        val securityKeys = responseJson.optJSONArray(security_keys).securityKeys()
        val backupCodes = responseJson.optJSONArray(backup_codes).backupCodes()
        val secretKey = responseJson.optString(secret_key)
        val phone = responseJson.optString(phone)
        val duoCapabilities = responseJson.optJSONArray(capabilities).duoCapabilities()
        val url = responseJson.optString(url)
        val enrollUrl = responseJson.optString(enroll_url)

        // All comparisons are exact string matches. For example, a result of "success" gives
        // Success, while "Success" or a missing result (which optString turns into an empty
        // string) falls through to Unknown.
        when {

            result == success -> {
                return SetTwoFactorAuthApi.SetTwoFactorAuthResult.Success(
                    securityKeyChallenges = u2fChallenges,
                    securityKeys = securityKeys,
                    message = message,
                    resultCode = errorCode,
                    deviceToken = deviceToken,
                    dtScope = dtScope,
                    backupCodes = backupCodes,
                    jsonResponse = responseJson
                )
            }

            result == fail -> {
                // Only the access-denied code is accepted in two spellings. Every other code must
                // match its constant's case exactly, so "pin_accepted" in lower case would give
                // Unknown.
                when (errorCode) {

                    access_denied, access_denied_uppercase -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.AccessDenied(
                            resultCode = errorCode,
                            message = message,
                            jsonResponse = responseJson
                        )
                    }

                    pin_accepted -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.PinAccepted(
                            resultCode = errorCode,
                            message = message,
                            jsonResponse = responseJson
                        )
                    }

                    new_pin_required -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.NewPinRequired(
                            resultCode = errorCode,
                            message = message,
                            jsonResponse = responseJson
                        )
                    }

                    next_code_required -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.NextCodeRequired(
                            resultCode = errorCode,
                            message = message,
                            jsonResponse = responseJson
                        )
                    }

                    invalid_totp -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.InvalidTotp(
                            resultCode = errorCode,
                            message = message,
                            jsonResponse = responseJson
                        )
                    }

                    // Like Success, this variant carries the challenges and the key list;
                    // enrollUrl is read only for this variant.
                    not_enrolled -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.NotEnrolled(
                            securityKeyChallenges = u2fChallenges,
                            securityKeys = securityKeys,
                            message = message,
                            resultCode = errorCode,
                            enrollUrl = enrollUrl,
                            jsonResponse = responseJson
                        )
                    }

                    // Carries the same challenge and key data as NotEnrolled, but with no enroll
                    // URL.
                    key_limit_exceeded -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.KeyLimitExceeded(
                            securityKeyChallenges = u2fChallenges,
                            securityKeys = securityKeys,
                            message = message,
                            resultCode = errorCode,
                            jsonResponse = responseJson
                        )
                    }

                    // The constant matched here is the text "Invalid request", with a capital
                    // letter and a space rather than an underscore.
                    invalid_request -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.InvalidRequest(
                            jsonResponse = responseJson
                        )
                    }

                    "not_online" -> {
                        // This code is matched against an inline literal rather than a companion
                        // constant.
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.NoNetworkConnection(
                            jsonResponse = responseJson
                        )
                    }

                    // NeedTotp is the only variant that carries secretKey, phone, capabilities and
                    // url. Each of these is empty when its key is absent.
                    need_totp -> {
                        return SetTwoFactorAuthApi.SetTwoFactorAuthResult.NeedTotp(
                            secretKey = secretKey,
                            resultCode = errorCode,
                            message = message,
                            jsonResponse = responseJson,
                            phone = phone,
                            capabilities = duoCapabilities,
                            url = url
                        )
                    }

                    else -> return SetTwoFactorAuthApi.SetTwoFactorAuthResult.Unknown(responseJson)
                }
            }

            else -> return SetTwoFactorAuthApi.SetTwoFactorAuthResult.Unknown(responseJson)
        }
    }

    /**
     * A missing array gives an empty list. Otherwise each element is read as an object and mapped
     * through toSecurityKey, keeping the array's order.
     */
    private fun JSONArray?.securityKeys(): List<SecurityKey> {
        if (this == null) return emptyList()
        return this.toJSONObjectSequence().map { it.toSecurityKey() }.toList()
    }

    /**
     * Reads the string elements in order. It works the same way as duoCapabilities and differs
     * only in which key supplies the array.
     */
    private fun JSONArray?.backupCodes(): List<String> {
        if (this == null) return emptyList()
        return this.toStringSequence().toList()
    }

    /**
     * Gives an empty list when the capabilities key is absent or does not hold an array.
     */
    private fun JSONArray?.duoCapabilities(): List<String> {
        if (this == null) return emptyList()
        return this.toStringSequence().toList()
    }

    /**
     * Absent fields fall back to the opt defaults: valid becomes false, date_added becomes 0, and
     * the device name and id become empty strings. The arguments are positional, so their order
     * must match SecurityKey's constructor parameters.
     */
    private fun JSONObject.toSecurityKey(): SecurityKey {
        return SecurityKey(
            this.optBoolean(valid),
            this.optLong(date_added),
            this.optString(device_name),
            this.optString(device_id)
        )
    }

    /**
     * Returns null when the key is absent, which lets Success and the other variants carry no
     * challenges.
     */
    private fun JSONObject?.u2fChallenges(): SecurityKeyChallenges? {
        if (this == null) return null
        if (this.has(u2f_challenges).not()) return null
        // The challenges arrive as a JSON document encoded in a string field
        val json = this.opt(u2f_challenges) as String
        // A new SecurityKeyChallengesParser is created on each call and given the decoded object.
        return SecurityKeyChallengesParser().securityKeyChallenges(JSONObject(json))
    }

    /**
     * Several constants share names with locals in parse, so later uses there of result, message,
     * phone or url refer to the parsed values rather than the key names.
     */
    companion object {
        private const val result = "result"
        private const val device_token = "device_token"
        private const val dt_scope = "dt_scope"
        private const val u2f_challenges = "u2f_challenges"
        private const val result_code = "result_code"
        private const val message = "message"
        private const val security_keys = "security_keys"
        private const val backup_codes = "backup_codes"
        private const val secret_key = "secret_key"
        private const val phone = "phone"
        private const val capabilities = "capabilities"
        private const val url = "url"
        private const val valid = "valid"
        private const val device_name = "device_name"
        private const val device_id = "device_id"
        private const val date_added = "date_added"
        private const val enroll_url = "enroll_url"

        /**
         * Only these two result values lead to anything other than Unknown.
         */
        private const val success = "success"
        private const val fail = "fail"

        /**
         * These values are compared with result_code only after result has matched fail.
         */
        private const val access_denied = "access_denied"
        private const val access_denied_uppercase = "ACCESS_DENIED"
        private const val pin_accepted = "PIN_ACCEPTED"
        private const val new_pin_required = "NEW_PIN_REQUIRED"
        private const val next_code_required = "NEXT_CODE_REQUIRED"
        private const val invalid_totp = "invalid_totp"
        private const val not_enrolled = "not_enrolled"
        private const val key_limit_exceeded = "key_limit_exceeded"
        private const val invalid_request = "Invalid request"
        private const val need_totp = "need_totp"
    }

}
