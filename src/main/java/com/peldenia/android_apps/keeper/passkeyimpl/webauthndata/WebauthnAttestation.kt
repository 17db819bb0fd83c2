package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.encryption.HashUtil
import com.peldenia.android_apps.keeper.passkeyapi.CoseAlgorithm
import com.peldenia.android_apps.keeper.passkeyapi.CoseEllipticCurve
import com.peldenia.android_apps.keeper.passkeyapi.CoseKeyType
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.EcKeyPairHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.KeeperPasskeyAaguid
import com.peldenia.android_apps.keeper.passkeyimpl.util.UnsignedUtils
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.upokecenter.cbor.CBORObject
import java.math.BigInteger
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject
import org.spongycastle.asn1.x509.AlgorithmIdentifier
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo

class WebauthnAttestation @Inject constructor(
    private val ecKeyPairHelper: EcKeyPairHelper,
    private val callingAppInfoProvider: CallingAppInfoProvider
) {

    fun attestation(
        credentialCreationOptions: KeeperPublicKeyCredentialCreationOptions,
        callingAppInfo: CallingAppInfo,
        clientDataHash: ByteArray?,
        origin: String?,
        rawId: ByteArray
    ): WebauthnAttestationResult? {
        // Both branches return ES256, so the requested parameter list never changes the key or
        // COSE algorithm.
        val algorithm = getAlgorithm(credentialCreationOptions.pubKeyCredParams)
        // If key generation fails, no credential is built and the caller gets null.
        val ecKeyPairWithAlgorithm = ecKeyPairHelper.createKeyPair(algorithm) ?: return null
        // SHA-256 always yields 32 bytes, which authenticatorData() requires.
        val rpIdHash = HashUtil.sha256(credentialCreationOptions.rp.id.toByteArray())
        // The caller's origin wins. The APK signing key hash is used only when no origin is given.
        val keeperApkSigningCertHashStr = origin ?: callingAppInfoProvider.getAndroidApkKeyHash(callingAppInfo)

        // clientDataJSON is built here only when no clientDataHash is supplied;
        // otherwise it is sent as an empty object.
        val clientData = if (clientDataHash == null) {
            JSONObject().apply {
                put("type", "webauthn.create")
                put("challenge", base64Encode(credentialCreationOptions.challenge))
                put("origin", keeperApkSigningCertHashStr)
                put("crossOrigin", false)
                put("androidPackageName", callingAppInfo.packageName)
            }
        } else {
            JSONObject()
        }
        // UP and UV, and AT because the attested credential data follows; no extension data.
        val flags = AuthenticatorFlags().createAuthenticatorDataFlags(
            true, true, attestedCredentialDataIncluded = true,
            extensionDataIncluded = false
        )

        val cosePublicKey = publicKeyToCose(ecKeyPairWithAlgorithm.ecKeyPair.public)
        val subjectPublicKeyInfo = subjectPublicKeyInfo(ecKeyPairWithAlgorithm.ecKeyPair.public)
        // signCount stays 0 because this credential has not signed anything yet.
        val authenticatorDataBytes = authenticatorData(
            0,
            rpIdHash,
            flags,
            attestedCredentialData(
                rawId,
                KeeperPasskeyAaguid.aaguidBytes,
                cosePublicKey
            )
        )
        val attestationBytes = attestationObject(authenticatorDataBytes)

        val transportsJsonArray = JSONArray()
        transportsJsonArray.put("hybrid")
        transportsJsonArray.put("internal")
        val credResponseJson = JSONObject().apply {
            put("attestationObject", base64Encode(attestationBytes))
            // org.json escapes '/' as "\/". That escaping is undone so the origin and base64
            // values in clientDataJSON keep their plain slashes.
            put("clientDataJSON", base64Encode(clientData.toString().replace("\\/", "/").toByteArray()))
            put("transports", transportsJsonArray)
            put("publicKeyAlgorithm", algorithm.id)
            // This is the full DER SubjectPublicKeyInfo, not the COSE key, since publicKeyData
            // wraps publicKey.encoded.
            put("publicKey", base64Encode(subjectPublicKeyInfo.publicKeyData.bytes))
            put("authenticatorData", base64Encode(authenticatorDataBytes))
        }

        val clientExtensionResultsJsonObject = JSONObject().apply {
            put("credProps", JSONObject().apply {
                put("rk", true)
            })
        }

        val publicKeyCredentialJson = JSONObject().apply {
            put("id", base64Encode(rawId))
            put("rawId", base64Encode(rawId))
            put("response", credResponseJson)
            put("type", "public-key")
            put("clientExtensionResults", clientExtensionResultsJsonObject)
            // This matches isAuthenticatorAttachmentPlatform = false in the flags.
            put("authenticatorAttachment", "cross-platform")
        }

        return WebauthnAttestationResult(publicKeyCredentialJson, ecKeyPairWithAlgorithm.ecKeyPair, algorithm, rawId)
    }

    /*
     * X.509 SubjectPublicKeyInfo built with the algorithm OID read from the encoded key,
     * so it is not limited to P-256.
     * Note: We use SpongyCastle (i.e., repackaged BouncyCastle) to get support on older Android versions.
     */
    private fun subjectPublicKeyInfo(publicKey: PublicKey): SubjectPublicKeyInfo {
        // The OID is parsed from the key's own encoding, so any curve the key pair helper produces
        // keeps its identifier.
        val oid = SubjectPublicKeyInfo.getInstance(publicKey.encoded).algorithm.algorithm
        return SubjectPublicKeyInfo(
            AlgorithmIdentifier(oid),
            publicKey.encoded
        )
    }

    /**
     * CBOR of COSE key, RFC 8152 sections 7 and 13, for a P-256 (secp256r1,
     * prime256v1) public key using the ES256 (ECDSA with curve P-256 and SHA-256)
     * signature algorithm.
     */
    private fun publicKeyToCose(publicKey: ECPublicKey): ByteArray {
        return CBORObject.NewMap()
            .Add(1, CoseKeyType.EC2.value) // 1: key type
            .Add(3, CoseAlgorithm.ES256.id) // 3: algorithm
            .Add(-1, CoseEllipticCurve.P256.curve) // -1: curve

            // ECDSA x coordinate.  Fixed 32-byte length for COSE attestation objects.
            .Add(-2, removeLeadingZeros(publicKey.w.affineX))

            // ECDSA y coordinate.  Fixed 32-byte length for COSE attestation objects.
            .Add(-3, removeLeadingZeros(publicKey.w.affineY))
            .EncodeToBytes()
    }

    // BigInteger.toByteArray() uses big-endian two's complement, so a positive
    // coordinate may get an extra leading zero sign byte. Strip it.
    private fun removeLeadingZeros(num: BigInteger): ByteArray {
        val xb = num.toByteArray()
        // A positive coordinate whose top bit is set gets a 0x00 sign byte. For example, 0x80
        // followed by 31 more bytes comes back as 33 bytes, and this branch cuts it back to 32.
        val trimmed = if (xb[0].toInt() == 0) {
            xb.copyOfRange(1, xb.size)
        } else {
            xb
        }
        // A shorter coordinate is left-padded with zeros to the fixed 32-byte P-256 length.
        return ByteArray(32 - trimmed.size) + trimmed
    }

    /*
     * Authenticator Data
     * Structure of the authData buffer
        Value 	                Length 	        Description
        rpIdHash 	            32 B 	        SHA-256 hash of the associated RP ID
        flags 	                1 B             Single byte specifying flags
        signCount 	            4 B 	        unsigned 32 bit integer, big-endian encoding
        attestedCredentialData  variable        see attestedCredentialData()
     */

    private fun Int.to32bitString() = Integer.toBinaryString(this).padStart(32, '0')

    private fun authenticatorData(
        signCount: Long,
        rpIdHash: ByteArray,
        flags: Byte,
        attestedCredentialData: ByteArray
    ): ByteArray {
        // The value must fit in an unsigned 32-bit range. 0 encodes as 00 00 00 00.
        val signCountBytes = UnsignedUtils.encodeUint32(signCount)
        require(rpIdHash.size == 32) { "rpIdHash must be 32 bytes" }
        require(signCountBytes.size == 4) { "signCount must be 4 bytes" }

        // The layout is 32 + 1 + 4 = 37 fixed bytes, then the variable credential data. Changing
        // this order breaks parsing by relying parties.
        return rpIdHash + flags + signCountBytes + attestedCredentialData
    }

    /**
     * The structure of the attestedCredentialData is:
     * aaguid 	            Length 16 B 	AAGUID of the authenticator
     * credentialIdLength 	Length 2 B 	    Length in bytes of the credential ID as an unsigned 16-bit big-endian integer
     * credentialId 	    Length L 	    Credential ID
     * credentialPublicKey 	                CBOR encoding of the credential public key
     */

    private fun attestedCredentialData(
        credentialId: ByteArray,
        aaguid: ByteArray,
        cosePublicKey: ByteArray
    ): ByteArray {
        // The ID length is big-endian uint16. A 16-byte ID gives 00 10, so IDs are limited to
        // 65535 bytes.
        val credentialIdLength = UnsignedUtils.encodeUint16(credentialId.size)

        // Validate inputs
        require(aaguid.size == 16) { "aaguid must be 16 bytes but was ${aaguid.size}" }
        require(credentialIdLength.size == 2) { "credentialIdLength must be 2" }

        // Concatenate values
        return aaguid + credentialIdLength + credentialId + cosePublicKey
    }

    /**
     * Structure of the attestation object:
     * fmt <String> - attestation statement format identifier
     * attStmt <Map> - specifying an object that encodes the attestation from authenticator,
     * authData <ByteArray>
     */
    private fun attestationObject(authenticatorData: ByteArray): ByteArray {
        // The "none" format needs an empty but present attStmt map, so it must not be omitted.
        val attStmt = CBORObject.NewMap()
        // fmt is "none" with an empty attStmt: no attestation statement is provided.
        val attestationObject = CBORObject.NewMap()
            .Add("fmt", "none")
            .Add("attStmt", attStmt)
            .Add("authData", authenticatorData)

        return attestationObject.EncodeToBytes()
    }

    private fun getAlgorithm(pubKeyCredParams: List<KeeperPublicKeyCredentialParameters>): CoseAlgorithm {
        return if (pubKeyCredParams.isEmpty()) {
            CoseAlgorithm.ES256
        } else {
            CoseAlgorithm.ES256
        }
    }

}
