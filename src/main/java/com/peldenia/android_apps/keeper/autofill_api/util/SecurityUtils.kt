package com.peldenia.android_apps.keeper.autofill_api.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.google.common.net.InternetDomainName
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

object SecurityUtils {

    /**
     * A SHA-256 digest
     */
    private const val DIGEST_SHA_256 = "SHA-256"

    /**
     * Adds https protocol to the input string
     * @param webDomain a web domain in any form
     * @return the webDomain with the https protocol
     */
    @JvmStatic
    fun getDomainWithProtocol(webDomain: String): String {
        return if (!webDomain.startsWith("http:") && !webDomain.startsWith("https:")) {
            "https://" + webDomain
        } else {
            webDomain
        }
    }

    /**
     * Takes a URL input and removes the protocol. Generally used to reverse {@link #getDomainWithProtocol}
     * @param domainWithProtocol a URL in any form
     * @return the URL without the scheme (i.e. http, https)
     */
    @JvmStatic
    fun removeProtocol(domainWithProtocol: String): String {
        // Blank input is returned as it is instead of being parsed.
        if (StringUtil.isBlank(domainWithProtocol)) return domainWithProtocol
        val uri = Uri.parse(domainWithProtocol)
        // Input without a scheme, such as "example.com", parses with no host, so the result is an
        // empty string.
        return uri.host.orEmpty()
    }

    /**
     * Takes a domain and returns the canonical top private domain, which may be the domain itself.
     * A public suffix is a domain under which public names can be registered (e.g. "com", "net", "org", etc).
     * @param domain a qualified web domain with it's subdomain (if it exists)
     * @return the canonical top private domain (without the subdomain information)
     */
    @JvmStatic
    fun getCanonicalDomain(domain: String): String? {
        // Guava throws IllegalArgumentException here for a string that is not a valid domain name.
        var domainName: InternetDomainName? = InternetDomainName.from(domain)
        while (domainName != null && !domainName.isTopPrivateDomain && domainName.hasParent()) {
            domainName = domainName.parent()
        }
        return domainName?.toString()
    }

    @JvmStatic
    fun isValidWebDomain(domain: String): Boolean {
        return InternetDomainName.isValid(domain)
    }

    @JvmStatic
    fun getFingerprint(context: Context, packageName: String): String {
        val signatures = getSignatures(context, packageName)
        if (signatures == null) {
            throw SecurityException("$packageName has zero signatures")
        } else if (signatures.isNullOrEmpty()) {
            throw SecurityException("$packageName has zero signatures")
        } else {
            // Only the first certificate in the array is fingerprinted.
            ByteArrayInputStream(signatures[0].toByteArray()).use { inputStream ->
                val factory = CertificateFactory.getInstance("X509")
                val x509Certificate = factory.generateCertificate(inputStream) as X509Certificate
                val encodedCertificate = x509Certificate.encoded
                // Result is colon-separated uppercase hex. A 32-byte SHA-256 digest gives 95
                // characters.
                return toHexFormat(sha256(encodedCertificate))
            }
        }
    }

    fun getSignatures(context: Context, packageName: String): Array<Signature>? {
        return getSignaturesApi28(context, packageName)
    }

    private fun getSignaturesApi28(context: Context, packageName: String): Array<Signature>? {
        val packageInfo = context.packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNING_CERTIFICATES
        )
        // signingCertificateHistory is null when the package has multiple signers, so the legacy
        // GET_SIGNATURES lookup is used instead.
        return packageInfo.signingInfo?.signingCertificateHistory ?: getSignaturesApi27(
            context,
            packageName
        )
    }

    private fun getSignaturesApi27(context: Context, packageName: String): Array<Signature>? {
        return context.packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
    }

    private fun toHexFormat(bytes: ByteArray): String {
        val builder = StringBuilder(2 * bytes.size)
        for (i in bytes.indices) {
            // toHexString sign-extends negative bytes, e.g. -1 gives "ffffffff", so only the last
            // two characters are kept; 10 gives "a", padded to "0a".
            var hex = Integer.toHexString(bytes[i].toInt())
            val len = hex.length
            if (len == 1) {
                hex = "0$hex"
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len)
            }
            builder.append(hex.uppercase(Locale.getDefault()))
            if (i < bytes.size - 1) {
                builder.append(':')
            }
        }
        return builder.toString()
    }

    private fun sha256(input: ByteArray): ByteArray {
        return try {
            MessageDigest.getInstance(DIGEST_SHA_256).digest(input)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Platform does not supportSHA-256 hashing", e)
        }
    }
}
