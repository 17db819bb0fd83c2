/*
 * Parses a WebAuthn-style registration options JSON object into one value object, filling in
 * defaults for absent fields. fromJson reads the sections in a fixed order through org.json
 * getters: get calls throw JSONException on a missing key, while opt calls fall back to defaults.
 * nullSafeOptJSONObject lets an absent nested object read as empty. The timeout constants drive
 * the final timeout choice. equals and hashCode keep the byte-array challenge comparable by value.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

import com.peldenia.android_apps.keeper.passkeyapi.CoseAlgorithm
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialDescriptor
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialRpEntity
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialUserEntity
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import com.peldenia.android_apps.keeper.utils.toStringSequence
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import org.json.JSONObject

data class KeeperPublicKeyCredentialCreationOptions(
    val rp: KeeperPublicKeyCredentialRpEntity,
    val user: KeeperPublicKeyCredentialUserEntity,
    val challenge: ByteArray,
    val pubKeyCredParams: List<KeeperPublicKeyCredentialParameters>,
    val timeout: Long,
    val excludeCredentials: List<KeeperPublicKeyCredentialDescriptor>,
    val authenticatorSelection: KeeperAuthenticatorSelectionCriteria,
    val attestation: String = "none",
    val extensions: KeeperAuthenticationExtensionsClientInputs,
) {
    // The challenge is compared by content, not by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeeperPublicKeyCredentialCreationOptions

        if (rp != other.rp) return false
        if (user != other.user) return false
        if (!challenge.contentEquals(other.challenge)) return false
        if (pubKeyCredParams != other.pubKeyCredParams) return false
        if (timeout != other.timeout) return false
        if (excludeCredentials != other.excludeCredentials) return false
        if (authenticatorSelection != other.authenticatorSelection) return false
        if (attestation != other.attestation) return false
        return extensions == other.extensions
    }

    override fun hashCode(): Int {
        var result = rp.hashCode()
        result = 31 * result + user.hashCode()
        // contentHashCode matches the contentEquals check in equals, so equal options always hash
        // alike even when their challenge arrays are separate instances.
        result = 31 * result + challenge.contentHashCode()
        result = 31 * result + pubKeyCredParams.hashCode()
        result = 31 * result + timeout.hashCode()
        result = 31 * result + excludeCredentials.hashCode()
        result = 31 * result + authenticatorSelection.hashCode()
        result = 31 * result + attestation.hashCode()
        result = 31 * result + extensions.hashCode()
        return result
    }

    companion object {
        fun fromJson(challengeJson: JSONObject): KeeperPublicKeyCredentialCreationOptions {
            // A missing challenge throws here, so nothing else is parsed.
            val challenge = base64Decode(challengeJson.getString("challenge"))
            // An absent rp object leaves both id and name as empty strings.
            val rpJson = challengeJson.nullSafeOptJSONObject("rp")
            val rp = KeeperPublicKeyCredentialRpEntity(
                id = rpJson.optString("id"),
                name = rpJson.optString("name")
            )

            // Unlike rp, the user fields use getString, so a missing id, displayName or name
            // aborts the parse.
            val userJson = challengeJson.nullSafeOptJSONObject("user")
            val user = KeeperPublicKeyCredentialUserEntity(
                id = base64Decode(userJson.getString("id")),
                displayName = userJson.getString("displayName"),
                name = userJson.getString("name")
            )
            // This checks the decoded byte length, not the text length. For example, a 65-byte id
            // fails with IllegalArgumentException.
            require(user.id.size in 1..64) { "options.user.id must be between 1 and 64 bytes (inclusive)" }

            val pubKeyCredParams = mutableListOf<KeeperPublicKeyCredentialParameters>()
            val pubKeyArray = challengeJson.optJSONArray("pubKeyCredParams")
            // A missing or empty list falls back to ES256 then RS256, in that order. A non-empty
            // list whose algorithms are all unknown to CoseAlgorithm.fromId instead ends up empty.
            if (pubKeyArray == null || pubKeyArray.length() == 0) {
                pubKeyCredParams.add(
                    KeeperPublicKeyCredentialParameters(
                        type = "public-key",
                        alg = CoseAlgorithm.ES256
                    )
                )
                pubKeyCredParams.add(
                    KeeperPublicKeyCredentialParameters(
                        type = "public-key",
                        alg = CoseAlgorithm.RS256
                    )
                )
            } else {
                pubKeyArray.toJSONObjectSequence().forEach { paramsJson ->
                    val type = paramsJson.getString("type")
                    // The type and alg keys are required in each entry, and a missing one throws.
                    val alg = paramsJson.getLong("alg")
                    // Unsupported algorithms are skipped.
                    CoseAlgorithm.fromId(alg)?.let {
                        pubKeyCredParams.add(KeeperPublicKeyCredentialParameters(type, it))
                    }
                }
            }

            val excludeCredentials = mutableListOf<KeeperPublicKeyCredentialDescriptor>()
            if (challengeJson.has("excludeCredentials")) {
                val excludeCredentialsJson = challengeJson.getJSONArray("excludeCredentials")
                // Entries are taken as strings and parsed as JSON on their own.
                excludeCredentialsJson.toStringSequence().forEach { credentialStr ->
                    val credentialJson = runCatching { JSONObject(credentialStr) }.getOrDefault(JSONObject())
                    val transports = credentialJson.optJSONArray("transports")?.toStringSequence()?.toList().orEmpty()
                    excludeCredentials.add(
                        KeeperPublicKeyCredentialDescriptor(
                            type = credentialJson.optString("type"),
                            id = base64Decode(credentialJson.optString("id")),
                            transports = transports,
                        )
                    )
                }
            }

            val authenticatorSelectionJson = challengeJson.nullSafeOptJSONObject("authenticatorSelection")
            // An absent authenticatorAttachment or residentKey gives an empty string.
            // requireResidentKey defaults to false, and userVerification defaults to preferred,
            // which feeds the timeout choice below.
            val authenticatorSelection = KeeperAuthenticatorSelectionCriteria(
                authenticatorAttachment = authenticatorSelectionJson.optString("authenticatorAttachment"),
                requireResidentKey = authenticatorSelectionJson.optBoolean("requireResidentKey", false),
                residentKey = authenticatorSelectionJson.optString("residentKey"),
                userVerification = authenticatorSelectionJson.optString("userVerification", "preferred"),
            )

            // This default matches the constructor's default for attestation.
            val attestation = challengeJson.optString("attestation", "none")

            val extensionsMap = mutableMapOf<String, String>()
            val extensionsJson = challengeJson.nullSafeOptJSONObject("extensions")
            // Each value is flattened with optString, so a nested object or number is kept as its
            // text form.
            extensionsJson.keys().forEach { key ->
                extensionsMap[key] = extensionsJson.optString(key)
            }

            // A given timeout is raised to at least one minute, so 30000 becomes 60000. A
            // non-numeric value reads as 0 and also becomes 60000. With no timeout, a discouraged
            // userVerification gives 120000, and anything else gives 300000.
            val timeout = if (challengeJson.has("timeout")) {
                challengeJson.optLong("timeout").coerceAtLeast(MinTimeoutMillis)
            } else if (authenticatorSelection.userVerification == "discouraged") {
                UserVerificationDiscouragedDefaultTimeoutMillis
            } else {
                UserVerificationRequiredOrPreferredDefaultTimeoutMillis
            }

            return KeeperPublicKeyCredentialCreationOptions(
                rp = rp,
                user = user,
                challenge = challenge,
                pubKeyCredParams = pubKeyCredParams,
                timeout = timeout,
                excludeCredentials = excludeCredentials,
                authenticatorSelection = authenticatorSelection,
                attestation = attestation,
                extensions = KeeperAuthenticationExtensionsClientInputs(extensionsMap)
            )
        }

        /**
         * optJSONObject returns null for a missing key or a non-object value. This helper turns
         * both cases into an empty object, so later opt calls return their defaults.
         */
        private fun JSONObject.nullSafeOptJSONObject(name: String): JSONObject {
            return optJSONObject(name) ?: JSONObject()
        }

        /**
         * All three values are in milliseconds: one minute, five minutes and two minutes.
         */
        private const val MinTimeoutMillis = 60_000L
        const val UserVerificationRequiredOrPreferredDefaultTimeoutMillis = 5 * 60_000L
        const val UserVerificationDiscouragedDefaultTimeoutMillis = 2 * 60_000L
    }
}
