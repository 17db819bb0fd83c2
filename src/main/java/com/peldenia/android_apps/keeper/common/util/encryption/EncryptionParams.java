/*
 * Holds the password-based key-wrapping parameters and converts them between three forms: a packed
 * byte array, a Parcel and a URL-safe Base64 string. The parameters are the format version, the
 * key-derivation iteration count, a 16-byte salt and the encrypted data key. Every constructor
 * ends in verify(), so an instance exists only when all of these hold: the version is 1, the
 * iteration count is above EncryptionConstants.MINIMUM_ITERATIONS and fits in 24 bits, the salt is
 * 16 bytes and the encrypted data key is 80 bytes. getEncoded() writes the same layout the
 * byte-array constructor reads: 1 version byte, 3 big-endian iteration bytes, the salt, then the
 * key, 100 bytes in all.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.peldenia.android_apps.keeper.encryption.EncryptionConstants;
import com.peldenia.android_apps.keeper.utils.extensions.ByteArrayExts;

import java.util.Objects;

import javax.annotation.Nonnull;

public class EncryptionParams implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which re-runs verify() on what it reads.
     */
    public static final Creator<EncryptionParams> CREATOR = new Creator<EncryptionParams>() {
        @Override
        public EncryptionParams createFromParcel(Parcel in) {
            return new EncryptionParams(in);
        }

        @Override
        public EncryptionParams[] newArray(int size) {
            return new EncryptionParams[size];
        }
    };

    /**
     * The only version verify() accepts; stored as one byte in the packed form and as an int in a
     * Parcel.
     */
    private static final int CURRENT_VERSION = 1;

    // Bytes fields positions:
    private static final int VERSION_OFFSET = 0;
    private static final int VERSION_LENGTH = 1;
    private static final int ITERATION_COUNT_OFFSET = VERSION_OFFSET + VERSION_LENGTH;
    private static final int INTERATION_COUNT_LENGTH = 3;
    private static final int SALT_OFFSET = ITERATION_COUNT_OFFSET + INTERATION_COUNT_LENGTH;
    private static final int SALT_LENGTH = 16;
    /**
     * Each offset follows the field before it: version at 0, iterations at 1 to 3, salt at 4 to
     * 19, so the data key starts at 20.
     */
    private static final int DATA_KEY_OFFSET = SALT_OFFSET + SALT_LENGTH;

    private final int version;
    private final int iterations;
    private final byte[] salt;
    private final byte[] encryptedDataKey;

    /**
     * The data key takes every byte after offset 20. Input shorter than 20 bytes hits an
     * array-bounds error, which is rethrown as IllegalArgumentException. Any total length other
     * than 100 is then refused by verify().
     */
    public EncryptionParams(byte[] input) throws IllegalArgumentException {
        if (input == null) {
            throw new IllegalArgumentException("input must not be null");
        }
        try {
            // Masking with 0xFF reads the byte as 0 to 255, so a high byte is not sign-extended
            // into a negative version.
            version = input[VERSION_OFFSET] & 0xFF;
            iterations = decodeIterations(input);
            salt = subArray(input, SALT_OFFSET, SALT_LENGTH);
            encryptedDataKey = subArray(input, DATA_KEY_OFFSET, input.length - DATA_KEY_OFFSET);

        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(ex);
        }
        verify();
    }

    public EncryptionParams(int version, int iterations, byte[] salt, byte[] encryptedDataKey) throws IllegalArgumentException {
        this.version = version;
        this.salt = salt;
        this.iterations = iterations;
        this.encryptedDataKey = encryptedDataKey;
        verify();
    }

    public EncryptionParams(int iterations, byte[] salt, byte[] encryptedDataKey) {
        this(CURRENT_VERSION, iterations, salt, encryptedDataKey);
    }

    /**
     * Fields are read in the order writeToParcel writes them: version, iterations, salt, data key.
     */
    public EncryptionParams(@Nonnull Parcel in) {
        in = Objects.requireNonNull(in);
        version = in.readInt();
        iterations = in.readInt();
        salt = in.createByteArray();
        encryptedDataKey = in.createByteArray();
        verify();
    }

    /**
     * The checks run in order and the first failure throws, so a null salt is reported before any
     * data-key problem.
     */
    private void verify() {
        if (version != CURRENT_VERSION) {
            throw new IllegalArgumentException("Unsupported version: " + version);
        }

        if (iterations <= EncryptionConstants.MINIMUM_ITERATIONS) {
            throw new IllegalArgumentException("Number of iterations is too small: " + iterations);
        }

        // The 24-bit cap keeps encodeIterations lossless; for example, 0x1000000 would otherwise
        // be written as three zero bytes.
        if (iterations > 0xFFFFFF) {
            throw new IllegalArgumentException("Number of iterations is high to fit in 3 bytes: " + iterations);
        }

        if (salt == null) {
            throw new IllegalArgumentException("salt cannot be null");
        }

        if (salt.length != SALT_LENGTH) {
            throw new IllegalArgumentException("Salt is incorrect length: " + salt.length + " bytes");
        }

        if (encryptedDataKey == null) {
            throw new IllegalArgumentException("encryptedDataKey cannot be null");
        }

        if (encryptedDataKey.length != 80) {
            throw new IllegalArgumentException("encryptedDataKey is incorrect length: " + encryptedDataKey.length + " bytes");
        }
    }

    /**
     * Big-endian 3-byte decode: the bytes 0x01 0x86 0xA0 give 65536 + 34304 + 160 = 100000.
     */
    private static int decodeIterations(byte[] input) {
        int result = (input[ITERATION_COUNT_OFFSET + 0] & 0xFF) << 16;
        result = result | (input[ITERATION_COUNT_OFFSET + 1] & 0xFF) << 8;
        result = result | (input[ITERATION_COUNT_OFFSET + 2] & 0xFF);
        return result;
    }

    /**
     * Writes the low 24 bits big-endian, the inverse of decodeIterations; any higher bits are
     * dropped.
     */
    private static void encodeIterations(int iterations, byte[] output) {
        output[ITERATION_COUNT_OFFSET + 2] = (byte) iterations;
        output[ITERATION_COUNT_OFFSET + 1] = (byte) (iterations >> 8);
        output[ITERATION_COUNT_OFFSET + 0] = (byte) (iterations >> 16);
    }

    private byte[] subArray(byte[] source, int fromIndex, int length) {
        byte[] result = new byte[length];
        System.arraycopy(source, fromIndex, result, 0, length);
        return result;
    }

    public int getIterations() {
        return iterations;
    }

    public byte[] getSalt() {
        return salt;
    }

    /**
     * The result is 20 bytes plus the data key length, which is 100 for a verified instance.
     */
    public byte[] getEncoded() {
        byte[] result = new byte[DATA_KEY_OFFSET + encryptedDataKey.length];
        result[VERSION_OFFSET] = (byte) version;
        encodeIterations(iterations, result);
        System.arraycopy(salt, 0, result, SALT_OFFSET, salt.length);
        System.arraycopy(encryptedDataKey, 0, result, DATA_KEY_OFFSET, encryptedDataKey.length);
        return result;
    }

    /**
     * Encodes {@link #getEncoded()} into a Base64 string
     *
     * @return the encoded parameters in Base64
     */
    public String getEncodedAsBase64() {
        // Uses the URL-safe alphabet with no padding or line breaks, so the 100 packed bytes
        // become 134 characters.
        return Base64.encodeToString(getEncoded(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public byte[] getEncryptedDataKey() {
        return encryptedDataKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeInt(iterations);
        dest.writeByteArray(salt);
        dest.writeByteArray(encryptedDataKey);
    }

    @Override
    public String toString() {
        return "EncryptionParams{" +
                "version=" + version +
                ", iterations=" + iterations +
                ", salt=" + ByteArrayExts.contentToStringTrimmed(salt, 16) +
                ", encryptedDataKey=" + ByteArrayExts.contentToStringTrimmed(encryptedDataKey, 16) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
