package com.peldenia.android_apps.keeper.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams;
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that storing and decrypting vault data rest on: record/data-key encryption in both
 * ciphers, the password-wrapped data key in encryption params, the login key derivation, and the
 * public-key wraps used for sharing. Robolectric hosts android.util (Log, Base64).
 */
@RunWith(RobolectricTestRunner.class)
public class VaultCryptoTest {
    private static final SecureRandom random = new SecureRandom();

    private static byte[] key() {
        byte[] key = new byte[32];
        random.nextBytes(key);
        return key;
    }

    private static void assertDecryptFails(Encrypter encrypter, byte[] data) {
        try {
            encrypter.decrypt(data);
            fail("decrypt should fail");
        } catch (RuntimeException expected) {
            // wrong key or damaged data
        }
    }

    @Test
    public void recordEncryptersRoundTripAndRejectWrongKeyOrTampering() {
        byte[] recordKey = key();
        for (Encrypter encrypter : new Encrypter[]{new GCMEncrypter(recordKey), new StrongEncrypter(recordKey)}) {
            byte[] encrypted = encrypter.encryptString("{\"title\":\"Bank\"}");
            // Fresh IV each time: same plaintext, different ciphertext.
            assertNotEqual(encrypted, encrypter.encryptString("{\"title\":\"Bank\"}"));
            assertEquals("{\"title\":\"Bank\"}", encrypter.decryptString(encrypted));

            Encrypter other = encrypter.getCipherId() == 6 ? new GCMEncrypter(key()) : new StrongEncrypter(key());
            if (encrypter.getCipherId() == 6) {
                assertDecryptFails(other, encrypted);
                byte[] tampered = encrypted.clone();
                tampered[tampered.length - 1] ^= 1;
                assertDecryptFails(encrypter, tampered);
            } else {
                // CBC has no tag; a wrong key shows as bad padding or as other bytes.
                try {
                    assertNotEqual("{\"title\":\"Bank\"}".getBytes(StandardCharsets.UTF_8), other.decrypt(encrypted));
                } catch (RuntimeException expected) {
                    // bad padding
                }
            }
            assertNull(encrypter.decrypt(new byte[0]));
        }
        // GCM layout: 12-byte IV first, 16-byte tag last.
        assertEquals(12 + 5 + 16, new GCMEncrypter(recordKey).encrypt(new byte[5]).length);
    }

    @Test
    public void encryptionParamsWrapTheDataKeyUnderThePassword() {
        byte[] dataKey = key();
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] wrapped = new PasswordBasedEncrypter("correct horse", salt, 1001).encryptDataKey(dataKey);
        byte[] encoded = new EncryptionParams(1001, salt, wrapped).getEncoded();
        assertEquals(100, encoded.length);

        EncryptionParams params = new EncryptionParams(encoded);
        assertEquals(1001, params.getIterations());
        assertArrayEquals(dataKey, new PasswordBasedEncrypter("correct horse", params.getSalt(), params.getIterations())
                .decryptDataKey(params.getEncryptedDataKey()));
        try {
            new PasswordBasedEncrypter("wrong horse", params.getSalt(), params.getIterations())
                    .decryptDataKey(params.getEncryptedDataKey());
            fail("a wrong password must not give a key");
        } catch (RuntimeException expected) {
            // both halves of the unwrapped key disagree
        }
        try {
            new EncryptionParams(1000, salt, wrapped);
            fail("iterations at the minimum are rejected");
        } catch (IllegalArgumentException expected) {
            // too few iterations
        }
    }

    @Test
    public void keyDerivationIsPbkdf2HmacSha256AndAuthHashIsItsSha256() throws Exception {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] derived = new SpongyPasswordBasedKeyDerivationFunction().generateKey("pässword", salt, 1200, 256);
        byte[] reference = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec("pässword".toCharArray(), salt, 1200, 256)).getEncoded();
        assertArrayEquals(reference, derived);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(derived), HashUtil.hashSha256(derived));
    }

    @Test
    public void publicKeyWrapsRoundTripOnlyWithTheirPrivateKey() {
        byte[] folderKey = key();
        KeyPair ec = EcEncryptionUtil.INSTANCE.generateKeyPair();
        byte[] eciesWrapped = EcEncryptionUtil.INSTANCE.encrypt(ec.getPublic(), folderKey);
        assertArrayEquals(folderKey, EcEncryptionUtil.INSTANCE.decrypt(ec.getPrivate(), eciesWrapped));
        try {
            EcEncryptionUtil.INSTANCE.decrypt(EcEncryptionUtil.INSTANCE.generateKeyPair().getPrivate(), eciesWrapped);
            fail("another EC key must not unwrap");
        } catch (RuntimeException expected) {
            // GCM tag mismatch
        }

        KeyBytesPair rsa = SpongyRSAEncryptionUtil.generateKeyPair();
        byte[] rsaWrapped = SpongyRSAEncryptionUtil.encryptWithPublicKey(rsa.getPublicKey(), folderKey);
        assertArrayEquals(folderKey, SpongyRSAEncryptionUtil.decryptWithPrivateKey(rsa.getPrivateKey(), rsaWrapped));
        assertNull(SpongyRSAEncryptionUtil.decryptWithPrivateKey(SpongyRSAEncryptionUtil.generateKeyPair().getPrivateKey(), rsaWrapped));
    }

    private static void assertNotEqual(byte[] a, byte[] b) {
        if (java.util.Arrays.equals(a, b)) {
            fail("arrays should differ");
        }
    }
}
