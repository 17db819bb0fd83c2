package com.peldenia.android_apps.keeper.passkeyimpl.util

import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import java.security.NoSuchAlgorithmException

/**
 * Reads identity details of the app that sent a Credential Manager request.
 */
interface CallingAppInfoProvider {
    /**
     * Returns the hash value for the SHA-256 from the signature of the app requesting access to the app service.
     *
     * @param callingAppInfo The app requesting access. Created by Credential Manager for each request.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getAndroidApkKeyHash(callingAppInfo: CallingAppInfo): String

    /**
     * Returns the package name of the calling app as given in callingAppInfo.
     */
    fun getAndroidPackageName(callingAppInfo: CallingAppInfo): String

    /**
     * Returns an [AuthenticationDomain] for each signer of the calling Android package.
     *
     * @param callingAppInfo The app requesting access. Created by Credential Manager for each request.
     */
    fun getCallerAuthenticationDomains(callingAppInfo: CallingAppInfo): List<AuthenticationDomain>

    /**
     * Returns the certificate fingerprint of each signer of the calling app.
     */
    fun getCallerFingerprints(callingAppInfo: CallingAppInfo): List<String>

    /**
     * Whether the calling app is on the privileged allow list, i.e. it may
     * provide an origin for the request.
     */
    fun isPrivilegedApp(callingAppInfo: CallingAppInfo): Boolean
}
