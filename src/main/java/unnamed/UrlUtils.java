/*
 * Provides URL and domain helpers and computes a fingerprint of an installed package's signing
 * certificate. The domain helpers add a default https scheme, pull the host from a URI, and climb
 * a DomainName chain to a base domain. getSignatureHash parses the package's single signature as
 * an X.509 certificate, hashes its encoding with sha256, and formats the digest with toHexColon.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class UrlUtils {

    private static final String TAG = "ata";

    public static String ensureHttps(String url) {
        return url.startsWith("http:") || url.startsWith("https:") ? url : "https://" + url;
    }

    public static String extractHost(String uri) {
        // Blank input, null included, is returned unchanged; otherwise Uri.getHost can still
        // return null, e.g. for example.com, which has no scheme.
        if (StringUtils.isBlank(uri)) {
            return uri;
        }
        final Uri parsedUri = Uri.parse(uri);
        return parsedUri.getHost();
    }

    public static String findBaseDomain(String url) {
        DomainName domainName = DomainName.from(url);

        // Returns the first name in the chain, starting with the input itself, for which
        // hasPublicSuffix is true, or null once parent() runs out.
        while (domainName != null && !domainName.hasPublicSuffix()) {
            domainName = domainName.parent();
        }

        return domainName == null ? null : domainName.toString();
    }

    public static boolean isValidDomain(String webUrl) {
        return DomainName.isValid(webUrl);
    }

    public static String getSignatureHash(Context context, String packageName) throws PackageManager.NameNotFoundException, IOException, CertificateException {
        final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        final Signature[] signatures = packageInfo.signatures;
        // Exactly one signature is required; any other count is reported through a
        // SecurityException carrying the count.
        if (signatures.length != 1) {
            throw new SecurityException(packageName + " has " + signatures.length + " signatures");
        }
        final byte[] signatureBytes = signatures[0].toByteArray();
        try (final InputStream certStream = new ByteArrayInputStream(signatureBytes)) {
            final X509Certificate certificate = (X509Certificate)
                    CertificateFactory.getInstance("X509")
                            .generateCertificate(certStream);
            // The certificate's encoding, not the raw signature bytes, is what gets hashed.
            final byte[] certBytes = certificate.getEncoded();
            return toHexColon(sha256(certBytes));
        }
    }

    private static String toHexColon(byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes, e.g. -1 gives ffffffff, so only the last
            // two digits are kept, and a single digit such as a is padded to 0a; {0x0A, 0xFF}
            // becomes 0A:FF.
            final String hex = Integer.toHexString(bytes[i]);
            final int length = hex.length();
            final StringBuilder hexBuilder = new StringBuilder()
                    .append(length == 1 ? "0" + hex : hex);
            final String twoDigits = length > 2 ? hex.substring(length - 2, length) : hexBuilder.toString();
            builder.append(twoDigits.toUpperCase());
            if (i < bytes.length - 1) {
                builder.append(':');
            }
        }
        return builder.toString();
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            final MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            return sha256.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // The checked NoSuchAlgorithmException is wrapped in an unchecked
            // IllegalStateException so callers need not declare it.
            throw new IllegalStateException("Platform does not support" +
                    "SHA-256 hashing", e);
        }
    }
}
