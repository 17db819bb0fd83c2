/*
 * Computes a SHA-256 fingerprint of an installed package's signing certificate, encoded as
 * URL-safe Base64 with newlines removed. Signatures are read from the signing certificate history.
 * When signingInfo is absent, they fall back to the older signatures field. A null or empty array
 * throws SecurityException.
 */
package com.peldenia.android_apps.keeper.typer

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest

class CryptoUtil {
    companion object {
        private const val DIGEST_SHA_256 = "SHA-256"

        @JvmStatic
        fun getFingerprint(context: Context, packageName: String): String {
            val signatures = getSignatures(context, packageName)

            if (signatures == null) {
                throw SecurityException("$packageName has zero signatures")
            } else if (signatures.isEmpty()) {
                throw SecurityException("$packageName has zero signatures")
            }

            // Only the first signature in the array is hashed.
            return generateSignatureHash(signatures[0])
        }

        private fun getSignatures(context: Context, packageName: String): Array<Signature>? {
            return getSignaturesApi28(context, packageName)
        }

        private fun getSignaturesApi28(context: Context, packageName: String): Array<Signature>? {
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signatures = packageInfo.signingInfo?.signingCertificateHistory

            // When signingInfo or its history is null, the package is queried a second time with
            // GET_SIGNATURES.
            return signatures ?: getSignaturesApi27(context, packageName)
        }

        private fun getSignaturesApi27(context: Context, packageName: String): Array<Signature>? =
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

        private fun generateSignatureHash(signature: Signature): String {
            val md = MessageDigest.getInstance(DIGEST_SHA_256)

            // The 32-byte digest encodes to 44 characters, ending in one = pad, with - and _ in
            // place of + and /. Without NO_WRAP the encoder appends a newline, and the replace
            // strips it so the result compares equal to a plain expected string.
            return Base64.encodeToString(md.digest(signature.toByteArray()), Base64.URL_SAFE).replace("\n", "")
        }
    }
}
