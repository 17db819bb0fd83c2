/*
 * Builds an origin string for an Android app from its signing certificate. It picks one signature
 * from SigningInfo, hashes the encoded signature bytes with HashUtil, and formats the hex digest
 * after the prefix android:apk-key-hash:.
 */
package com.peldenia.android_apps.keeper.webauthnapi.facetid

import android.content.pm.SigningInfo
import com.peldenia.android_apps.keeper.encryption.HashUtil
import com.peldenia.android_apps.keeper.utils.extensions.toHexString
import javax.inject.Inject

class DefaultAndroidApkKeyHashProvider @Inject constructor() : AndroidApkKeyHashProvider {

    override fun getOrigin(signingInfo: SigningInfo): String {
        // With several signers, the first current APK signer is used. Otherwise the first entry of
        // the rotation history is used, falling back to the first current signer if the history is
        // null or empty.
        val signature = if (signingInfo.hasMultipleSigners()) {
            signingInfo.apkContentsSigners.first()
        } else {
            signingInfo.signingCertificateHistory?.firstOrNull() ?: signingInfo.apkContentsSigners.first()
        }?: throw SecurityException("no signatures found")

        val key = signature.toByteArray()
        val sha256 = HashUtil.hash(key)
        return "android:apk-key-hash:${sha256.toHexString()}"
    }

}
