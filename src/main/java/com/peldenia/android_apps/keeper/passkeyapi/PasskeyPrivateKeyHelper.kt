/*
 * Converts between Java EC key pairs and JWK form for passkeys. createEcKeyJson builds a
 * signing-only JWK that includes the private part, then turns it into a kotlinx JsonObject through
 * the toJsonObject and toJsonElement extensions. parseJwk and toKeyPair go the other way, from a
 * stored JSON field back to a public/private key pair. Unsupported key types or algorithms and
 * parse failures give null instead of an exception.
 */
package com.peldenia.android_apps.keeper.passkeyapi

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.webauthnapi.CoseAlgorithm
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.jwk.KeyOperation
import com.nimbusds.jose.jwk.KeyType
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class PasskeyPrivateKeyHelper {
    
    data class PasskeyPrivateKeyPair(val publicKey: PublicKey, val `private`: PrivateKey)
    
    /**
     * Creates a JSON representation of an EC key including the private key
     */
    fun createEcKeyJson(publicKey: PublicKey, privateKey: PrivateKey, algorithm: CoseAlgorithm): JsonObject? {
        /**
         * Only EC keys can go into the ECKey builder, so RSA or other key types return null.
         */
        if (publicKey !is ECPublicKey || privateKey !is ECPrivateKey) {
            return null
        }
        
        /**
         * The COSE algorithm picks both the curve and the JWS algorithm; ES512 pairs with P-521,
         * and any other algorithm returns null.
         */
        val (curve, signingAlgorithm) = when (algorithm) {
            CoseAlgorithm.ES256 -> Curve.P_256 to JWSAlgorithm.ES256
            CoseAlgorithm.ES384 -> Curve.P_384 to JWSAlgorithm.ES384
            CoseAlgorithm.ES512 -> Curve.P_521 to JWSAlgorithm.ES512
            else -> return null
        }
        
        /**
         * Restricting key operations to SIGN marks the stored key as usable only for signing.
         */
        val ecKey = ECKey.Builder(curve, publicKey)
            .privateKey(privateKey)
            .keyOperations(setOf(KeyOperation.SIGN))
            .algorithm(signingAlgorithm)
            .build()
        
        return ecKey.toJsonObject()
    }
    
    /**
     * Parses a JWK from the data field
     */
    fun parseJwk(data: DataUnescapedJsonType): JWK? {
        return try {
            // The field value's string form is parsed, and any parse exception becomes null.
            JWK.parse(data.value.toString())
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Converts a JWK to a keypair
     */
    fun toKeyPair(jwk: JWK): PasskeyPrivateKeyPair? {
        // Only EC JWKs are converted; an exception while building either key gives null rather
        // than a partial pair.
        return if (jwk.keyType == KeyType.EC) {
            try {
                val ecKey = jwk.toECKey()
                val privateKey = ecKey.toECPrivateKey()
                val publicKey = ecKey.toECPublicKey()
                PasskeyPrivateKeyPair(publicKey, privateKey)
            } catch (e: Exception) {
                null
            }
        } else null
    }
    
    /**
     * The nimbus JSON map is copied entry by entry, and entries whose values toJsonElement cannot
     * map are left out.
     */
    fun JWK.toJsonObject(): JsonObject {
        return buildMap {
            for ((key, value) in toJSONObject()) {
                value.toJsonElement()?.let { put(key, it) }
            }
        }.let {
            JsonObject(it)
        }
    }
    
    /**
     * Only Long, String, Boolean, JsonObject and List map to elements, and lists drop their
     * unmappable items; anything else, such as Integer or a nested Map, gives null.
     */
    fun Any?.toJsonElement(): JsonElement? {
        return when (this) {
            is Long -> JsonPrimitive(this)
            is String -> JsonPrimitive(this)
            is Boolean -> JsonPrimitive(this)
            is JsonObject -> this
            is List<*> -> mapNotNull { it.toJsonElement() }.let { JsonArray(it) }
            else -> null
        }
    }
}
