package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.utils.CoreUtils

import javax.inject.Inject

class DigitalAssetLinkHelper @Inject constructor(
    private val digitalAssetLinksRepository: DigitalAssetLinksRepository,
) {

    /**
     * This function is blocking, and should be called on a background thread.
     *
     * @param domain The domain of the website to check
     * @param packageName The package name of the application to check
     * @param fingerprints The fingerprints of the application to check and verify
     * @return True if the application is linked to the domain
     */
    fun isAppLinkedToWebDomain(domain: String, packageName: String, fingerprints: List<String>): Boolean {
        // Throws IllegalArgumentException on the UI thread, because each repository lookup blocks.
        require(!CoreUtils.isUiThread()) {
            "must be called on a background thread"
        }

        // Fingerprints are checked one at a time, in order. An empty list returns false without
        // any lookup.
        fingerprints.forEach { fingerprint ->
            val grantAccess = digitalAssetLinksRepository.isPermissionGrantedToApp(
                domain,
                packageName,
                fingerprint,
                DigitalAssetLinksRepository.Permission.GetLoginCreds,
            )

            if (grantAccess) {
                // short circuit if we find a match
                return true
            }
        }

        return false
    }
}
