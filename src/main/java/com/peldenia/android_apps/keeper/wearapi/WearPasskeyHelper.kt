/*
 * Converts passkey keys between the JWKProtobuf message and the ECKey type of the Nimbus JOSE
 * library by way of JWK fields. Both conversions are member extensions, so callers can reach them
 * only inside a scope that holds a WearPasskeyHelper instance, such as with(helper).
 */
package com.peldenia.android_apps.keeper.wearapi

import com.peldenia.android_apps.keeper.utils.extensions.decodeBytes
import com.peldenia.android_apps.keeper.utils.extensions.encodeString
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.KeyOperation
import com.nimbusds.jose.util.Base64URL
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * This class converts Wear passkey protobuf to ECKey and back.
 */
class WearPasskeyHelper @Inject constructor() {

    //Creates an ECKey from the JWK protobuf
    fun JWKProtobuf.toEcKey(): ECKey {
        // Copies every key operation string in order. An empty list yields an empty key_ops array.
        val keyOpsArr = JSONArray()
        keyOpsList.forEach {
            keyOpsArr.put(it)
        }
        val passkeyJsonObj = JSONObject()
        passkeyJsonObj.put("crv", crv)
        // The protobuf holds d, x and y as strings. decodeBytes turns each into raw bytes, which
        // are then Base64URL encoded as JWK requires.
        passkeyJsonObj.put("d", Base64URL.encode(d.decodeBytes()))
        passkeyJsonObj.put("key_ops", keyOpsArr)
        // kty is always written as EC, whatever the protobuf's own kty field holds.
        passkeyJsonObj.put("kty", "EC")
        passkeyJsonObj.put("x", Base64URL.encode(x.decodeBytes()))
        passkeyJsonObj.put("y", Base64URL.encode(y.decodeBytes()))
        // Parsing throws ParseException when the JSON does not form a valid EC key.
        return ECKey.parse(passkeyJsonObj.toString())
    }

    //Converts the ECKey into a JWK protobuf representation
    fun ECKey.toJWKProtobuf(): JWKProtobuf {
        val jwkProtobufBuilder = JWKProtobufKt.Dsl._create(JWKProtobuf.newBuilder())
        // kty takes the key type's string value and crv takes the curve name.
        jwkProtobufBuilder.kty = this.keyType.value
        jwkProtobufBuilder.crv = this.curve.name
        jwkProtobufBuilder.d = this.d.decode().encodeString()
        // A key with no operations gives an empty keyOps list instead of failing on null. Each
        // operation is stored by its identifier string.
        jwkProtobufBuilder.apply { keyOps += this@toJWKProtobuf.keyOperations.orEmpty().map { it.identifier() } }
        jwkProtobufBuilder.x = this.x.decode().encodeString()
        jwkProtobufBuilder.y = this.y.decode().encodeString()
        return jwkProtobufBuilder._build()
    }
}
