/*
 * Immutable implementation of a typed key that rejects null parts and compares by type and key
 * contents.
 */
package unnamed;

import java.util.Arrays;

final class TypedKeyImpl extends TypedKey {

    TypedKeyImpl(KeyType type, byte[] key) {
        // Type is checked before key, so when both are null the message names type.
        if (type == null) {
            throw new NullPointerException("Null type");
        } else {
            this.type = type;
            if (key == null) {
                throw new NullPointerException("Null key");
            } else {
                this.key = key;
            }
        }
    }

    private final KeyType type;

    @Override
    public KeyType getType() {
        return type;
    }

    private final byte[] key;

    @Override
    public byte[] getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "Key{"
                + "type=" + type + ", "
                + "key=" + Arrays.toString(key)
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TypedKey) {
            TypedKey that = (TypedKey) o;
            // Matches any TypedKey with the same type and byte contents, reading the array
            // directly when the other object is a TypedKeyImpl.
            return (this.type.equals(that.getType()))
                    && (Arrays.equals(this.key, o instanceof TypedKeyImpl ? ((TypedKeyImpl) o).key : that.getKey()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the type hash and then Arrays.hashCode of the key into 1 with the multiply by
        // 1000003 then XOR steps, so equal contents give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(key);
        return h;
    }

}
