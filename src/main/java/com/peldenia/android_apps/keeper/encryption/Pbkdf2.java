package com.peldenia.android_apps.keeper.encryption;

/**
 * Password-based key derivation: the key of keyLengthInBits bits from the password, salt and
 * iteration count.
 */
public interface Pbkdf2 {
    byte[] generateKey(String password, byte[] salt, int iterations, int keyLengthInBits);
}
