package com.peldenia.android_apps.keeper.autofill_api.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An authentication domain: an Android app, written as {@code android://<signature hash>@<package>}
 * (the hash is the URL-safe Base64 SHA-512 of the signing certificate), or a web site with an
 * http or https scheme. Equality is by the domain string.
 */
@SuppressLint("PackageManagerGetSignatures")
public final class AuthenticationDomain implements Comparable<AuthenticationDomain> {

    /** No domain could be resolved; the same value as AuthenticationDomainHelper.NONE. */
    public static final AuthenticationDomain NONE = new AuthenticationDomain("https://vendor.example");
    /** A request without client app info. */
    public static final AuthenticationDomain EMPTY = new AuthenticationDomain("");

    private final String domain;

    public AuthenticationDomain(String domain) {
        if (domain == null) {
            throw new IllegalArgumentException("authentication domain may not be null");
        }
        this.domain = domain;
    }

    /**
     * Returns the domain of an installed package, or null if it is not found or does not have
     * exactly one signature.
     */
    public static AuthenticationDomain fromPackageName(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info.signatures == null || info.signatures.length != 1) {
            return null;
        }
        return createAndroidAuthDomain(packageName, info.signatures[0]);
    }

    public static AuthenticationDomain createAndroidAuthDomain(String packageName, Signature signature) {
        return new AuthenticationDomain("android://" + signatureHash(signature) + "@" + packageName);
    }

    static String signatureHash(Signature signature) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(signature.toByteArray());
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Platform does not support SHA-512 hashing");
        }
    }

    private String scheme() {
        int i = domain.indexOf("://");
        return i < 0 ? "" : domain.substring(0, i).toLowerCase(java.util.Locale.ROOT);
    }

    public boolean isAndroidDomain() {
        return "android".equals(scheme());
    }

    public boolean isWebAuthDomain() {
        String scheme = scheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public boolean isWebDomain() {
        return isWebAuthDomain();
    }

    public boolean isApp() {
        return isAndroidDomain();
    }

    public boolean isWebsite() {
        return isWebAuthDomain();
    }

    /** The package name of an Android domain (the part after '@'). */
    public String getAndroidPackageName() {
        if (!isAndroidDomain()) {
            throw new IllegalStateException("Authentication domain is not an Android domain");
        }
        return domain.substring(domain.lastIndexOf('@') + 1);
    }

    public String packageName() {
        return getAndroidPackageName();
    }

    /** The package name of an app domain, or the host of a web domain. */
    public String getDomain() {
        return isAndroidDomain() ? getAndroidPackageName() : Uri.parse(domain).getHost();
    }

    @Override
    public String toString() {
        return domain;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof AuthenticationDomain && domain.equals(((AuthenticationDomain) other).domain));
    }

    @Override
    public int hashCode() {
        return domain.hashCode();
    }

    @Override
    public int compareTo(AuthenticationDomain other) {
        return domain.compareTo(other.domain);
    }
}
