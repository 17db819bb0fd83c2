/*
 * Turns a security-key challenges JSON object into a SecurityKeyChallenges value holding a list of
 * authenticate requests and a list of register requests. Each list is read from its own array, and
 * each array element becomes one request by reading string fields by key. Missing pieces do not
 * throw here: a null object gives null, a missing array gives an empty list, and a missing field
 * gives optString's default.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.settwofactorauth

import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.AuthenticateRequest
import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.RegisterRequest
import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SecurityKeyChallenges
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence

import org.json.JSONArray
import org.json.JSONObject

class SecurityKeyChallengesParser {

    fun securityKeyChallenges(challengesJson: JSONObject?): SecurityKeyChallenges? {
        return if (challengesJson == null) {
            null
        } else SecurityKeyChallenges(
            authenticateRequests = authenticateRequests(challengesJson.optJSONArray(authenticateRequests)),
            registerRequests = registerRequests(challengesJson.optJSONArray(registerRequests))
        )
    }

    private fun authenticateRequests(jsonArray: JSONArray?): List<AuthenticateRequest> {
        if (jsonArray == null) {
            return emptyList()
        }
        return jsonArray.toJSONObjectSequence()
            .map { it.toAuthenticationRequest() }.toList()
    }

    private fun registerRequests(jsonArray: JSONArray?): List<RegisterRequest> {
        if (jsonArray == null) {
            return emptyList()
        }
        return jsonArray.toJSONObjectSequence()
            .map { it.toRegisterRequest() }.toList()
    }

    private fun JSONObject.toAuthenticationRequest(): AuthenticateRequest {
        val challengeValue = optString(challenge)
        val appIdValue = optString(appId)
        val keyHandleValue = optString(keyHandle)
        val versionValue = optString(version)

        return AuthenticateRequest(challengeValue, appIdValue, keyHandleValue, versionValue)
    }

    private fun JSONObject.toRegisterRequest(): RegisterRequest {
        val challengeValue = optString(challenge)
        val appIdValue = optString(appId)
        val versionValue = optString(version)
        val attestationValue = optString(attestation)

        // Arguments are positional, with attestation before version, so they must match the
        // RegisterRequest constructor's order rather than the order the fields are read in.
        return RegisterRequest(challengeValue, appIdValue, attestationValue, versionValue)
    }

    /**
     * These are the JSON key names. The last two name the arrays, and the rest name fields within
     * each array element.
     */
    companion object {
        private const val challenge = "challenge"
        private const val attestation = "attestation"
        private const val appId = "appId"
        private const val keyHandle = "keyHandle"
        private const val version = "version"
        private const val authenticateRequests = "authenticateRequests"
        private const val registerRequests = "registerRequests"
    }
}
