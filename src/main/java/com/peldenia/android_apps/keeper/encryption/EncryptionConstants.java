package com.peldenia.android_apps.keeper.encryption;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * The SpongyCastle provider ("SC") that the ciphers are asked for by name, registered on first
 * use, and the PBKDF2 iteration rules.
 */
public final class EncryptionConstants {
    /** Not a compile-time constant, so that naming it registers the provider first. */
    public static final String PROVIDER_NAME;
    public static final Provider provider;
    public static final Provider securityProvider;
    public static final Provider SECURITY_PROVIDER;
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /** Iteration counts at or below this are rejected by EncryptionParams and ClientKey. */
    public static final int MINIMUM_ITERATIONS = 1000;
    public static final int DEFAULT_ITERATIONS = 100000;

    static {
        Provider registered = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
        if (registered == null) {
            registered = new BouncyCastleProvider();
            Security.addProvider(registered);
        }
        PROVIDER_NAME = registered.getName();
        provider = registered;
        securityProvider = registered;
        SECURITY_PROVIDER = registered;
    }

    private EncryptionConstants() {
    }

    public static int getDefaultIterations() {
        return DEFAULT_ITERATIONS;
    }
}
