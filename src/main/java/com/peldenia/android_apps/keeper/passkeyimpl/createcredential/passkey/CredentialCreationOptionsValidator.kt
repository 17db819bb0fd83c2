/*
 * Checks a passkey creation request before a credential is made. The request JSON is parsed into
 * creation options, and required fields and the relying party id are checked locally. The calling
 * app is then matched to that id, and the exclusion list is compared with stored passkeys. verify
 * runs these steps in order, stops at the first failure and maps it to one result case.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.KeeperPublicKeyCredentialCreationOptions
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialDescriptor
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import kotlinx.coroutines.withContext
import org.json.JSONObject
import javax.inject.Inject

class CredentialCreationOptionsValidator @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
    private val digitalAssetLinkHelper: DigitalAssetLinkHelper,
    private val excludedCredentialsHelper: ExcludedCredentialsHelper,
    private val callingAppInfoProvider: CallingAppInfoProvider
) {
    /**
     * Checks the fields and the domain before any IO, so a request with, say, an empty challenge
     * is rejected without an asset-link lookup.
     */
    suspend fun verify(
        callingAppInfo: CallingAppInfo?,
        requestJson: String?
    ): CreatePasskeyInitialValidationResult {
        val options = parseCreateOptions(requestJson)
        if (options == null) {
            return CreatePasskeyInitialValidationResult.FailedToParseRequestJson
        }
        // rp.id must hold non-whitespace text, while user id, user name and challenge only need to
        // be non-empty.
        if (options.rp.id.isBlank()) {
            return CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions
        }

        if (options.user.id.isEmpty()) {
            return CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions
        }

        if (options.user.name.isEmpty()) {
            return CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions
        }

        if (options.challenge.isEmpty()) {
            return CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions
        }

        try {
            if (!isValidWebDomain(options.rp.id)) {
                return CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions
            }
        } catch (e: Exception) {
            return CreatePasskeyInitialValidationResult.UnknownValidationError
        }

        try {
            // A null callingAppInfo fails the !! and the catch below returns
            // UnknownValidationError. The link check runs before the exclusion check, so an
            // unlinked app gets CallingAppNotLinkedToRelyingParty even when a matching credential
            // exists.
            if (!isCallingAppValidated(callingAppInfo!!, options.rp.id)) {
                return CreatePasskeyInitialValidationResult.CallingAppNotLinkedToRelyingParty
            }

            if (existingPasskeyMatchesExclusion(options.excludeCredentials)) {
                return CreatePasskeyInitialValidationResult.PasskeyAlreadyRegisteredForCredentialId
            }

            return CreatePasskeyInitialValidationResult.Success(options)
        } catch (e: Exception) {
            return CreatePasskeyInitialValidationResult.UnknownValidationError
        }
    }

    /**
     * Runs the privilege lookup on the injected IO context.
     */
    private suspend fun isPrivilegedClient(callingAppInfo: CallingAppInfo): Boolean =
        withContext(contextProvider.io) {
            callingAppInfoProvider.isPrivilegedApp(callingAppInfo)
        }

    // Privileged callers are trusted without checking the digital asset links of the relying party
    private suspend fun isCallingAppValidated(callingAppInfo: CallingAppInfo, rpId: String): Boolean =
        when {
            isPrivilegedClient(callingAppInfo) -> true
            else -> {
                // For a non-privileged caller, the asset-link helper receives the rp id, the
                // caller's package name and its fingerprints, and its answer is the result.
                withContext(contextProvider.io) {
                    digitalAssetLinkHelper.isAppLinkedToWebDomain(
                        rpId,
                        callingAppInfoProvider.getAndroidPackageName(callingAppInfo),
                        callingAppInfoProvider.getCallerFingerprints(callingAppInfo)
                    )
                }
            }
        }

    private fun parseCreateOptions(requestJson: String?): KeeperPublicKeyCredentialCreationOptions? {
        // Any exception from JSONObject, such as malformed text, becomes null, which verify
        // reports as FailedToParseRequestJson.
        val jsonObject = try {
            JSONObject(requestJson)
        } catch (e: Exception) {
            null
        } ?: return null
        return KeeperPublicKeyCredentialCreationOptions.fromJson(jsonObject)
    }

    /**
     * An exception from the domain check counts as an invalid domain, not an unknown error.
     */
    private fun isValidWebDomain(domain: String): Boolean = try {
        GuavaUtil.isValidWebDomain(domain)
    } catch (e: Exception){
        false
    }

    /**
     * Returns true when the helper finds a stored credential matching an entry of
     * excludeCredentials, and verify then refuses creation.
     */
    private suspend fun existingPasskeyMatchesExclusion(
        excludeCredentials: List<KeeperPublicKeyCredentialDescriptor>
    ): Boolean {
        return excludedCredentialsHelper.doesMatchingCredentialExist(excludeCredentials)
    }

    sealed class CreatePasskeyInitialValidationResult {
        /**
         * Carries the parsed options so callers need not parse the JSON again.
         */
        data class Success(
            val credentialCreationOptions: KeeperPublicKeyCredentialCreationOptions
        ) : CreatePasskeyInitialValidationResult()

        object FailedToParseRequestJson : CreatePasskeyInitialValidationResult()
        object InvalidCredentialCreationOptions : CreatePasskeyInitialValidationResult()
        object CallingAppNotLinkedToRelyingParty : CreatePasskeyInitialValidationResult()
        object PasskeyAlreadyRegisteredForCredentialId : CreatePasskeyInitialValidationResult()
        object UnknownValidationError : CreatePasskeyInitialValidationResult()
    }

    companion object {
        private const val TAG = "CredentialCreationOptionsValidator"
    }
}
