/*
 * Answers a passkey sign-in request by checking the calling app, the login state and the stored
 * record, then signing a WebAuthn assertion with the record's private key. getPublicKeyCredential
 * runs these checks in a fixed order and returns the first failure as one of the sealed result
 * objects. isCallingAppValidated and isPrivilegedClient gate the caller before any record is read,
 * and getEcKeyPair turns the stored JWK into an EC key pair for signing. Record and caller lookups
 * run on the io context from the injected provider.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.PasskeyPrivateKeyHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialRequestOptions
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAssertion
import com.nimbusds.jose.jwk.JWK
import java.nio.ByteBuffer
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GetPublicKeyCredentialUseCase @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
    private val recordDaoFacade: RecordDaoFacade,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val digitalAssetLinkHelper: DigitalAssetLinkHelper,
    private val webauthnAssertion: WebauthnAssertion,
    private val callingAppInfoProvider: CallingAppInfoProvider,
    private val passkeyPrivateKeyHelper: PasskeyPrivateKeyHelper,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
) {

    /**
     * Each failure is its own object, so callers can tell which check stopped the request; only
     * Success carries data.
     */
    sealed class GetPublicKeyCredentialUseCaseResult {
        data class Success(
            val record: Record,
            val passkeyUsername: String,
            val recordTitle: String,
            val publicKeyCredential: JSONObject,
        ) : GetPublicKeyCredentialUseCaseResult()

        data object PasskeyNotFound : GetPublicKeyCredentialUseCaseResult()
        data object PasskeyCredentialIdNotFoundInAllowList : GetPublicKeyCredentialUseCaseResult()
        data object RecordNotFound : GetPublicKeyCredentialUseCaseResult()
        data object UserNotLoggedIn : GetPublicKeyCredentialUseCaseResult()
        data object FailedToParsePrivateKey : GetPublicKeyCredentialUseCaseResult()
        data object DigitalAssetLinkVerificationFailed : GetPublicKeyCredentialUseCaseResult()
    }

    suspend fun getPublicKeyCredential(
        paramsExtra: GetPublicKeyCredentialActivityParams,
        callingAppInfo: CallingAppInfo,
        requestOptions: KeeperPublicKeyCredentialRequestOptions,
        clientDataHash: ByteArray?,
        origin: String?
    ): GetPublicKeyCredentialUseCaseResult {
        val rpId = requestOptions.rpId
        // The caller check runs first, so an unverified app gets no signal about login state or
        // whether the record exists.
        if (!isCallingAppValidated(rpId, callingAppInfo)) {
            return GetPublicKeyCredentialUseCaseResult.DigitalAssetLinkVerificationFailed
        }
        if (credentialLoginStatus.isLoggedIn().not()) {
            return GetPublicKeyCredentialUseCaseResult.UserNotLoggedIn
        }
        // A missing record comes back as null from the io lookup and ends the request with
        // RecordNotFound.
        val passkey = withContext(contextProvider.io) {
            recordDaoFacade.getRecordByUid(paramsExtra.recordUid)
        } ?: return GetPublicKeyCredentialUseCaseResult.RecordNotFound
        val passkeyFieldHelper =
            passkeyFieldHelperProvider.getPasskeyFieldHelper(passkey.typedRecord.allTypedRecordFields())
        val privateKey = passkeyFieldHelper?.privateKey()
        val credentialId = passkeyFieldHelper?.credentialId()
        val userId = passkeyFieldHelper?.userId()
        // The helper must exist, report a populated passkey, and yield a private key, credential
        // id and user id; if any one fails, the result is PasskeyNotFound.
        if (passkeyFieldHelper != null && passkeyFieldHelper.isPasskeyPopulated() &&
            privateKey != null && credentialId != null && userId != null
        ) {
            // An empty allow list accepts this credential; a non-empty list must contain its id.
            if (requestOptions.allowCredentials.isNotEmpty()) {
                val allowedCredentialIdBuffer = requestOptions.allowCredentials.any {
                    // Arrays compare by identity, so both sides are wrapped in ByteBuffer, whose
                    // equality compares remaining bytes. For example, two separate arrays both
                    // holding 1, 2 are equal here.
                    ByteBuffer.wrap(credentialId) == ByteBuffer.wrap(it.id)
                }

                if (!allowedCredentialIdBuffer) {
                    return GetPublicKeyCredentialUseCaseResult.PasskeyCredentialIdNotFoundInAllowList
                }
            }

            // A null here covers both a key the helper cannot read and a key pair that is not EC.
            val keyPair = getEcKeyPair(privateKey)
                ?: return GetPublicKeyCredentialUseCaseResult.FailedToParsePrivateKey
            // The signature uses the private half only; the challenge, clientDataHash and origin
            // pass through unchanged to the assertion builder.
            val assertionData = webauthnAssertion.assertion(
                requestOptions.rpId,
                keyPair.private,
                userId,
                credentialId,
                callingAppInfo,
                requestOptions.challenge,
                clientDataHash,
                origin,
            )
            return GetPublicKeyCredentialUseCaseResult.Success(
                passkey,
                passkeyFieldHelper.username()!!,
                passkey.typedRecord!!.title,
                assertionData.publicKeyCredential
            )
        } else {
            return GetPublicKeyCredentialUseCaseResult.PasskeyNotFound
        }
    }

    /**
     * Returns null when the helper cannot build a pair or when either half is not an EC key. The
     * pair is returned only when both type checks pass.
     */
    private fun getEcKeyPair(privateKey: JWK): EcKeyPair? {
        val keyPair = passkeyPrivateKeyHelper.createKeyPair(privateKey) ?: return null
        val publicKey = keyPair.publicKey
        val private = keyPair.private
        return if (publicKey is ECPublicKey && private is ECPrivateKey) {
            EcKeyPair(publicKey, private)
        } else {
            null
        }
    }

    private suspend fun isCallingAppValidated(
        rpId: String,
        callingAppInfo: CallingAppInfo
    ): Boolean {
        // Privileged callers skip the Digital Asset Links check against rpId.
        if (isPrivilegedClient(callingAppInfo)) return true

        // Any other caller must be linked to the rpId domain, matched by its package name and
        // signing certificate fingerprints.
        return withContext(contextProvider.io) {
            digitalAssetLinkHelper.isAppLinkedToWebDomain(
                rpId,
                callingAppInfoProvider.getAndroidPackageName(callingAppInfo),
                callingAppInfoProvider.getCallerFingerprints(callingAppInfo)
            )
        }
    }

    private suspend fun isPrivilegedClient(callingAppInfo: CallingAppInfo): Boolean {
        return withContext(contextProvider.io) {
            callingAppInfoProvider.isPrivilegedApp(callingAppInfo)
        }
    }

    companion object {
        private const val TAG = "GetPublicKeyCredentialUseCase"
    }
}
