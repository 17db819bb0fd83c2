/*
 * Builds the JSON for a WebAuthn create (registration) response. buildAttestation generates an EC
 * key pair and encodes its public key as a COSE key inside attested credential data. That data
 * follows the rpId hash, flags and counter in authenticator data, which is wrapped in a CBOR
 * attestation object with format "none". buildPrfExtensionData draws a fresh random secret for
 * optional PRF outputs. The key pair, algorithm, raw id and PRF secret come back in
 * WebauthnAttestationResult alongside the JSON, because later assertions need the private key and
 * the secret.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import android.content.pm.SigningInfo
import com.peldenia.android_apps.keeper.encryption.HashUtil
import com.peldenia.android_apps.keeper.encryption.KeyGeneratorUtil
import com.peldenia.android_apps.keeper.utils.extensions.decodeBase64Url
import com.peldenia.android_apps.keeper.utils.extensions.encodeBase64Url
import com.peldenia.android_apps.keeper.utils.extensions.toBase64Url
import com.peldenia.android_apps.keeper.webauthnapi.facetid.AndroidApkKeyHashProvider
import com.peldenia.android_apps.keeper.webauthnapi.util.EcKeyPairHelper
import com.peldenia.android_apps.keeper.webauthnapi.util.UnsignedUtils
import com.upokecenter.cbor.CBORObject
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigInteger
import java.security.PublicKey
import java.security.interfaces.ECPublicKey

class WebauthnAttestation(
    private val keyPairHelper: EcKeyPairHelper,
    private val keyHashProvider: AndroidApkKeyHashProvider
) {
    /**
     * Returns null only when the key pair helper yields null; the rawId passed in serves as the
     * credential id both in authenticator data and in the JSON.
     */
    fun buildAttestation(
        credentialCreationOptions: KeeperPublicKeyCredentialCreationOptions,
        packageName: String,
        signingInfo: SigningInfo,
        clientDataHash: ByteArray?,
        origin: String?,
        rawId: ByteArray
    ): WebauthnAttestationResult? {
        val coseAlgorithm = selectAlgorithm(credentialCreationOptions.pubKeyCredParams)

        val ecKpIdentifier = keyPairHelper.generateKeyPair(coseAlgorithm)
            ?: return null
        val rpIdHash = HashUtil.sha256(credentialCreationOptions.rp
            .id.toByteArray())

        val originData = origin ?: keyHashProvider.getOrigin(signingInfo)
        // The fields are filled only when no client data hash is passed; otherwise
        // clientDataJSON carries an empty object. Format "none" signs nothing, so
        // clientDataHash is never signed here.
        val clientData = JSONObject().apply {
            if (clientDataHash == null) {
                put("type", "webauthn.create")
                put("challenge", credentialCreationOptions.challenge.toBase64Url())
                put("origin", originData)
                put("crossOrigin", false)
                put("androidPackageName", packageName)
            }
        }

        // atFlag is set because attested credential data follows the counter; edFlag is false
        // because no extension bytes are appended here, even when PRF outputs are returned in the
        // JSON.
        val authenticatorFlags = AuthenticatorFlags().encode(
            upFlag = true,
            uvFlag = true,
            beFlag = true,
            bsFlag = true,
            atFlag = true,
            edFlag = false
        )

        val keeperPasskeyCxCosePrivateKey = encodeCoseKey(ecKpIdentifier.ecKeyPair.`public`)
        val keeperPasskeyPublicKeyInfo = toSubjectPublicKeyInfo(ecKpIdentifier.ecKeyPair.`public`)
        val credentialId = rawId
        // Example: a 16-byte rawId gives 37 header bytes, then 16 AAGUID bytes, 2 length bytes,
        // the 16 id bytes and the COSE key.
        val authenticatorData = buildAuthenticatorData(
            count = 0,   // the signature counter stays at 0
            rpIdHash = rpIdHash,
            flags = authenticatorFlags,
            attestedCredentialData = buildAttestedCredentialData(
                credentialId = credentialId,
                aaguid = KeeperPasskeyAaguid.getAaguid(),
                cosePublicKey = keeperPasskeyCxCosePrivateKey
            )
        )
        val attestationObject = buildAttestationObject(authenticatorData)
        // Every credential advertises both hybrid and internal transports.
        val transports = JSONArray()
        transports.put("hybrid")
        transports.put("internal")

        val responseJson = JSONObject().apply {
            put("attestationObject", attestationObject.toBase64Url())
            // JSONObject escapes "/" as "\/"; undo it before encoding
            put("clientDataJSON", clientData.toString().replace("\\/", "/").encodeBase64Url())
            put("transports", transports)
            put("publicKeyAlgorithm", coseAlgorithm.id)
            // The bit string holds the bytes given to the SubjectPublicKeyInfo constructor, which
            // were publicKey.encoded, so this field is the key's own encoding, not a re-encoding
            // with the algorithm identifier.
            put("publicKey", keeperPasskeyPublicKeyInfo.publicKeyData.bytes!!.toBase64Url())
            put("authenticatorData", authenticatorData.toBase64Url())
        }
        val prfData = buildPrfExtensionData(credentialCreationOptions.extensions)

        val clientExtensionResultsJson = JSONObject().apply {
            // credProps reports rk true for every credential.
            val credProps = JSONObject().also {
                it.put("rk", true)
            }
            put("credProps", credProps)
            if (prfData != null) {
                val resultsJson = JSONObject().apply {
                    put("first", prfData.prfOutput.toBase64Url())
                    prfData.prfOutput2?.let { put("second", it.toBase64Url())}
                }
                val prfJson = JSONObject().apply {
                    put("enabled", true)
                    put("results", resultsJson)
                }
                put("prf", prfJson)
            }
        }
        val publicKeyCredentialJson = JSONObject().apply {
            put("id", rawId.toBase64Url())
            put("rawId", rawId.toBase64Url())
            put("response", responseJson)
            put("type", "public-key")
            put("clientExtensionResults", clientExtensionResultsJson)
            put("authenticatorAttachment", "platform")
        }

        // prfData keeps the random secret; derivePrfData in WebauthnAssertion needs that same
        // 32-byte value to reproduce these outputs.
        val result = WebauthnAttestationResult(
            publicKeyCredentialJson, ecKpIdentifier.ecKeyPair, coseAlgorithm, rawId, prfData
        )

        return result
    }

    /**
     * With format "none" the statement map is empty, so nothing in the attestation object is
     * signed.
     */
    fun buildAttestationObject(authenticatorData: ByteArray): ByteArray {
        val attestationObject = CBORObject.NewMap()
            .Add("fmt", "none") // CBOR tstr value representing attestation statement  format identifier
            .Add("attStmt", CBORObject.NewMap()) // empty attestation statement
            .Add("authData", authenticatorData) // byte serialized authenticator data
        return attestationObject.EncodeToBytes()
    }

    /**
     * Layout: 16-byte AAGUID, 2-byte credential id length, the id, then the COSE key; an AAGUID of
     * any other size throws IllegalArgumentException.
     */
    fun buildAttestedCredentialData(
        credentialId: ByteArray,
        aaguid: ByteArray,
        cosePublicKey: ByteArray
    ): ByteArray {
        val credentialIdLenBytes = UnsignedUtils
            .uint16ToBytes(credentialId.size)

        require(aaguid.size == 16) { "aaguid must be 16 bytes but was ${aaguid.size}" }
        require(credentialIdLenBytes.size == 2) { "credentialIdLength must be 2" }

        return aaguid + credentialIdLenBytes + credentialId + cosePublicKey
    }

    /**
     * Same 37-byte header as the assertion's version, followed here by attested credential data
     * instead of extensions.
     */
    fun buildAuthenticatorData(
        count: Long, // signature counter
        rpIdHash: ByteArray,
        flags: Byte,
        attestedCredentialData: ByteArray,
    ): ByteArray {
        val signCountBytes = UnsignedUtils.uint32ToBytes(count)
        require(rpIdHash.size == 32) { "rpIdHash must be 32 bytes" }
        require(signCountBytes.size == 4) { "signCount must be 4 bytes" }

        return rpIdHash +
                flags +
                signCountBytes +
                attestedCredentialData
    }

    /**
     * Both branches return ES256, so the key pair is always requested as ES256, which matches the
     * fixed alg in encodeCoseKey.
     */
    fun selectAlgorithm(pubKeyCredParams: List<KeeperPublicKeyCredentialParameters>): CoseAlgorithm {
        if (pubKeyCredParams.isEmpty()) {
            return CoseAlgorithm.ES256 // ES256 as default
        }
        return CoseAlgorithm.ES256
    }

    /**
     * Processes the PRF extension from the WebAuthn create request.
     * Generates a random PRF secret and computes the PRF first/second outputs for the response.
     */
    fun buildPrfExtensionData(
        extensions: KeeperAuthenticationExtensionsClientInputs
    ): WebauthnAttestationResult.PrfExtensionData? {
        // Only eval salts are read here, not evalByCredential; a missing prf entry, bad JSON,
        // missing eval or blank first gives null before any secret is generated.
        val prfJson = extensions.inputs["prf"] as String?
            ?: return null
        val prfObj = try {
            JSONObject(prfJson)
        } catch (_: Exception) {
            return null
        }
        val evalObj = prfObj.optJSONObject("eval") ?: return null
        val firstValue = evalObj.optString("first")
        val secondValue = evalObj.optString("second")
        if (firstValue.isBlank()) return null

        // output = hmacSha256(prfSecret, sha256("WebAuthn PRF" || 0x00 || eval_value))
        //
        // The random 32-byte prfSecret lets assertions recompute the same outputs.
        val prfLabel = "WebAuthn PRF".toByteArray()
        // Each call draws a new secret, so two creations with the same salt yield unrelated
        // outputs; the 32-byte size is what derivePrfData later checks.
        val prfSecret = KeyGeneratorUtil.generateRandomBytes(32)

        val firstInput = prfLabel + 0x00.toByte() + firstValue.decodeBase64Url()
        val firstSub = HashUtil.sha256(firstInput)
        val firstOutput = HashUtil.hmacSha256(prfSecret, firstSub)

        val secondOutput = if (secondValue.isNotBlank()) {
            val secondInput = prfLabel + 0x00.toByte() + secondValue.decodeBase64Url()
            val secondSub = HashUtil.sha256(secondInput)
            HashUtil.hmacSha256(prfSecret, secondSub)
        } else null

        // salt1 holds the hashed first salt (firstSub), not the raw eval value.
        return WebauthnAttestationResult.PrfExtensionData(
            salt1 = firstSub,
            prfSecret = prfSecret,
            prfOutput = firstOutput,
            prfOutput2 = secondOutput
        )
    }

    fun encodeCoseKey(publicKey: ECPublicKey): ByteArray {
        val kty = CoseKeyType.EC2.value
        val alg = CoseAlgorithm.ES256.id
        val crv = CoseEllipticCurve.P256.curve
        // x and y are the big-endian affine coordinates with any sign byte removed, left-padded
        // with zeros to the fixed 32-byte P-256 length.
        val x = publicKey.w.affineX.toUnsignedBytes().let { ByteArray(32 - it.size) + it }
        val y = publicKey.w.affineY.toUnsignedBytes().let { ByteArray(32 - it.size) + it }

        // Example: an X coordinate with high byte 0x9A comes from toByteArray as 33 bytes with a
        // leading zero and is trimmed to 32; a value below 2^248 comes back shorter and is padded.
        // A coordinate longer than 32 bytes would make the array size negative and throw.
        val coseKey = CBORObject.NewMap()
            .Add(1, kty) // kty: EC2
            .Add(3, alg) // alg: ES256
            .Add(-1, crv) // crv: P-256
            .Add(-2, x)
            .Add(-3, y)
        return coseKey.EncodeToBytes()
    }

    /**
     * toByteArray gives minimal two's complement, so a positive value with its high bit set gains
     * one leading zero byte, which is dropped here; zero becomes an empty array, and encodeCoseKey
     * pads it to 32 zero bytes.
     */
    fun BigInteger.toUnsignedBytes(): ByteArray {
        val bytes = toByteArray()
        return if (bytes[0] == 0.toByte()) {
            bytes.copyOfRange(1, bytes.size)
        } else {
            bytes
        }
    }

    /**
     * Reads the algorithm OID from the key's encoded SubjectPublicKeyInfo and builds a new one
     * with that OID and no parameters, whose key bits are the whole encoded key.
     */
    fun toSubjectPublicKeyInfo(publicKey: PublicKey): SubjectPublicKeyInfo {
        val algorithmIdentifier = SubjectPublicKeyInfo
            .getInstance(publicKey.encoded).algorithm.algorithm
        return SubjectPublicKeyInfo(
            AlgorithmIdentifier(algorithmIdentifier), publicKey.encoded
        )
    }
}
