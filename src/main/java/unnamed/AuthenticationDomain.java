package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.hamcrest.CoreMatchers;

/**
 * Class representing an authentication domain.  This class handles the validation
 * of the authenticationDomain and provides convenience functions around it.
 *
 * <p>An authentication domain is either an Android application, written as
 * <tt>android://<i>signature</i>@<i>packageName</i></tt>, where <tt>signature</tt> is the
 * URL-safe Base64 encoded SHA-512 hash of the certificate signing the app, or a web domain
 * with an <tt>http</tt> or <tt>https</tt> scheme.
 */
@SuppressLint("PackageManagerGetSignatures")
public final class AuthenticationDomain implements Comparable<AuthenticationDomain> {

    private final String domain;
    /**
     * Each instance keeps its own ThreadLocal, so every thread parses the domain at most once per
     * instance.
     */
    private final ThreadLocal<Uri> uriCache = new ThreadLocal<>();

    /**
     * Constructs a new <tt>AuthenticationDomain</tt> instance containing the specified domain.
     * @param domain the domain identifier string.  MUST be a valid authentication domain
     */
    public AuthenticationDomain(String domain) {
        // Every instance holds a string that passed this pattern, and isAndroid, isWeb and
        // getHost2 rely on that.
        if (!DomainPatterns.validAuthenticationDomain().matches(domain)) {
            throw new IllegalArgumentException("invalid authentication domain " + domain);
        }
        this.domain = domain;
    }

    /**
     * Construct an authentication domain for an Android package given a Context and a package name.
     * @param context An application context.  Must not be null.
     * @param packageName The name of the package for the authentication domain being constructed.  Must not be null or empty.
     * @return a new <tt>AuthenticationDomain</tt> instance representing the Android package, or null if the
     *         package is not found or does not have exactly one signature.
     * @throws IllegalArgumentException if <tt>context</tt> or <tt>packageName</tt> are invalid arguments
     */
    public static AuthenticationDomain forPackage(Context context, String packageName) {

        if (!CoreMatchers.notNullValue().matches(context)) {
            throw new IllegalArgumentException("context may not be null");
        }

        if (!DomainPatterns.notNullOrEmptyString().matches(packageName)) {
            throw new IllegalArgumentException("packageName may not be null or empty");
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo appInfo;
        try {
            appInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        // Apps with no signature or with several signatures are rejected, because a single hash
        // cannot stand for them.
        if (1 != appInfo.signatures.length) {
            return null;
        }
        return forPackageSignature(packageName, appInfo.signatures[0]);
    }

    static AuthenticationDomain forPackageSignature(String packageName, Signature signature) {
        if (!DomainPatterns.notNullOrEmptyString().matches(packageName)) {
            throw new IllegalArgumentException("packageName may not be null or empty");
        }

        if (!CoreMatchers.notNullValue().matches(signature)) {
            throw new IllegalArgumentException("signature may not be null");
        }
        return new AuthenticationDomain(new Uri.Builder()
                    .scheme("android")
                    .encodedAuthority(signatureHash(signature) + "@" + packageName)
                    .build().toString()
        );
    }

    static String signatureHash(Signature signature) {
        final String signatureDigestAlgorithm = "SHA-512";

        String signatureHash;
        try {
            MessageDigest md = MessageDigest.getInstance(signatureDigestAlgorithm);
            byte[] signatureBytes = signature.toByteArray();
            byte[] signatureDigest = md.digest(signatureBytes);
            // URL_SAFE without NO_WRAP inserts line breaks, so newlines are stripped to keep the
            // hash as one token. Padding stays: a 64-byte SHA-512 digest becomes 88 characters
            // ending in "==".
            signatureHash = Base64.encodeToString(signatureDigest, Base64.URL_SAFE)
                    .replace("\n", "");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Platform does not support" +  signatureDigestAlgorithm + " hashing");
        }
        return signatureHash;
    }

    public boolean isAndroid() {
        return "android".equals(getUri().getScheme());
    }

    public boolean isWeb() {
        final Uri uri = getUri();
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    public String getHost2() {
        if (!isAndroid()) {
            throw new IllegalStateException("Authentication domain is not an Android domain");
        }
        return getUri().getHost();
    }

    @Override
    public String toString() {
        return domain;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (! (other instanceof AuthenticationDomain)) {
            return false;
        }
        return compareDomain((AuthenticationDomain) other) == 0;
    }

    @Override
    public int hashCode() {
        return this.domain.hashCode();
    }

    public int compareDomain(AuthenticationDomain other) {
        return domain.compareTo(other.domain);
    }

    @Override
    public int compareTo(AuthenticationDomain other) {
        return compareDomain((AuthenticationDomain) other);
    }

    // The parsed URI is cached per thread.
    private Uri getUri() {
        Uri uri = uriCache.get();
        if (uri == null) {
            uri = Uri.parse(domain);
            uriCache.set(uri);
        }
        return uri;
    }
}
