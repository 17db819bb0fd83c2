/*
 * Pairs a TeamKeyType with raw key bytes. It refuses null for either value, compares and hashes
 * the bytes by content, and never prints them.
 */
package com.peldenia.android_apps.keeper.common.vos;

import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType;

import java.util.Arrays;

final class AutoValue_Key extends Key {

    private final TeamKeyType type;
    private final byte[] key;

    /**
     * The type is checked before the key, so if both are null the exception names type. The array
     * is kept as passed, not copied.
     */
    AutoValue_Key(
            TeamKeyType type,
            byte[] key) {
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        this.key = key;
    }

    @Override
    public TeamKeyType type() {
        return type;
    }

    @Override
    public byte[] key() {
        return key;
    }

    /**
     * Masks the key bytes, like the masked forms of Team and SharedFolderKey.
     */
    @Override
    public String toString() {
        return "Key{"
                + "type=" + type + ", "
                + "key=\u2588\u2588"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Key) {
            Key that = (Key) o;
            // The bytes are compared by content. The field is read directly when the other object
            // is an AutoValue_Key, and through key() for any other Key.
            return (this.type.equals(that.type()))
                    && (Arrays.equals(this.key, (that instanceof AutoValue_Key) ? ((AutoValue_Key) that).key : that.key()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003 and XOR folding as Team, so objects equal by content
        // get equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(key);
        return h;
    }

}
