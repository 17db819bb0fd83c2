/*
 * Parses the creation request JSON into an options value that is compared, hashed and printed by
 * content. fromJson reads each section in turn and fills in defaults for missing parts. Absent rp,
 * authenticatorSelection and extensions objects become empty objects, and an absent or empty
 * pubKeyCredParams becomes a default algorithm list. The timeout is chosen last because it can
 * depend on the parsed userVerification. A missing required string makes getString throw, while a
 * user id outside 1 to 64 bytes yields null after logging.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence as asJsonObjectSequence
import com.peldenia.android_apps.keeper.utils.toStringSequence as asStringSequence
import com.peldenia.android_apps.keeper.utils.extensions.decodeBase64ToByteArray
import logging.ErrorLogger2
import org.json.JSONObject

/**
 * Represents the PublicKeyCredentialCreationOptions dictionary used
 * as input to the navigator.credentials.create() method.
 */
data class KeeperPublicKeyCredentialCreationOptions(
    // Relaying Party originating the request
    val rp: KeeperPublicKeyCredentialRpEntity,

    // Relaying Party user the credential is created for
    val user: KeeperPublicKeyCredentialUserEntity,

    // Raw challenge bytes decoded from the base64 encoding sent in
    // the request.
    val challenge: ByteArray,

    // Which credential types Relaying Party accepts and in which order
    val pubKeyCredParams: List<KeeperPublicKeyCredentialParameters>,

    // How long the user can take to respond to the prompt dialog
    val timeout: Long,

    // Credentials to declare as excluded for this request. Relaying
    // Party uses this to inform the client that it should not create
    // a new credential.
    val excludeCredentials: List<KeeperPublicKeyCredentialDescriptor>,

    // Criteria the Relaying Party sets for the authenticator
    val authenticatorSelection: KeeperAuthenticatorSelectionCriteria,

    // How relaying party prefers attestation delivered
    // Defaults to "none" if not specified
    val attestation: String,

    // Extensions requested by the Relaying Party to the WebAuthn client
    val extensions: KeeperAuthenticationExtensionsClientInputs
) {
    companion object {
        /**
         * Returns null only when the user id size check fails. A missing challenge, user id, name
         * or displayName makes getString throw JSONException, and a present but non-array
         * excludeCredentials makes getJSONArray throw.
         */
        fun fromJson(challengeJson: JSONObject): KeeperPublicKeyCredentialCreationOptions? {
            val challenge = challengeJson.getString("challenge").decodeBase64ToByteArray()

            // A missing rp gives an empty object, so id and name become empty strings.
            val rp = challengeJson.optJsonObject("rp")
            val rpEntity = KeeperPublicKeyCredentialRpEntity(
                id = rp.optString("id"),
                name = rp.optString("name")
            )

            // Unlike rp, the user fields are read with getString, so an absent user object ends in
            // a thrown JSONException at the id read rather than in empty values.
            val user = challengeJson.optJsonObject("user")
            val userEntity = KeeperPublicKeyCredentialUserEntity(
                id = user.getString("id").decodeBase64ToByteArray(),
                name = user.getString("name"),
                displayName = user.getString("displayName")
            )

            // User id must be between 1 and 64 bytes
            if (userEntity.id.isEmpty() || userEntity.id.size > 64) {
                // Example: a 65-byte id fails here, while a 1-byte or 64-byte id passes.
                ErrorLogger2.logError("options.user.id must be between 1 and 64 bytes (inclusive)")
                return null
            }

            val pubKeyCredParams = mutableListOf<KeeperPublicKeyCredentialParameters>()
            // An absent or zero-length array falls back to ES256 then RS256, in that order of
            // preference.
            challengeJson.optJSONArray("pubKeyCredParams").let { jsonArray ->
                if (jsonArray == null || jsonArray.length() == 0) {
                    pubKeyCredParams.add(KeeperPublicKeyCredentialParameters(type = "public-key", alg = CoseAlgorithm.ES256))
                    pubKeyCredParams.add(KeeperPublicKeyCredentialParameters(type = "public-key", alg = CoseAlgorithm.RS256))
                } else {
                    jsonArray.asJsonObjectSequence().toList().forEach { jsonObject ->
                        val type = jsonObject.getString("type")
                        // Entries whose alg id CoseAlgorithm.fromId does not map are dropped, so
                        // an input listing only unknown ids yields an empty list rather than the
                        // defaults. The type is still required through getString.
                        CoseAlgorithm.fromId(jsonObject.getLong("alg"))?.let { algorithm ->
                            pubKeyCredParams.add(KeeperPublicKeyCredentialParameters(type = type, alg = algorithm))
                        }
                    }
                }
            }

            val excludeCredentials = mutableListOf<KeeperPublicKeyCredentialDescriptor>()
            if (challengeJson.has("excludeCredentials")) {
                // Each entry is read as a string and parsed as JSON on its own. An entry that
                // fails to parse becomes an empty object and still adds a descriptor, with an
                // empty type and no transports.
                challengeJson.getJSONArray("excludeCredentials").asStringSequence().toList().forEach { jsonString ->
                    val credentialJson = runCatching {
                        JSONObject(jsonString)
                    }.getOrElse {
                        JSONObject()
                    }
                    // Missing transports become an empty list rather than null.
                    val transportsStrings = credentialJson.optJSONArray("transports").let { jsonArray ->
                        if (jsonArray == null) {
                            emptyList<String>()
                        } else {
                            jsonArray.asStringSequence().toList()
                        }
                    }
                    excludeCredentials.add(
                        KeeperPublicKeyCredentialDescriptor(
                            type = credentialJson.optString("type"),
                            id = credentialJson.optString("id").decodeBase64ToByteArray(),
                            transports = transportsStrings
                        )
                    )
                }
            }

            val authenticatorSelection = challengeJson.optJsonObject("authenticatorSelection")
            // With no authenticatorSelection, every string field is empty and requireResidentKey
            // is false.
            val authenticatorSelectionCriteria = KeeperAuthenticatorSelectionCriteria(
                authenticatorAttachment = authenticatorSelection.optString("authenticatorAttachment"),
                residentKey = authenticatorSelection.optString("residentKey"),
                requireResidentKey = authenticatorSelection.optBoolean("requireResidentKey", false),
                userVerification = authenticatorSelection.optString("userVerification")
            )

            val attestation = challengeJson.optString("attestation", "none")

            val clientExtensions = mutableMapOf<String, String>()
            // Every value is taken through optString, so a non-string value is stored in its
            // string form; for example {"credProps":true} gives credProps -> "true".
            challengeJson.optJsonObject("extensions").let { extensionsJson ->
                val keys = extensionsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = extensionsJson.optString(key)
                    clientExtensions[key] = value
                }
            }

            // An explicit timeout wins but is raised to at least 60000: 30000 becomes 60000 and
            // 90000 stays. A non-numeric value reads as 0 and also becomes 60000. Without a
            // timeout, discouraged verification gives 120000, and anything else, including an
            // empty value, gives 300000.
            val timeout = when {
                challengeJson.has("timeout") -> {
                    challengeJson.optLong("timeout").coerceAtLeast(60_000L)
                }

                authenticatorSelectionCriteria.userVerification == "discouraged" -> {
                    120_000L
                }

                else -> {
                    300_000L
                }
            }

            return KeeperPublicKeyCredentialCreationOptions(
                rp = rpEntity,
                user = userEntity,
                challenge = challenge,
                pubKeyCredParams = pubKeyCredParams,
                timeout = timeout,
                excludeCredentials = excludeCredentials,
                authenticatorSelection = authenticatorSelectionCriteria,
                attestation = attestation,
                extensions = KeeperAuthenticationExtensionsClientInputs(clientExtensions)
            )
        }

        /**
         * Lets absent or non-object members read as an empty object instead of null, so callers
         * can use opt getters on the result without null checks.
         */
        private fun JSONObject.optJsonObject(name: String): JSONObject {
            return this.optJSONObject(name) ?: JSONObject()
        }
    }

    /**
     * Written by hand because the generated data-class equals would compare challenge by
     * reference. Here the array is compared by content and the other fields with their own equals.
     */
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

    /**
     * Matches equals: challenge contributes its content hash, so two instances holding equal bytes
     * in separate arrays hash the same.
     */
    override fun hashCode(): Int {
        var result = rp.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + challenge.contentHashCode()
        result = 31 * result + pubKeyCredParams.hashCode()
        result = 31 * result + timeout.hashCode()
        result = 31 * result + excludeCredentials.hashCode()
        result = 31 * result + authenticatorSelection.hashCode()
        result = 31 * result + attestation.hashCode()
        result = 31 * result + extensions.hashCode()
        return result
    }

    /**
     * Prints challenge as its byte values rather than the array's identity string.
     */
    override fun toString(): String {
        return "KeeperPublicKeyCredentialCreationOptions(" +
                "rp=$rp, " +
                "user=$user, " +
                "challenge=${challenge.contentToString()}, " +
                "pubKeyCredParams=$pubKeyCredParams, " +
                "timeout=$timeout, " +
                "excludeCredentials=$excludeCredentials, " +
                "authenticatorSelection=$authenticatorSelection, " +
                "attestation=$attestation, " +
                "extensions=$extensions)"
    }
}
