/*
 * Turns an incoming SSO redirect Intent into a ParsedSsoLoginTokenResult using the key material
 * saved for the login in progress. The redirect URL is matched to an SSO use case and then parsed
 * by SsoRedirectUrlParser. A cloud SSO success token is Base64-decoded, decrypted with
 * GCMEncrypter and read as an SsoCloud protobuf. An SSO Connect token is decoded to JSON text
 * whose password fields are decrypted one by one. Error tokens are decoded into a JSON object, and
 * failures in the success path end as NotSsoLoginToken.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.annotation.SuppressLint
import android.content.Intent
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.sso.SsoRedirectUrlParser
import com.peldenia.android_apps.keeper.common.login.sso.SsoUrlParseResult
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionData
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.SsoCloud
import org.json.JSONObject

class SsoLoginTokenParser(
        private val ssoRedirectUrlParser: SsoRedirectUrlParser = SsoRedirectUrlParser(),
        private val encryptionCreatorImpl: EncrypterCreator = EncrypterCreatorImpl(),
) {
    @SuppressLint("DirectExperimentalCryptographyUseDetector")
    fun parseIntentDataForSsoRedirect(
            intent: Intent?,
            ssoTransmissionData: SsoTransmissionData?
    ): ParsedSsoLoginTokenResult {
        // Each missing input gives NotSsoLoginToken rather than an exception, so callers can pass
        // any intent the activity receives.
        if (intent == null) return ParsedSsoLoginTokenResult.NotSsoLoginToken
        if (ssoTransmissionData == null) return ParsedSsoLoginTokenResult.NotSsoLoginToken
        val data = intent.data ?: return ParsedSsoLoginTokenResult.NotSsoLoginToken
        return parseIntentDataForSsoRedirect(data.toString(), ssoTransmissionData)
    }

    @SuppressLint("DirectExperimentalCryptographyUseDetector")
    private fun parseIntentDataForSsoRedirect(
            redirectUrl: String,
            ssoTransmissionData: SsoTransmissionData
    ): ParsedSsoLoginTokenResult {
        // A URL that matches no SSO use case is not treated as an SSO redirect, and the matched
        // use case is carried into both Success and ErrorToken results.
        val sluc = SsoHelper.findMatchingSsoLoginUseCase(redirectUrl)
            ?: return ParsedSsoLoginTokenResult.NotSsoLoginToken

        val result: SsoUrlParseResult = parseRedirectUrl(redirectUrl)
        // The key kind follows the saved transmission data variant: SSO Connect uses the RSA
        // private key and cloud SSO uses the AES transmission key.
        val key: DecryptionKey = when (ssoTransmissionData) {
            is SsoTransmissionData.SsoConnectTransmissionData ->
                DecryptionKey.RsaKey(ssoTransmissionData.keyBytesPair.privateKey)
            is SsoTransmissionData.CloudSsoTransmissionData ->
                DecryptionKey.AesKey(ssoTransmissionData.transmissionKey)
        }
        val ssoProviderDescription: SsoProviderDescription =
            ssoTransmissionData.ssoProviderDescription

        when (result) {
            is SsoUrlParseResult.Success -> {
                val encodedLoginToken = result.encodedLoginToken
                // Cloud tokens are decrypted as a whole, while Connect tokens are only decoded and
                // just their password fields are decrypted.
                val loginToken = when (key) {
                    is DecryptionKey.RsaKey -> encodedLoginTokenToSsoLoginToken(key, encodedLoginToken)
                    is DecryptionKey.AesKey -> encodedLoginTokenToSsoCloudResponse(key, encodedLoginToken)
                }

                // A null token, from bad Base64, a failed GCM decryption or an unparsable JS
                // token, falls through to NotSsoLoginToken instead of being reported as an error.
                if (loginToken != null) return ParsedSsoLoginTokenResult.Success(
                        result,
                        ssoProviderDescription,
                        encodedLoginToken,
                        loginToken,
                        sluc
                )
            }

            is SsoUrlParseResult.ErrorToken -> {
                val encodedErrorToken = result.encodedErrorToken
                val errorToken = encodedErrorTokenToErrorString(encodedErrorToken)
                // An ErrorToken result is returned even when decoding fails, and in that case its
                // JSON is empty.
                return ParsedSsoLoginTokenResult.ErrorToken(
                    encodedErrorToken,
                    errorTokenToJson(errorToken),
                    ssoProviderDescription,
                    sluc
                )
            }

            else -> {
                // we'll proceed onwards and through
            }
        }
        return ParsedSsoLoginTokenResult.NotSsoLoginToken
    }

    private fun parseRedirectUrl(url: String): SsoUrlParseResult {
        return ssoRedirectUrlParser.parseRedirectUrl(url = url)
    }

    private fun errorTokenToJson(errorToken: String?): JSONObject {
        // Null or non-JSON error text gives an empty JSONObject, so the result always carries an
        // object.
        if (errorToken == null) return JSONObject()
        return try {
            JSONObject(errorToken)
        } catch (e: Throwable) {
            JSONObject()
        }
    }

    private fun encodedLoginTokenToSsoCloudResponse(
        decryptionKey: DecryptionKey.AesKey, loginToken: String,
    ): SsoLoginToken? {
        val encryptedBytes = base64Decode(loginToken) ?: return null

        val encrypter =
            GCMEncrypter(decryptionKey.transmissionKey)

        // Any Throwable from decryption becomes null, and null returns from the method.
        val decrypted = try {
            encrypter.decrypt(encryptedBytes)
        } catch (e: Throwable) {
            null
        } ?: return null
            val ssoCloudResponse = SsoCloud.SsoCloudResponse.parseFrom(decrypted)
            return SsoLoginToken.Builder()
                .setEmail(ssoCloudResponse.email)
                .setLoginToken(ssoCloudResponse.encryptedLoginToken.toByteArray().base64Encode())
                .setProviderName(ssoCloudResponse.providerName)
                .setSessionId(ssoCloudResponse.idpSessionId)
                .build()
    }

    @SuppressLint("DirectExperimentalCryptographyUseDetector")
    fun encodedLoginTokenToSsoLoginToken(
            decryptionKey: DecryptionKey,
            loginToken: String,
    ): SsoLoginToken? {
        val decoded = base64Decode(loginToken) ?: return null
        // The decoded bytes are read as text and parsed by SsoHelper, and only password and
        // newPassword carry ciphertext.
        val ssoLoginToken = SsoHelper.parseSsoJsToken(String(decoded)) ?: return null
        // A password that fails to decode or decrypt is set to null, but the rest of the token is
        // still returned.
        if (StringUtil.notBlank(ssoLoginToken.password)) {
            ssoLoginToken.password =
                decodeAndDecrypt(ssoLoginToken.password, decryptionKey)?.let { String(it) }
        }

        if (StringUtil.notBlank(ssoLoginToken.newPassword)) {
            ssoLoginToken.newPassword =
                decodeAndDecrypt(ssoLoginToken.newPassword, decryptionKey)?.let { String(it) }
        }
        return ssoLoginToken
    }

    @SuppressLint("DirectExperimentalCryptographyUseDetector")
    private fun encodedErrorTokenToErrorString(
            errorToken: String
    ): String? {
        val decoded = base64Decode(errorToken) ?: return null
        return String(decoded)
    }

    /**
     * Null or blank input returns null before any Base64 decoding.
     */
    private fun decodeAndDecrypt(encodedCipherText: String?, decryptionKey: DecryptionKey): ByteArray? {
        if (encodedCipherText.isNullOrBlank()) return null
        val cipherText = base64Decode(encodedCipherText) ?: return null
        // The smart cast picks the matching decrypt overload, and each overload turns exceptions
        // into null.
        return when (decryptionKey) {
            is DecryptionKey.RsaKey -> decrypt(decryptionKey, cipherText)
            is DecryptionKey.AesKey -> decrypt(decryptionKey, cipherText)
        }
    }

    /**
     * Uses SsoRedirectUrlParser's decoder, so tokens are decoded the same way the redirect parser
     * decodes them.
     */
    private fun base64Decode(input: String): ByteArray? {
        return SsoRedirectUrlParser.base64Decode(input)
    }

    private fun decrypt(decryptionKey: DecryptionKey.RsaKey, cipherText: ByteArray): ByteArray? {
        return try {
            SpongyRSAEncryptionUtil.decryptWithPrivateKey(decryptionKey.privateKey, cipherText)
        } catch (e: Exception) {
            null
        }
    }

    private fun decrypt(decryptionKey: DecryptionKey.AesKey, cipherText: ByteArray): ByteArray? {
        return try {
            // Uses the injected EncrypterCreator, while the cloud response path builds a
            // GCMEncrypter directly.
            encryptionCreatorImpl.createEncrypter(decryptionKey.transmissionKey).decrypt(cipherText)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Being sealed lets the when expressions over key kinds stay exhaustive without an else
     * branch.
     */
    sealed class DecryptionKey {
        class RsaKey(val privateKey: ByteArray) :
            DecryptionKey()
        class AesKey(val transmissionKey: ByteArray) :
            DecryptionKey()
    }

    companion object {
        private val TAG = SsoLoginTokenParser::class.java.simpleName
    }
}
