/*
 * Holds the output of a password-based key derivation together with its version, iteration count
 * and salt, and converts it to byte and Base64 forms. The byte layout matches EncryptionParams:
 * version in byte 0, iterations big-endian in bytes 1 to 3, the 16-byte salt from offset 4, then
 * the 32-byte derived value from offset 20, so a valid blob is 52 bytes. The static create and
 * KeyBlobFactory derive a new value with a new salt, while the byte constructor parses a stored
 * blob. Every constructor runs validate.
 */
package unnamed;

import android.util.Base64;

public class PbkdfKeyBlob {

    private final static String TAG = "chq";

    private int version;
    private int iterations;
    private byte[] salt;
    private byte[] encryptedDataKey;

    public PbkdfKeyBlob(byte[] blob) throws IllegalArgumentException {

        if (blob == null) {
            throw new IllegalArgumentException("cannot be null");
        }

        try {
            version = (((int)blob[0]) & 0xFF);
            iterations = readIterations(blob);
            salt = copyRange(blob, 4, 16);
            // Input under 20 bytes fails on the salt copy and becomes IllegalArgumentException;
            // other wrong sizes are caught by the 32-byte check in validate.
            encryptedDataKey = copyRange(blob, 20, blob.length - 20);
        }
        catch (java.lang.ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }

        validate();
    }

    public PbkdfKeyBlob(int version, int iterations, byte[] salt, byte[] encryptedClientKey) {
        this.version = version;
        this.salt = salt;
        this.iterations = iterations;
        this.encryptedDataKey = encryptedClientKey;

        validate();
    }

    public PbkdfKeyBlob(int iterations, byte[] salt, byte[] encryptedClientKey) {
        this(1, iterations, salt, encryptedClientKey);
    }

    private void validate() {
        if (version != 1) {
            throw new IllegalArgumentException("Unsupported version: " + version);
        }

        // The lower bound is a fixed 100 rather than CryptoConfig.minIterations, so counts from
        // 101 to 500 pass here but would fail in ClientKeyBlob and EncryptionParams.
        if (iterations <= 100) {
            throw new IllegalArgumentException("Number of iterations is too small: " + iterations);
        }

        if (salt == null) {
            throw new IllegalArgumentException("salt cannot be null");
        }

        if (salt.length != 16) {
            throw new IllegalArgumentException("Salt is incorrect length: " + salt.length + " bytes");
        }

        if (encryptedDataKey == null) {
            throw new IllegalArgumentException("pbkdf2 result cannot be null");
        }

        if (encryptedDataKey.length != 32) {
            throw new IllegalArgumentException("encryptedDataKey is incorrect length: " + encryptedDataKey.length + " bytes");
        }
    }

    private static int readIterations(byte[] blob) {
        int iterations = 0;
        // iterations is bytes 1-3
        iterations |= (((int)blob[1]) & 0xFF) << 16;
        iterations |= (((int)blob[2]) & 0xFF) << 8;
        // Example: bytes 0x00 0xC3 0x50 at offsets 1 to 3 give 50000.
        iterations |= (((int)blob[3]) & 0xFF);

        return iterations;
    }

    private static void writeIterations(int iterations, byte[] bytes) {
        // Stores the low 24 bits big-endian in bytes 1 to 3 and leaves byte 0 for the version.
        bytes[3] = (byte)iterations;
        bytes[2] = (byte)(iterations >> 8);
        bytes[1] = (byte)(iterations >> 16);
    }

    private byte[] copyRange(byte[] bytes, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);

        return data;
    }

    public int getIterations() {
        return this.iterations;
    }

    public byte[] getSalt() {
        return salt;
    }

    public String getSaltBase64() {
        return Base64.encodeToString(salt, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public String toBase64() {
        return Base64.encodeToString(toBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public byte[] toBytes() {
        byte[] keyBlob = new byte[20 + encryptedDataKey.length];

        keyBlob[0] = (byte) version;
        writeIterations(iterations, keyBlob);
        System.arraycopy(salt, 0, keyBlob, 4, salt.length);
        System.arraycopy(encryptedDataKey, 0, keyBlob, 20, encryptedDataKey.length);

        return keyBlob;
    }

    public byte[] getEncryptedDataKey() {
        return this.encryptedDataKey;
    }

    public String getWrappedKeyBase64() {
        // Encodes PasswordHasher.sha256 of the derived value rather than the value itself, in the
        // same URL-safe, unpadded Base64 as the other getters.
        byte[] wrappedKey = PasswordHasher.sha256(getEncryptedDataKey());
        return Base64.encodeToString(wrappedKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public String getEncryptedDataKeyBase64() {
        return Base64.encodeToString(getEncryptedDataKey(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static PbkdfKeyBlob create(int iterations, String password, KeyDerivation keyDerivation) {
        byte[] salt = EncryptionUtil.generateIv();
        // Unlike KeyBlobFactory, this passes the password to the derivation as given, with no
        // normalization.
        byte[] derivedKey = keyDerivation.deriveKey(password, salt, iterations, 256);
        return new PbkdfKeyBlob(1, iterations, salt, derivedKey);
    }
}
