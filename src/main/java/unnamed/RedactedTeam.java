/*
 * Team value whose text form masks both key and privateKey while printing the other fields.
 */
package unnamed;

import java.util.List;

final class RedactedTeam extends TeamValue {

    RedactedTeam(String uid, String name, byte[] key, KeyType keyType, byte[] privateKey,
                 boolean restrictEdit, boolean restrictShare, boolean restrictView,
                 List<SharedFolderKey> sharedFolderKeys) {
        super(uid, name, key, keyType, privateKey, restrictEdit, restrictShare, restrictView,
                sharedFolderKeys);
    }

    @Override
    public final String toString() {
        // The inherited getters map to fields under other names: getTitle is the name, isShared,
        // isFavorite and isDeleted are restrictEdit, restrictShare and restrictView, and getFields
        // is the shared folder key list.
        return "Team{"
                + "uid=" + getUid() + ", "
                + "name=" +  getTitle() + ", "
                + "key=██, "
                + "keyType=" + getType() + ", "
                + "privateKey=██, "
                + "restrictEdit=" + isShared() + ", "
                + "restrictShare=" + isFavorite() + ", "
                + "restrictView=" + isDeleted() + ", "
                + "sharedFolderKeys=" + getFields()
                + "}";
    }
}
