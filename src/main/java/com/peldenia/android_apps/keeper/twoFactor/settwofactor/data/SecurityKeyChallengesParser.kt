/*
 * Converts the security-key challenge object of a two-factor reply into SecurityKeyChallenges,
 * which holds lists of authenticate and register requests. Each list comes from a JSON array
 * mapped entry by entry through a private extension. An absent or non-array field gives an empty
 * list rather than null, so only a null input object yields null.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.data

import com.peldenia.android_apps.keeper.common.util.toJSONObjectSequence
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.AuthenticateRequest
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.RegisterRequest
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SecurityKeyChallenges
import org.json.JSONArray
import org.json.JSONObject

class SecurityKeyChallengesParser {

    fun securityKeyChallenges(challengesJson: JSONObject?): SecurityKeyChallenges? {
        return challengesJson?.let {
            SecurityKeyChallenges(
                authenticateRequests = authenticateRequests(challengesJson.optJSONArray(authenticateRequests)),
                registerRequests = registerRequests(challengesJson.optJSONArray(registerRequests))
            )
        }
    }

    /**
     * Each element from toJSONObjectSequence becomes one AuthenticateRequest, keeping sequence
     * order; a null array gives an empty list.
     */
    private fun authenticateRequests(jsonObject: JSONArray?): List<AuthenticateRequest> {
        return jsonObject?.toJSONObjectSequence()
            ?.map { it.toAuthenticationRequest() }
            ?.toList()
            ?: emptyList()
    }

    private fun registerRequests(jsonObject: JSONArray?): List<RegisterRequest> {
        return jsonObject?.toJSONObjectSequence()
            ?.map { it.toRegisterRequest() }
            ?.toList()
            ?: emptyList()
    }

    /**
     * Every field is read with optString, so a missing key becomes an empty string rather than an
     * error; register requests carry attestation where authenticate requests carry keyHandle.
     */
    private fun JSONObject.toAuthenticationRequest(): AuthenticateRequest = AuthenticateRequest(
        challenge = optString(challenge),
        appId = optString(appId),
        keyHandle = optString(keyHandle),
        version = optString(version)
    )

    private fun JSONObject.toRegisterRequest(): RegisterRequest = RegisterRequest(
        challenge = optString(challenge),
        appId = optString(appId),
        version = optString(version),
        attestation = optString(attestation)
    )

    companion object {
        private const val authenticateRequests = "authenticateRequests"
        private const val registerRequests = "registerRequests"
        private const val challenge = "challenge"
        private const val appId = "appId"
        private const val keyHandle = "keyHandle"
        private const val version = "version"
        private const val attestation = "attestation"
    }
}
