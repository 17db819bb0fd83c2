/*
 * Holds the parameters and output of a password-based key derivation in a fixed 52-byte layout:
 * one version byte, a 3-byte big-endian iteration count, a 16-byte salt and a 32-byte PBKDF2
 * result. Instances come from raw fields, from that encoded layout, from a fresh password via
 * createAuthVerifier, or from a Parcel. The field and byte-array constructors run verify, so those
 * objects carry version 1, more than 100 iterations and correctly sized arrays. A separate String
 * constructor builds a kind that only carries a decoded biometric hash, and the Parcel format uses
 * a flag byte to tell the two kinds apart.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.peldenia.android_apps.keeper.encryption.HashUtil;
import com.peldenia.android_apps.keeper.encryption.Pbkdf2;
import com.peldenia.android_apps.keeper.utils.extensions.ByteArrayExts;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * This is used to generated a bunch of bytes that hold all the necessary information for password based key derivation and authentication.
 * {version in 1 byte, iterations in 3 bytes, salt in 16 bytes, pbkdf2(password, salt, iterations, keyLength) in 32 bytes}
 * See {@link EncryptionUtil} for more information.
 * <p>
 * The struct is held as a byte[] array.
 */
public class AuthVerifier implements Parcelable {

    /**
     * 256 bits equals the 32-byte PBKDF2_RESULT_LENGTH that verify demands, so keys derived at
     * this size pass validation.
     */
    public static final int KEY_SIZE_IN_BITS = 256;

    private static final int MINIMUM_ITERATIONS = 100;
    private static final int CURRENT_VERSION = 1;

    // lengths
    private static final int VERSION_LENGTH = 1;
    private static final int SALT_LENGTH = 16;
    private static final int INTERATION_COUNT_LENGTH = 3;
    private static final int PBKDF2_RESULT_LENGTH = 32;

    // indexes
    private static final int VERSION_OFFSET = 0;
    /**
     * Offsets chain from the lengths: iterations at 1, salt at 4, PBKDF2 result at 20.
     */
    private static final int ITERATION_COUNT_OFFSET = VERSION_OFFSET + VERSION_LENGTH;
    private static final int SALT_OFFSET = ITERATION_COUNT_OFFSET + INTERATION_COUNT_LENGTH;
    private static final int PBKDF2_RESULT_OFFSET = SALT_OFFSET + SALT_LENGTH;

    private int version;
    private int iterations;
    private byte[] salt;
    private byte[] pbkdf2Result;
    /**
     * Set only by the String constructor or by a Parcel whose flag byte is 1; the PBKDF2 fields
     * stay unset in that case.
     */
    private byte[] biometricAuthHash;

    public static final Creator<AuthVerifier> CREATOR = new Creator<AuthVerifier>() {
        @Override
        public AuthVerifier createFromParcel(Parcel in) {
            return new AuthVerifier(in);
        }

        @Override
        public AuthVerifier[] newArray(int size) {
            return new AuthVerifier[size];
        }
    };

    /**
     * Creates account info bytes including salt and iterations to support key derivation from the current version
     *
     * @param iterations number of iterations to use in pbkdf2
     * @param salt salt to use in pbkdf2
     * @param pbkdf2Result result of pbkdf2(password, salt, iterations, keyLength=32)
     * @throws {@link IllegalArgumentException} if iteration count <= minimum or a field has the wrong length
     */
    public AuthVerifier(int iterations, byte salt[], byte[] pbkdf2Result) {
        this(CURRENT_VERSION, iterations, salt, pbkdf2Result);
    }

    public AuthVerifier(int version, int iterations, byte[] salt, byte[] pbkdf2Result) {
        this.version = version;
        this.salt = salt;
        this.iterations = iterations;
        this.pbkdf2Result = pbkdf2Result;

        // Throws IllegalArgumentException for any version other than 1, for 100 or fewer
        // iterations, or for a missing or wrongly sized array.
        verify();
    }

    /**
     *
     * @param encoded should be result of getEncoded()
     * @throws IllegalArgumentException if encoding is incorrect
     */
    public AuthVerifier(byte[] encoded) throws IllegalArgumentException {
        if (encoded == null) {
            throw new IllegalArgumentException("cannot be null");
        }
        // Only guards the 20-byte header; a shorter or longer result section is caught afterwards
        // by verify, so a valid encoding is exactly 52 bytes.
        if (encoded.length < PBKDF2_RESULT_OFFSET) {
            throw new IllegalArgumentException("encryptedDataKey is incorrect length: " + encoded.length + " bytes");
        }

        try {
            // Masking with 0xFF reads the byte as unsigned, 0 to 255, rather than as a negative
            // Java byte.
            this.version = encoded[VERSION_OFFSET] & 0xFF;
            this.iterations = decodeIterations(encoded);
            this.salt = subArray(encoded, SALT_OFFSET, SALT_LENGTH);
            // The result is whatever follows the salt, of any length, and verify then rejects
            // anything but 32 bytes.
            this.pbkdf2Result = subArray(encoded, PBKDF2_RESULT_OFFSET, encoded.length - PBKDF2_RESULT_OFFSET);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }

        verify();
    }

    public AuthVerifier(String encoded) throws IllegalArgumentException {
        try {
            // Decodes URL-safe Base64 without padding or line breaks, the same flags the getters
            // use for encoding; no verify runs, so version and iterations stay 0 and the other
            // arrays stay null.
            this.biometricAuthHash = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that all properties are set.  However, this does not verify that the pbkdf2Result
     * is a valid pbkdf2Result from the password and salt.
     * @throws IllegalArgumentException if any field is not set. This means it's not safe to
     * use this object.
     */
    private void verify() {
        if (version != CURRENT_VERSION) {
            throw new IllegalArgumentException("Unsupported version: " + version);
        }
        if (iterations <= MINIMUM_ITERATIONS) {
            throw new IllegalArgumentException("Number of iterations is too small: " + iterations);
        }
        if (salt == null) {
            throw new IllegalArgumentException("salt cannot be null");
        }
        if (salt.length != SALT_LENGTH) {
            throw new IllegalArgumentException("Salt is incorrect length: " + salt.length + " bytes");
        }
        if (pbkdf2Result == null) {
            throw new IllegalArgumentException("pbkdf2 result cannot be null");
        }
        if (pbkdf2Result.length != PBKDF2_RESULT_LENGTH) {
            throw new IllegalArgumentException("encryptedDataKey is incorrect length: " + pbkdf2Result.length + " bytes");
        }
    }

    private static int decodeIterations(byte[] bytes) {
        // Big-endian 24-bit read: bytes 0x01, 0x86, 0xA0 give 65536 + 34304 + 160 = 100000.
        return ((bytes[ITERATION_COUNT_OFFSET + 0] & 0xFF) << 16) |
                ((bytes[ITERATION_COUNT_OFFSET + 1] & 0xFF) << 8) |
                (bytes[ITERATION_COUNT_OFFSET + 2] & 0xFF);
    }

    private static void encodeIterations(final int iterations, byte[] bytes) {
        // Writes only the low 24 bits, most significant byte first, so decodeIterations reads back
        // the same value for counts up to 0xFFFFFF.
        bytes[ITERATION_COUNT_OFFSET + 2] = (byte) (iterations & 0xFF);
        bytes[ITERATION_COUNT_OFFSET + 1] = (byte) ((iterations >> 8) & 0xFF);
        bytes[ITERATION_COUNT_OFFSET] = (byte) ((iterations >> 16) & 0xFF);
    }

    private byte[] subArray(byte[] encoded, int srcPos, int length) {
        byte[] dest = new byte[length];
        System.arraycopy(encoded, srcPos, dest, 0, length);
        return dest;
    }

    public int getIterations() {
        return iterations;
    }

    public byte[] getSalt() {
        return salt;
    }

    public String getSaltAsBase64() {
        return android.util.Base64.encodeToString(salt, android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }


    public String getEncodedAsBase64() {
        return android.util.Base64.encodeToString(getEncoded(),android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    public byte[] getEncoded() {
        // 1 + 3 + 16 + 32 = 52 bytes for a verified instance.
        int length = 1 + INTERATION_COUNT_LENGTH + SALT_LENGTH + pbkdf2Result.length;
        byte[] encoded = new byte[length];
        // The byte cast keeps the low 8 bits; version 1 is written as 0x01.
        encoded[VERSION_OFFSET] = (byte) version;
        encodeIterations(iterations, encoded);
        System.arraycopy(salt, 0, encoded, SALT_OFFSET, salt.length);
        System.arraycopy(pbkdf2Result, 0, encoded, PBKDF2_RESULT_OFFSET, pbkdf2Result.length);
        return encoded;
    }

    public byte[] getPbkdf2Result() {
        return pbkdf2Result;
    }

    public byte[] getBiometricAuthHash() { return biometricAuthHash; }

    public String getPbkdf2ResultEncodedAsBase64() {
        return android.util.Base64.encodeToString(getPbkdf2Result(),android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    /**
     * Returns HashUtil.hashSha256 of the PBKDF2 result rather than the result itself.
     */
    public byte[] getAuthResponseHash() {
        return HashUtil.hashSha256(getPbkdf2Result());
    }


    public static AuthVerifier createAuthVerifier(int iterations, String password, Pbkdf2 KDF) {
        // A fresh salt per call means the same password and iteration count yield a different
        // verifier each time.
        byte[] salt = EncryptionUtil.generateSalt();
        byte[] newVerifier = KDF.generateKey(password, salt, iterations, KEY_SIZE_IN_BITS);
        // The constructor runs verify, so iteration counts of 100 or less throw
        // IllegalArgumentException here, after the derivation has already run.
        return new AuthVerifier(CURRENT_VERSION, iterations, salt, newVerifier);
    }

    public AuthVerifier(@Nonnull Parcel in) {
        Objects.requireNonNull(in);

        version = in.readInt();
        // The flag byte written by writeToParcel picks which field set follows; this constructor
        // does not run verify on the values it reads.
        boolean useBiometricAuth = in.readByte() == 1;
        if (useBiometricAuth) {
            biometricAuthHash = in.createByteArray();
        } else {
            iterations = in.readInt();
            salt = in.createByteArray();
            pbkdf2Result = in.createByteArray();
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // An instance counts as biometric whenever biometricAuthHash is non-null, and then only
        // that array follows; the version int is written in both cases and is read first by the
        // Parcel constructor.
        boolean useBiometricAuth = biometricAuthHash != null;

        out.writeInt(version);
        out.writeByte((byte) (useBiometricAuth ? 1 : 0));

        if (useBiometricAuth) {
            out.writeByteArray(biometricAuthHash);
        } else {
            out.writeInt(iterations);
            out.writeByteArray(salt);
            out.writeByteArray(pbkdf2Result);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AuthVerifier{" +
                "version=" + version +
                ", iterations=" + iterations +
                ", salt=" + ByteArrayExts.contentToStringTrimmed(salt,SALT_LENGTH) +
                ", pbkdf2Result=" + ByteArrayExts.contentToStringTrimmed(pbkdf2Result,SALT_LENGTH) +
                ", biometricAuthHash=" + ByteArrayExts.contentToStringTrimmed(biometricAuthHash,SALT_LENGTH) +
                '}';
    }
}
