/*
 * Holds shared crypto constants. When the class first loads, it registers a BouncyCastle-family
 * JCE provider, preferring the org.spongycastle package at top priority and falling back to
 * appending org.bouncycastle. If either provider cannot be found or built, class loading stops
 * with a RuntimeException.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.Provider;
import java.security.Security;

public class CryptoConfig {

    /**
     * Public and mutable; ClientKeyBlob and EncryptionParams reject iteration counts at or below
     * it.
     */
    public static int minIterations = 500;
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    public static final Charset latin1Charset = Charset.forName("iso-8859-1");
    public static final String providerName;

    static {
        Provider provider;
        try {
            Class<?> providerType = Class.forName("org.spongycastle.jce.provider.BouncyCastleProvider");
            provider = (Provider)providerType.newInstance();
            // Position 1 puts this provider ahead of the platform's built-in providers for lookups
            // that name no provider.
            Security.insertProviderAt(provider, 1);
        } catch (ClassNotFoundException ex2) {
            try {
                Class<?> providerTypex = Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
                provider = (Provider)providerTypex.newInstance();
                Security.addProvider(provider);
            } catch (ClassNotFoundException ex) {
                throw new RuntimeException("Unable to load security provider", ex);
            } catch (InstantiationException ex) {
                throw new RuntimeException("Unable to load security provider", ex);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException("Unable to load security provider", ex);
            }
        } catch (InstantiationException ex3) {
            throw new RuntimeException("Unable to load security provider", ex3);
        } catch (IllegalAccessException ex4) {
            throw new RuntimeException("Unable to load security provider", ex4);
        }

        providerName = provider.getName();
    }

    public static int getDefaultIterations() {
        // Both defaults are above minIterations, so they pass blob validation.
        return AppHelper.isMarshmallowOrLater() ? 100000 : 10000;
    }
}
