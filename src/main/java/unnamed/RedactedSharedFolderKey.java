/*
 * Shared folder key whose text form shows the uid and key type but replaces the key bytes with a
 * mask.
 */
package unnamed;

final class RedactedSharedFolderKey extends SharedFolderKeyValue {

    RedactedSharedFolderKey(String uid, byte[] key, KeyType keyType) {
        super(uid, key, keyType);
    }

    @Override
    public final String toString() {
        return "SharedFolderKey{"
                + "uid=" + getUid() + ", "
                + "key=██, "
                + "keyType=" + getKeyType()
                + "}";
    }
}
