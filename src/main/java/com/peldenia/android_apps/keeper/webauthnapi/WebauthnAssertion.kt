/*
 * Builds the JSON for a WebAuthn get (assertion) response from a stored EC private key.
 * buildAssertion hashes the rpId and asks derivePrfData for PRF outputs. buildAuthenticatorData
 * packs those outputs, and EcdsaHelper signs the authenticator data followed by the client data
 * hash. The hash is either passed in or computed from clientDataJSON built here, with the origin
 * taken from the caller or from the app's signing info. PRF outputs are recomputed from a
 * per-credential secret, so the same salt gives the same bytes here as at creation.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import android.content.pm.SigningInfo
import com.peldenia.android_apps.keeper.encryption.HashUtil
import com.peldenia.android_apps.keeper.utils.extensions.decodeBase64Url
import com.peldenia.android_apps.keeper.utils.extensions.encodeBase64Url
import com.peldenia.android_apps.keeper.utils.extensions.toBase64Url
import com.peldenia.android_apps.keeper.webauthnapi.facetid.AndroidApkKeyHashProvider
import com.peldenia.android_apps.keeper.webauthnapi.util.EcdsaHelper
import com.peldenia.android_apps.keeper.webauthnapi.util.UnsignedUtils
import com.upokecenter.cbor.CBORObject
import org.json.JSONObject
import java.security.PrivateKey

class WebauthnAssertion(
    private val ecdsaHelper: EcdsaHelper,
    private val keyHashProvider: AndroidApkKeyHashProvider,
) {
    /**
     * Never returns null in this code; the require checks throw IllegalArgumentException instead.
     */
    fun buildAssertion(
        rpId: String,
        privateKey: PrivateKey,
        userId: ByteArray,
        credentialId: ByteArray,
        packageName: String,
        signingInfo: SigningInfo,
        challenge: String,
        clientDataHash: ByteArray?,
        origin: String?,
        extensions: KeeperAuthenticationExtensionsClientInputs,
        prfSecret: ByteArray?
    ): WebauthnAssertionResult? {
        // Kotlin's toByteArray uses UTF-8, so this matches the hash buildAttestation takes for the
        // same rpId string; buildAuthenticatorData requires exactly 32 bytes.
        val rpIdHash = HashUtil.sha256(rpId.toByteArray())

        // PRF outputs, if the extension was requested and a PRF secret is given for this credential
        val prfData = derivePrfData(prfSecret, extensions, credentialId)

        // edFlag uses the same prfData != null test that makes buildAuthenticatorData append
        // extension bytes, so the flag and the trailing CBOR stay in step; atFlag is false because
        // no attested credential data is added here.
        val authenticatorFlags = AuthenticatorFlags().encode(
            upFlag = true,
            uvFlag = true,
            beFlag = true,
            bsFlag = true,
            atFlag = false,
            edFlag = prfData != null
        )
        // With no PRF data the result is exactly 37 bytes: 32 for rpIdHash, 1 for flags and 4 for
        // the counter.
        val authenticatorData = buildAuthenticatorData(
            count = 0,   // the signature counter stays at 0
            rpIdHash = rpIdHash,
            flags = authenticatorFlags,
            prfExtensionData = prfData
        )

        // A caller-supplied origin wins; otherwise one is derived from the calling app's signing
        // certificates.
        val originData = origin ?: keyHashProvider.getOrigin(signingInfo)
        val clientData = if (clientDataHash != null) {
            null
        } else {
            JSONObject().apply {
                put("type", "webauthn.get")
                put("challenge", challenge)
                put("origin", originData)
                put("androidPackageName", packageName)
            }
        }
        // Holds by construction, since clientData is built exactly when clientDataHash is null.
        require(clientData != null || clientDataHash != null)
        // Hashes the same toString() text that is base64url-encoded into clientDataJSON below.
        val hash = clientDataHash
            ?: HashUtil.sha256(clientData.toString().toByteArray())
        // The signature covers authenticator data immediately followed by the 32-byte client data
        // hash, in that order.
        val signedData = authenticatorData + hash
        val signature = ecdsaHelper.sign(signedData, privateKey)

        val responseJson = JSONObject().apply {
            if (clientData == null) {
                put("clientDataJSON", JSONObject())
            } else {
                put("clientDataJSON", clientData.toString().encodeBase64Url())
            }
            put("authenticatorData", authenticatorData.toBase64Url())
            put("signature", signature.toBase64Url())
            put("userHandle", userId.toBase64Url())
        }
        // Stays empty unless PRF outputs exist; the same outputs then appear here as JSON and
        // inside authenticatorData as CBOR.
        val clientExtensionResultsJson = JSONObject().apply {
            if (prfData != null) {
                val resultsJson = JSONObject().apply {
                    put("first", prfData.firstOutput.toBase64Url())
                    prfData.secondOutput?.let { put("second", it.toBase64Url())}
                }
                val prfJson = JSONObject().apply {
                    put("enabled", true)
                    put("results", resultsJson)
                }
                put("prf", prfJson)
            }
        }
        val singedCredentialJson = JSONObject().apply {
            put("id", credentialId.toBase64Url())
            put("rawId", credentialId.toBase64Url())
            put("type", "public-key")
            put("response", responseJson)
            put("clientExtensionResults", clientExtensionResultsJson)
            put("authenticatorAttachment", "platform")
        }

        val result = WebauthnAssertionResult(
            assertion = singedCredentialJson
        )

        return result
    }

    /**
     * Lays out rpIdHash (32), flags (1), signature counter (4), then an optional CBOR extensions
     * map; a wrong-sized hash or counter encoding throws IllegalArgumentException.
     */
    fun buildAuthenticatorData(
        count: Long, // signature counter
        rpIdHash: ByteArray,
        flags: Byte,
        prfExtensionData: PrfExtData?
    ): ByteArray {
        val signCountBytes = UnsignedUtils.uint32ToBytes(count)
        require(rpIdHash.size == 32) { "rpIdHash must be 32 bytes" }
        require(signCountBytes.size == 4) { "signCount must be 4 bytes" }

        // Encodes {"prf": {"first": bytes, "second": bytes}} as CBOR byte strings, leaving out
        // second when it is absent; with no PRF data nothing is appended.
        val extensionOutputBytes = if (prfExtensionData == null) {
            ByteArray(0)
        } else {
            val resultsMap = CBORObject.NewMap()
                .Add("first", CBORObject.FromObject(prfExtensionData.firstOutput))
            if (prfExtensionData.secondOutput != null) {
                resultsMap.Add("second", CBORObject.FromObject(prfExtensionData.secondOutput))
            }
            val extensions = CBORObject.NewMap()
                .Add("prf", resultsMap)
            extensions.EncodeToBytes()
        }
        return rpIdHash +
                flags +
                signCountBytes +
                extensionOutputBytes
    }

    /**
     * Recomputes the PRF outputs from the given PRF secret and the salts of the get request's PRF extension.
     */
    fun derivePrfData(
        prfSecret: ByteArray?,
        extensions: KeeperAuthenticationExtensionsClientInputs,
        credentialId: ByteArray
    ): PrfExtData? {
        // Gives null when there is no secret or when the secret is not the 32 bytes that
        // buildPrfExtensionData generates; the later steps also give null for a missing prf entry,
        // unparseable JSON or a missing first salt.
        if (prfSecret == null) return null
        if (prfSecret.size != 32) return null

        // The prf input is held as a JSON string; a non-String value makes the cast throw
        // ClassCastException.
        val prfJson = extensions.inputs["prf"] as String?
            ?: return null
        val prfObj = try {
            JSONObject(prfJson)
        } catch (_: Exception) {
            return null
        }

        // Prefer per-credential salts (evalByCredential) over default eval salts
        val evalByCredential = prfObj.optJSONObject("evalByCredential") ?: JSONObject()
        // evalByCredential is keyed by the base64url form of the credential id, so the key must
        // match toBase64Url's output exactly.
        val credIdKey = credentialId.toBase64Url()
        val credSalts = evalByCredential.optJSONObject(credIdKey)

        val firstValue: String?
        val secondValue: String?
        if (credSalts != null) {
            firstValue = credSalts.optString("first").takeIf { it.isNotBlank() }
            secondValue = credSalts.optString("second").takeIf { it.isNotBlank() }
        } else {
            val eval = prfObj.optJSONObject("eval")
            firstValue = eval?.optString("first")?.takeIf { it.isNotBlank() }
            secondValue = eval?.optString("second")?.takeIf { it.isNotBlank() }
        }

        if (firstValue == null) return null

        // Recompute PRF outputs from the given prfSecret and the salts
        val prfLabel = "WebAuthn PRF".toByteArray()
        // For salt bytes S the output is HMAC-SHA256(prfSecret, sha256("WebAuthn PRF" || 0x00 ||
        // S)), the same formula as buildPrfExtensionData, so the same secret and salt reproduce
        // the creation-time output.
        val firstInput = prfLabel + 0x00.toByte() + firstValue.decodeBase64Url()
        val firstSub = HashUtil.sha256(firstInput)
        val firstOutput = HashUtil.hmacSha256(prfSecret, firstSub)

        val secondOutput = if (secondValue != null && secondValue.isNotBlank()) {
            val secondInput = prfLabel + 0x00.toByte() + secondValue.decodeBase64Url()
            val secondSub = HashUtil.sha256(secondInput)
            HashUtil.hmacSha256(prfSecret, secondSub)
        } else null

        return PrfExtData(firstOutput = firstOutput, secondOutput = secondOutput)
    }

    /**
     * equals and hashCode compare array contents, because generated data-class equality would
     * compare ByteArray references; two null secondOutputs count as equal.
     */
    data class PrfExtData(val firstOutput: ByteArray, val secondOutput: ByteArray?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PrfExtData

            if (!firstOutput.contentEquals(other.firstOutput)) return false
            if (!secondOutput.contentEquals(other.secondOutput)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = firstOutput.contentHashCode()
            result = 31 * result + (secondOutput?.contentHashCode() ?: 0)
            return result
        }
    }
}
