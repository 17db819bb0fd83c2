/*
 * Wraps a 16-byte record id with value equality. Three forms are produced from the same bytes: a
 * base64url string, an uppercase hex string, and a SQL blob literal built from the hex. For a list
 * of ids, getJsonArray gives a JSON array of their base64url strings.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONArray;

/**
 * Represents a record id in the vault: 16 bytes, base64url-encoded in its string form.
 */
public class Uid {

    /**
     * Maps a nibble from 0 to 15 to its uppercase hex digit.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private final byte[] bytes;

    /**
     * Returns null both for null input and for input that decodes to anything other than 16 bytes;
     * only BadUidException is caught.
     */
    public static Uid getUid(String string) {
        Uid uid = null;
        if (string != null) {
            try {
                uid = new Uid(string);
            } catch (BadUidException ignore) {
            }
        }
        return uid;
    }

    public Uid() {
        // random bytes
        bytes = EncryptionUtil.generateSalt();
    }

    public Uid(String string) throws BadUidException {
        // 16 bytes encode to 22 base64url characters without padding, so a valid string form has
        // 22 characters.
        this(Base64.decode(string, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
    }

    public Uid(byte[] bytes) throws BadUidException {
        // BadUidException is unchecked, so the throws clauses only document it; callers that skip
        // getUid must handle it themselves.
        if (bytes == null || bytes.length != 16) {
            throw new BadUidException();
        }

        // The array is stored and later returned by getBytes without copying, so changing it
        // changes this id's equality and hash.
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Uid) {
            return Arrays.equals(bytes, ((Uid) o).bytes);
        }
        return false;
    }

    public String hexEncoded() {
        return bytesToHex(bytes);
    }

    /**
     * Produces a SQL blob literal, e.g. x'0A1B…' with 32 hex digits for the 16 bytes.
     */
    public String dbString() {
        return "x'" + hexEncoded() + "'";
    }

    public static JSONArray getJsonArray(Collection<Uid> uids) {
        JSONArray uidsArray = new JSONArray();

        // A null collection gives an empty array; each element is written in its base64url form.
        if (uids != null) {
            for (Uid itemToShareUid : uids) {
                uidsArray.put(itemToShareUid.toString());
            }
        }
        return uidsArray;
    }

    private String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops negative bytes from sign-extending. For the byte 0xAF, v is
            // 175, so 175 >>> 4 = 10 gives 'A' and 175 & 0x0F = 15 gives 'F'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static class BadUidException extends RuntimeException {
    }
}
