/*
 * Produces a WebAuthn assertion as JSON for one stored credential. assertion() builds
 * authenticator data from the relying party ID hash, the user-present and user-verified flags and
 * a zero counter. It then takes the given client data hash or computes one, signs both with the
 * private key through EcdsaHelper, and wraps the Base64 fields in a public-key credential object.
 * CallingAppInfoProvider is consulted only when neither a hash nor an origin is given.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.encryption.HashUtil
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.EcdsaHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.UnsignedUtils
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import java.security.PrivateKey
import javax.inject.Inject
import org.json.JSONObject

/**
 * Builds the WebAuthn get() response for a stored passkey: authenticator data (rpIdHash, flags,
 * counter 0) signed together with the client data hash by the passkey's private key.
 */
class WebauthnAssertion @Inject constructor(
    private val ecdsaHelper: EcdsaHelper,
    private val callingAppInfoProvider: CallingAppInfoProvider
) {

    /**
     * Carries only the finished credential JSON returned by assertion().
     */
    data class Result(val publicKeyCredential: JSONObject)

    fun assertion(
        rpId: String,
        privateKey: PrivateKey,
        userId: ByteArray,
        credentialId: ByteArray,
        callingAppInfo: CallingAppInfo,
        challenge: String,
        clientDataHash: ByteArray?,
        origin: String?
    ): Result {
        val rpIdHash = HashUtil.sha256(rpId.toByteArray())
        val flags = AuthenticatorFlags().createAuthenticatorDataFlags(
            userPresent = true,
            userVerified = true,
            attestedCredentialDataIncluded = false,
            extensionDataIncluded = false
        )
        /**
         * The order is fixed: rpIdHash (32 bytes of SHA-256), then flags, then counter 0 as four
         * bytes; the signature covers exactly these bytes.
         */
        val authenticatorData = rpIdHash + flags + UnsignedUtils.encodeUint32(0)

        // clientDataJSON is built only when the caller gives no client data hash, using the
        // given origin if any; the given hash is signed as is.
        val clientData = if (clientDataHash == null) {
            JSONObject().apply {
                put("type", "webauthn.get")
                put("challenge", challenge)
                put("origin", origin ?: callingAppInfoProvider.getAndroidApkKeyHash(callingAppInfo))
                put("crossOrigin", false)
                put("androidPackageName", callingAppInfo.packageName)
            }
        } else {
            JSONObject()
        }
        /**
         * org.json writes slashes as \/, and undoing that keeps origins readable; the hash is
         * taken from these same bytes, so the clientDataJSON that is sent still matches it.
         */
        val clientDataBytes = clientData.toString().replace("\\/", "/").toByteArray()
        val hash = clientDataHash ?: HashUtil.sha256(clientDataBytes)
        /**
         * The signed message is authenticatorData followed by the client data hash, which a
         * verifier rebuilds from the response fields.
         */
        val signature = ecdsaHelper.sign(authenticatorData + hash, privateKey)

        val response = JSONObject().apply {
            put("clientDataJSON", base64Encode(clientDataBytes))
            put("authenticatorData", base64Encode(authenticatorData))
            put("signature", base64Encode(signature))
            put("userHandle", base64Encode(userId))
        }
        val publicKeyCredential = JSONObject().apply {
            // id and rawId carry the same Base64 of credentialId.
            put("id", base64Encode(credentialId))
            put("rawId", base64Encode(credentialId))
            put("type", "public-key")
            put("response", response)
            put("clientExtensionResults", JSONObject())
            put("authenticatorAttachment", "cross-platform")
        }
        return Result(publicKeyCredential)
    }
}
