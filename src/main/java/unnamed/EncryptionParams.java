/*
 * Holds a versioned record of the salt, iteration count and sealed data key used to recover the
 * data key from a password, and converts it to and from bytes. The layout is version in byte 0,
 * iterations big-endian in bytes 1 to 3, the 16-byte salt from offset 4, then the sealed key from
 * offset 20. Every constructor ends in validate, so only version 1 with an 80-byte sealed key and
 * an in-range count gets through, which makes a valid record 100 bytes.
 */
package unnamed;

import android.util.Base64;

public class EncryptionParams {

    private int version;
    private byte[] salt;
    private int iterations;
    private byte[] encryptedDataKey;

    public EncryptionParams(byte[] input) throws IllegalArgumentException {
        if (input == null) {
            throw new IllegalArgumentException("input must not be null");
        }

        try {
            version = input[0] & 0xFF;
            iterations = readIterations(input);
            salt = copyRange(input, 4, 16);
            // Input under 20 bytes fails on the salt copy and surfaces as
            // IllegalArgumentException; any other wrong length fails in validate.
            encryptedDataKey = copyRange(input, 20, input.length - 20);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
        this.validate();
    }

    public EncryptionParams(int version, int iterations, byte[] salt, byte[] encryptedDataKey) throws IllegalArgumentException {
        this.version = version;
        this.iterations = iterations;
        this.salt = salt;
        this.encryptedDataKey = encryptedDataKey;
        this.validate();
    }

    public EncryptionParams(int iterations, byte[] salt, byte[] encryptedDataKey) {
        // The version defaults to 1, the only one validate accepts.
        this(1, iterations, salt, encryptedDataKey);
    }

    private void validate() {
        if (version != 1) {
            throw new IllegalArgumentException("Unsupported version: " + version);
        }

        // The count must be above minIterations and fit in 3 bytes; for example 100000 passes and
        // 16777216 fails.
        if (iterations <= CryptoConfig.minIterations) {
            throw new IllegalArgumentException("Number of iterations is too small: " + iterations);
        }

        // encoding it in 3 bytes
        if (iterations > 0xFFFFFF) {
            throw new IllegalArgumentException("Number of iterations is high to fit in 3 bytes: " + iterations);
        }

        if (salt == null) {
            throw new IllegalArgumentException("salt cannot be null");
        }

        if (salt.length != 16) {
            throw new IllegalArgumentException("Salt is incorrect length: " + salt.length + " bytes");
        }

        if (encryptedDataKey == null) {
            throw new IllegalArgumentException("encryptedDataKey cannot be null");
        }

        if (encryptedDataKey.length != 80) {
            throw new IllegalArgumentException("encryptedDataKey is incorrect length: " + encryptedDataKey.length + " bytes");
        }
    }

    private static int readIterations(byte[] data) {
        int iterations = 0;

        // iterations is bytes 1 - 3
        iterations |= (data[1] & 255) << 16;
        iterations |= (data[2] & 255) << 8;
        // Example: bytes 0x00 0x27 0x10 at offsets 1 to 3 give 10000.
        iterations |= (data[3] & 255);

        return iterations;
    }

    private static void writeIterations(int iterations, byte[] data) {
        // Writes the low 24 bits big-endian into bytes 1 to 3, mirroring readIterations and
        // leaving byte 0 for the version.
        data[3] = (byte)iterations;
        data[2] = (byte)(iterations >> 8);
        data[1] = (byte)(iterations >> 16);
    }

    private byte[] copyRange(byte[] input, int offset, int length) {
        byte[] output = new byte[length];
        System.arraycopy(input, offset, output, 0, length);
        return output;
    }

    public int getIterations() {
        return this.iterations;
    }

    public byte[] getSalt() {
        return this.salt;
    }

    public byte[] toBytes() {
        byte[] paramsBytes = new byte[20 + encryptedDataKey.length];
        paramsBytes[0] = (byte)version;
        writeIterations(iterations, paramsBytes);
        System.arraycopy(salt, 0, paramsBytes, 4, salt.length);
        System.arraycopy(encryptedDataKey, 0, paramsBytes, 20, encryptedDataKey.length);
        return paramsBytes;
    }

    public String toBase64() {
        // URL-safe, unpadded, single-line Base64 of toBytes.
        return Base64.encodeToString(this.toBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public byte[] getEncryptedDataKey() {
        return this.encryptedDataKey;
    }
}
