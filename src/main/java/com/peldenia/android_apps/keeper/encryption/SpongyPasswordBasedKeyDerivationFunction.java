package com.peldenia.android_apps.keeper.encryption;

import java.nio.charset.StandardCharsets;

import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * PBKDF2 with HMAC-SHA256 over the UTF-8 bytes of the password (SpongyCastle).
 */
public class SpongyPasswordBasedKeyDerivationFunction implements Pbkdf2 {
    @Override
    public byte[] generateKey(String password, byte[] salt, int iterations, int keyLengthInBits) {
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
        generator.init(password.getBytes(StandardCharsets.UTF_8), salt, iterations);
        return ((KeyParameter) generator.generateDerivedParameters(keyLengthInBits)).getKey();
    }
}
