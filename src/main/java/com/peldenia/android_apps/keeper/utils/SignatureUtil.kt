/*
 * Computes SHA-256 fingerprints of the signing certificates of an installed package. getSignatures
 * picks an entry by SDK level and falls through older PackageManager queries while signingInfo is
 * null. createFingerprint decodes each Signature as an X.509 certificate, hashes its encoding and
 * formats the digest as colon-separated hex. A null or empty result makes both public methods
 * throw SecurityException.
 */
package com.peldenia.android_apps.keeper.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.annotation.RequiresApi

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object SignatureUtil {

    private const val DIGEST_SHA_256 = "SHA-256"

    @JvmStatic
    @Throws(
        SecurityException::class, PackageManager.NameNotFoundException::class, java.io.IOException::class,
        java.security.cert.CertificateException::class
    )
    fun getFingerprint(context: Context, packageName: String): String {
        val signatures = getSignatures(context, packageName)
        if (signatures.isNullOrEmpty()) {
            throw SecurityException("$packageName has zero signatures")
        }
        // Only the first entry is hashed; getAllFingerprints hashes them all.
        return createFingerprint(signatures[0])
    }

    @JvmStatic
    @Throws(SecurityException::class)
    fun getAllFingerprints(context: Context, packageName: String): List<String> {
        val signatures = getSignatures(context, packageName)
        if (signatures.isNullOrEmpty()) {
            throw SecurityException("$packageName has zero signatures")
        }
        // Entries keep the array's order, one fingerprint per signature.
        return signatures.map { signature -> createFingerprint(signature) }
    }

    fun createFingerprint(signature: Signature): String {
        ByteArrayInputStream(signature.toByteArray()).use {
            val certFactory = CertificateFactory.getInstance("X509")
            // The cast assumes the signature bytes decode to an X.509 certificate.
            // generateCertificate throws CertificateException when they do not.
            val x509Cert = certFactory.generateCertificate(it) as X509Certificate
            // A SHA-256 digest is 32 bytes, so the result is 32 hex pairs joined by 31 colons, 95
            // characters in all.
            return x509Cert.encoded.sha256().toHexFormat()
        }

    }

    fun getSignatures(context: Context, packageName: String): Array<out Signature>? {
        // On SDK 33 and up the long-flag query is used. Every path below it falls back to the next
        // older query when signingInfo is null.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSignaturesApi33(context, packageName)
            else -> getSignaturesApi28(context, packageName)
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun getSignaturesApi33(context: Context, packageName: String): Array<out Signature>? {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and
        // Kotlin does not force callers to catch it.
        return context.packageManager.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
        ).signingInfo?.signingCertificateHistory ?: getSignaturesApi28(context, packageName)
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getSignaturesApi28(context: Context, packageName: String): Array<out Signature>? {
        @Suppress("DEPRECATION")
        return context.packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNING_CERTIFICATES
        ).signingInfo?.signingCertificateHistory ?: getSignaturesApi27(context, packageName)
    }

    /**
     * The legacy flag returns the signatures array directly, which may be null.
     */
    private fun getSignaturesApi27(context: Context, packageName: String): Array<out Signature>? {
        @Suppress("DEPRECATION")
        return context.packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
    }

    /**
     * Byte formatting with %02X adds 256 to negative values, so bytes 10 and -1 give "0A:FF".
     */
    private fun ByteArray.toHexFormat(): String = joinToString(":") { String.format("%02X", it) }

    private fun ByteArray.sha256(): ByteArray {
        return try {
            MessageDigest.getInstance(DIGEST_SHA_256).digest(this)
        } catch (ex: NoSuchAlgorithmException) {
            // The checked exception becomes IllegalStateException, so callers need not declare it.
            throw IllegalStateException("Platform does not support SHA-256 hashing", ex)
        }
    }
}
