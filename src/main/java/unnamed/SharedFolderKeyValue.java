/*
 * Value implementation of a shared folder key that rejects null parts and defines equality and
 * hashing by uid, key contents and key type.
 */
package unnamed;

import java.util.Arrays;

abstract class SharedFolderKeyValue extends SharedFolderKey {

    SharedFolderKeyValue(String uid, byte[] key, KeyType keyType) {
        // Checks run in the order uid, key, keyType, and the first null one throws
        // NullPointerException naming it.
        if (uid == null) {
            throw new NullPointerException("Null uid");
        } else {
            this.uid = uid;
            if (key == null) {
                throw new NullPointerException("Null key");
            } else {
                this.key = key;
                if (keyType == null) {
                    throw new NullPointerException("Null keyType");
                } else {
                    this.keyType = keyType;
                }
            }
        }
    }

    private final String uid;

    @Override
    public String getUid() {
        return uid;
    }

    private final byte[] key;

    @Override
    public byte[] getKey() {
        return key;
    }

    private final KeyType keyType;

    @Override
    public KeyType getKeyType() {
        return keyType;
    }

    @Override
    public String toString() {
        return "SharedFolderKey{"
                + "uid=" + uid + ", "
                + "key=" + Arrays.toString(key) + ", "
                + "keyType=" + keyType
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SharedFolderKey) {
            SharedFolderKey that = (SharedFolderKey) o;
            // Keys compare by byte contents; the field is read directly when the other object is
            // this class and through getKey otherwise, so any SharedFolderKey with equal parts
            // matches.
            return (this.uid.equals(that.getUid()))
                    && (Arrays.equals(this.key, o instanceof SharedFolderKeyValue ? ((SharedFolderKeyValue) o).key : that.getKey()))
                    && (this.keyType.equals(that.getKeyType()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in equals order by multiplying by 1000003 and XOR-ing;
        // Arrays.hashCode gives equal byte contents equal hashes, as equals requires.
        int h = 1;
        h *= 1000003;
        h ^= uid.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(key);
        h *= 1000003;
        h ^= keyType.hashCode();
        return h;
    }

}
