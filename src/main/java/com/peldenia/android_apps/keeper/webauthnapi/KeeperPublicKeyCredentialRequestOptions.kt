/*
 * Builds the options for a credential lookup from JSON text or from an already parsed object.
 * fromJsonString turns a parse failure into null and otherwise hands on to fromJsonObject.
 * fromJsonObject never returns null and reads every member with opt methods, so missing members
 * become empty strings, defaults or empty collections. Unlike the creation options, the challenge
 * stays as the received string instead of being decoded to bytes.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence as asJsonObjectSequence
import com.peldenia.android_apps.keeper.utils.toStringSequence as asStringSequence
import com.peldenia.android_apps.keeper.utils.extensions.decodeBase64ToByteArray
import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents the PublicKeyCredentialRequestOptions dictionary used
 * as input to the navigator.credentials.get() method.
 */
data class KeeperPublicKeyCredentialRequestOptions(
    val rpId: String,
    val challenge: String,
    val allowCredentials: List<KeeperPublicKeyCredentialDescriptor>,
    val timeout: Long,
    val userVerification: KeeperUserVerificationRequirement,
    val extensions: KeeperAuthenticationExtensionsClientInputs
) {

    companion object {
        /**
         * Any exception from the JSONObject constructor, such as malformed text, yields null.
         */
        fun fromJsonString(jsonStr: String): KeeperPublicKeyCredentialRequestOptions? {
            val jsonObj = try {
                JSONObject(jsonStr)
            } catch (e: Exception) {
                null
            } ?: return null

            return fromJsonObject(jsonObj = jsonObj)
        }

        fun fromJsonObject(jsonObj: JSONObject): KeeperPublicKeyCredentialRequestOptions {
            val rpId = jsonObj.optString("rpId")

            val challenge = jsonObj.optString("challenge")

            // The default is 180000. Any value is raised to at least 60000, so 5000 becomes 60000.
            val timeout = jsonObj.optLong("timeout", 180_000L)
                .coerceAtLeast(60_000L)

            // An empty or unrecognized value falls back to PREFERRED.
            val userVerification = jsonObj.optString("userVerification").let { uv ->
                KeeperUserVerificationRequirement.fromVerificationType(uv ?: "") ?: KeeperUserVerificationRequirement.PREFERRED
            }

            val allowCredentials = jsonObj.optJSONArray("allowCredentials")
                ?: JSONArray()
            // Entries whose type is not "public-key" are skipped rather than rejected, so the list
            // can be shorter than the input array.
            val allowCredentialsList = allowCredentials
                .asJsonObjectSequence()
                .filter { it.isPublicKey() }
                .map { it.parseDescriptor() }
                .toList()

            val extensionInputs = mutableMapOf<String, String>()
            // As in the creation options, every value is stored through optString in its string
            // form.
            jsonObj.optJsonObject("extensions").let { extensionsJson ->
                val keys = extensionsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = extensionsJson.optString(key)
                    extensionInputs[key] = value
                }
            }

            return KeeperPublicKeyCredentialRequestOptions(
                rpId = rpId,
                challenge = challenge,
                allowCredentials = allowCredentialsList,
                timeout = timeout,
                userVerification = userVerification,
                extensions = KeeperAuthenticationExtensionsClientInputs(extensionInputs)
            )
        }

        private fun JSONObject.isPublicKey(): Boolean {
            return optString("type") == "public-key"
        }

        /**
         * The type is fixed to "public-key" because only entries passing isPublicKey reach here. A
         * missing id is read as an empty string before it is decoded.
         */
        private fun JSONObject.parseDescriptor(): KeeperPublicKeyCredentialDescriptor {
            val transportArray = optJSONArray("transports")
            val transports = if (transportArray == null) {
                emptyList()
            } else {
                transportArray.asStringSequence().toList()
            }
            return KeeperPublicKeyCredentialDescriptor(
                type = "public-key",
                id = optString("id").decodeBase64ToByteArray(),
                transports = transports
            )
        }

        private fun JSONObject.optJsonObject(name: String): JSONObject {
            return this.optJSONObject(name) ?: JSONObject()
        }
    }
}
