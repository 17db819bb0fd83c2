/*
 * Converts passkey key material between Nimbus JWK objects, Java key objects and kotlinx
 * JsonObject. createJwk parses a stored value into a JWK, and createKeyPair turns an EC JWK into a
 * public/private pair. In the other direction, createJsonObject builds a P-256 signing JWK from an
 * ES256 key pair and maps it to a JsonObject through jwkToJsonObject. Failures come back as null
 * rather than as exceptions.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.passkeyapi.CoseAlgorithm
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.jwk.KeyOperation
import com.nimbusds.jose.jwk.KeyType
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import javax.inject.Inject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

class PasskeyPrivateKeyHelper @Inject constructor() {

    /**
     * Only EC keys can yield a pair. Any other key type, or any exception thrown while extracting
     * the keys, gives null.
     */
    fun createKeyPair(jwk: JWK): PasskeyPrivateKeyPair? {
        if (jwk.keyType == KeyType.EC) {
            try {
                val ecKey = jwk.toECKey()
                val privateKey = ecKey.toECPrivateKey()
                val publicKey = ecKey.toECPublicKey()
                return PasskeyPrivateKeyPair(publicKey = publicKey, private = privateKey)
            } catch (e: Exception) {
            }
        }
        return null
    }

    fun createJwk(dataUnescapedJsonType: DataUnescapedJsonType): JWK? {
        try {
            // The stored value is turned into text with toString before parsing. Parse errors give
            // null.
            return JWK.parse(dataUnescapedJsonType.value.toString())
        } catch (e: Exception) {
        }
        return null
    }

    fun createJsonObject(
        public: PublicKey,
        private: PrivateKey,
        algorithm: CoseAlgorithm
    ): JsonObject? {
        // Only ES256 with EC keys on both sides is handled. An RSA pair or any other algorithm
        // returns null. The curve is fixed to P-256 and the key is restricted to the SIGN
        // operation.
        return if (algorithm == CoseAlgorithm.ES256 && public is ECPublicKey && private is ECPrivateKey) {
            val nimbusESKeyPair = ECKey.Builder(Curve.P_256, public)
                .privateKey(private)
                .keyOperations(setOf(KeyOperation.SIGN))
                .build()
            jwkToJsonObject(nimbusESKeyPair)
        } else {
            null
        }
    }

    fun jwkToJsonObject(jwk: JWK): JsonObject {
        return buildJsonObject {
            // Entries whose values cannot be converted are left out of the result rather than
            // written as JSON null.
            jwk.toJSONObject().forEach { (key, rawValue) ->
                jsonTypeToJsonElement(rawValue)?.let { put(key, it) }
            }
        }
    }

    private fun jsonTypeToJsonElement(jsonType: Any?): JsonElement? {
        // Only Long, String, Boolean, JsonObject and List values convert; anything else maps to
        // null. List items are converted recursively, and null or unconvertible items are dropped.
        // For example, ["a", null, 1.5] becomes ["a"], because the Double has no branch.
        return when (jsonType) {
            is Long -> JsonPrimitive(jsonType)
            is String -> JsonPrimitive(jsonType)
            is Boolean -> JsonPrimitive(jsonType)
            is JsonObject -> jsonType
            is List<*> -> {
                buildJsonArray {
                    jsonType.filterNotNull().mapNotNull { jsonTypeToJsonElement(it) }.forEach {
                        add(it)
                    }
                }
            }
            else -> null
        }
    }

    data class PasskeyPrivateKeyPair(
        val publicKey: PublicKey,
        val private: PrivateKey
    )
}
