/*
 * Derives identity data for an app calling the credential provider from its CallingAppInfo: an APK
 * key hash, the package name, per-signer authentication domains and fingerprints, and whether the
 * app is privileged. Each signer-based method throws SecurityException when the app reports no APK
 * content signers, so callers get either a non-empty result or an exception.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.encryption.HashUtil
import com.peldenia.android_apps.keeper.utils.SignatureUtil
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import java.security.NoSuchAlgorithmException
import javax.inject.Inject

class AndroidCallingAppInfoProvider @Inject constructor(private val privilegedAllowListHelper: PrivilegedAllowListHelper) : CallingAppInfoProvider {

    companion object {
        private const val ApkKeyHashPrefix = "android:apk-key-hash:"
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getAndroidApkKeyHash(callingAppInfo: CallingAppInfo): String {
        val signingInfo = callingAppInfo.signingInfo
        if (signingInfo.apkContentsSigners.isEmpty()) {
            throw SecurityException("${callingAppInfo.packageName} has zero signatures")
        }
        // Only the first signer is used
        return ApkKeyHashPrefix + HashUtil.sha256(signingInfo.apkContentsSigners[0].toByteArray())
            .base64Encode()
    }

    override fun getAndroidPackageName(callingAppInfo: CallingAppInfo): String {
        return callingAppInfo.packageName
    }

    override fun getCallerAuthenticationDomains(callingAppInfo: CallingAppInfo): List<AuthenticationDomain> {
        val signingInfo = callingAppInfo.signingInfo
        if (signingInfo.apkContentsSigners.isEmpty()) {
            throw SecurityException("${callingAppInfo.packageName} has zero signatures")
        }

        // One domain is created per signer, pairing the same package name with each signature in
        // the order the signing info lists them.
        return signingInfo.apkContentsSigners.map { signature ->
            AuthenticationDomain.createAndroidAuthDomain(
                callingAppInfo.packageName,
                signature
            )
        }
    }

    override fun getCallerFingerprints(callingAppInfo: CallingAppInfo): List<String> {
        val signingInfo = callingAppInfo.signingInfo
        if (signingInfo.apkContentsSigners.isEmpty()) {
            throw SecurityException("${callingAppInfo.packageName} has zero signatures")
        }

        // One fingerprint is returned per signer, in signer order, so the list length equals the
        // signer count.
        return signingInfo.apkContentsSigners.map { signature ->
            SignatureUtil.createFingerprint(signature)
        }
    }

    override fun isPrivilegedApp(callingAppInfo: CallingAppInfo): Boolean {
        // The app counts as privileged when getOrigin, given the allow list, returns an origin. A
        // caller that is not on the list gets null and therefore false.
        return callingAppInfo.getOrigin(privilegedAllowListHelper.getPrivilegedAllowList()) != null
    }
}
