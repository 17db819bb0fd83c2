/*
 * Derives an AuthVerifier from a security answer by normalizing it with
 * StringUtil.normalizeSecurityAnswer and running a 256-bit PBKDF2 over it with a new or given
 * salt.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import com.peldenia.android_apps.keeper.encryption.Pbkdf2;
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Objects;

public class AuthVerifierUtil {

    public static AuthVerifier generateAuthVerifier(String securityAnswer, int iterations) {
        // Fails fast with NullPointerException before a salt is generated.
        Objects.requireNonNull(securityAnswer);

        byte[] salt = EncryptionUtil.generateSalt();
        return generateAuthVerifier(securityAnswer, salt, iterations);
    }

    public static AuthVerifier generateAuthVerifier(String securityAnswer, byte[] salt, int iterations) {
        Pbkdf2 pbkdf2 = new SpongyPasswordBasedKeyDerivationFunction();

        byte[] key = pbkdf2.generateKey(StringUtil.normalizeSecurityAnswer(securityAnswer), salt, iterations, AuthVerifier.KEY_SIZE_IN_BITS);
        // The AuthVerifier constructor tags the result with version 1 and throws
        // IllegalArgumentException when the salt is not 16 bytes or iterations are 100 or fewer.
        return new AuthVerifier(iterations, salt, key);
    }

}
