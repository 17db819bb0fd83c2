package com.peldenia.android_apps.keeper.common.util.encryption;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType;
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants;
import com.peldenia.android_apps.keeper.encryption.PasswordKeyType;
import com.peldenia.android_apps.keeper.utils.extensions.ByteArrayExts;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * This is used to generated a bunch of bytes that hold all the necessary information to store clientKey
 * {iterations in 3 bytes, salt in 16 bytes, encrypted clientKey}
 * See {@link EncryptionUtil} for more information.
 * <p>
 * The struct is held as a byte[] array.
 * <p>
 * It is considered immutable.
 */
public class ClientKey implements Parcelable {

    // lengths
    private static final int SALT_LENGTH = 16;
    private static final int ITERATION_COUNT_LENGTH = 3;

    // indexes
    private static final int ITERATION_COUNT_OFFSET = 0;
    private static final int SALT_OFFSET = ITERATION_COUNT_OFFSET + ITERATION_COUNT_LENGTH;
    /**
     * The layout is iterations at 0 to 2, salt at 3 to 18 and the encrypted key from 19. Unlike
     * AuthVerifier, there is no version byte.
     */
    private static final int CLIENT_KEY_OFFSET = SALT_OFFSET + SALT_LENGTH;

    private int iterations;
    private byte[] salt;
    private byte[] encryptedClientKey;

    public static final Creator<ClientKey> CREATOR = new Creator<ClientKey>() {
        @Override
        public ClientKey createFromParcel(Parcel in) {
            return new ClientKey(in);
        }

        @Override
        public ClientKey[] newArray(int size) {
            return new ClientKey[size];
        }
    };

    /**
     * This is responsible for encrypting the key with the secret and saving it.
     * @param password The secret to encrypt with.
     * @param decryptedClientKey The clientKey to encrypt.
     * @return {@link ClientKey} the encrypted key.
     */
    public static ClientKey createAndSave(String password, final byte[] decryptedClientKey, LocalKeyType keyType) {
        return new LocalKeyProcessor().createAndSaveClientKey(decryptedClientKey, password, keyType);
    }

    /**
     * This is responsible for encrypting the key with the secret.
     * @param password The secret to encrypt with.
     * @param decryptedClientKey The clientKey to encrypt.
     * @return {@link ClientKey} the encrypted key.
     */
    public static ClientKey create(String password, final byte[] decryptedClientKey) {
        return new LocalKeyProcessor().createClientKey(decryptedClientKey, password);
    }

    /**
     * @param encoded should be result of getEncoded()
     * @throws IllegalArgumentException if encoding is incorrect
     */
    public ClientKey(byte[] encoded) throws IllegalArgumentException {
        if (encoded == null) {
            throw new IllegalArgumentException("input must not be null");
        }

        // There is no length precheck. Input shorter than 19 bytes fails in the copies and
        // surfaces as IllegalArgumentException, and exactly 19 bytes leaves an empty key that
        // verify() rejects.
        try {
            this.iterations = decodeIterations(encoded);
            this.salt = subArray(encoded, SALT_OFFSET, SALT_LENGTH);
            this.encryptedClientKey = subArray(encoded, CLIENT_KEY_OFFSET, encoded.length - CLIENT_KEY_OFFSET);

        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
        verify();
    }


    public ClientKey(@Nonnull Parcel in) {
        Objects.requireNonNull(in);

        iterations = in.readInt();
        salt = in.createByteArray();
        encryptedClientKey = in.createByteArray();
        // Unlike AuthVerifier, a parceled instance is validated on arrival.
        verify();
    }

    /**
     * Creates client key bytes including salt and iterations
     *
     * @param iterations          number of iterations to use in pbkdf2
     * @param salt                salt to use in pbkdf2
     * @param encryptedClientKey result of Enc(password,iv,clientKey)
     * @throws {@link IllegalArgumentException} if the iteration count is out of range or a field is missing or has the wrong length
     */
    public ClientKey(int iterations, byte[] salt, byte[] encryptedClientKey) throws IllegalArgumentException {
        this.salt = salt;
        this.iterations = iterations;
        this.encryptedClientKey = encryptedClientKey;

        verify();
    }

    /**
     * Verifies that all properties are set.
     *
     * @throws IllegalArgumentException if any field is not set. This means it's not safe to
     *                                  use this object.
     */
    private void verify() {
        // Iterations must lie above EncryptionConstants.MINIMUM_ITERATIONS and at most 0xFFFFFF,
        // so the 3-byte field in getEncoded() holds them exactly.
        if (iterations <= EncryptionConstants.MINIMUM_ITERATIONS) {
            throw new IllegalArgumentException("Number of iterations is too small: " + iterations);
        }

        if (iterations > 0xFFFFFF) {
            throw new IllegalArgumentException("Number of iterations is high to fit in 3 bytes: " + iterations);
        }

        if (salt == null) {
            throw new IllegalArgumentException("salt cannot be null");
        }
        if (salt.length != SALT_LENGTH) {
            throw new IllegalArgumentException("Salt is incorrect length: " + salt.length + " bytes");
        }

        if (encryptedClientKey == null) {
            throw new IllegalArgumentException("encryptedClientKey cannot be null");
        }
        // The encrypted key length is fixed by PasswordKeyType.ClientKey, so the decoder's "rest
        // of the buffer" tail must be exactly that long.
        if (encryptedClientKey.length != PasswordKeyType.ClientKey.getEncryptedKeyLength()) {
            throw new IllegalArgumentException("encryptedClientKey is incorrect length: " + encryptedClientKey.length + " bytes");
        }
    }

    /**
     * This is a big-endian 24-bit count. For example, 0x01 0x86 0xA0 gives 100000.
     */
    private static int decodeIterations(byte[] bytes) {
        return ((bytes[ITERATION_COUNT_OFFSET + 0] & 0xFF) << 16) |
                ((bytes[ITERATION_COUNT_OFFSET + 1] & 0xFF) << 8) |
                (bytes[ITERATION_COUNT_OFFSET + 2] & 0xFF);
    }

    private static void encodeIterations(final int iterations, byte[] bytes) {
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

    public byte[] getEncoded() {
        // 3 + 16 + the encrypted key length. The result round-trips through ClientKey(byte[]).
        int length = ITERATION_COUNT_LENGTH + SALT_LENGTH + encryptedClientKey.length;
        byte[] encoded = new byte[length];
        encodeIterations(iterations, encoded);
        System.arraycopy(salt, 0, encoded, SALT_OFFSET, salt.length);
        System.arraycopy(encryptedClientKey, 0, encoded, CLIENT_KEY_OFFSET, encryptedClientKey.length);
        return encoded;
    }

    public byte[] getEncryptedClientKey() {
        return encryptedClientKey;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: iterations, salt, then the encrypted
        // key.
        out.writeInt(iterations);
        out.writeByteArray(salt);
        out.writeByteArray(encryptedClientKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ClientKey{" +
                "iterations=" + iterations +
                ", salt=" + ByteArrayExts.contentToStringTrimmed(salt,SALT_LENGTH) +
                ", encryptedClientKey=" + ByteArrayExts.contentToStringTrimmed(encryptedClientKey,SALT_LENGTH)+
                '}';
    }

}
