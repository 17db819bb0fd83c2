/*
 * The concrete Team that $AutoValue_Team.Builder.build returns. It passes every value to its
 * parent and replaces the string form with one that hides both key arrays.
 */
package com.peldenia.android_apps.keeper.common.vos;

import com.peldenia.android_apps.keeper.encryption.KeyType;

import java.util.List;

final class AutoValue_Team extends $AutoValue_Team {

    AutoValue_Team(
            String uid,
            String name,
            byte[] key,
            KeyType keyType,
            byte[] privateKey,
            boolean restrictEdit,
            boolean restrictShare,
            boolean restrictView,
            List<SharedFolderKey> sharedFolderKeys) {
        super(uid, name, key, keyType, privateKey, restrictEdit, restrictShare, restrictView, sharedFolderKeys);
    }

    // Masks the keys so they never appear in string output
    @Override
    public final String toString() {
        // The sharedFolderKeys list still prints through each element's own toString. Elements
        // built by SharedFolderKey.create mask their key as well.
        return "Team{"
                + "uid=" + uid() + ", "
                + "name=" + name() + ", "
                + "key=\u2588\u2588, "
                + "keyType=" + keyType() + ", "
                + "privateKey=\u2588\u2588, "
                + "restrictEdit=" + restrictEdit() + ", "
                + "restrictShare=" + restrictShare() + ", "
                + "restrictView=" + restrictView() + ", "
                + "sharedFolderKeys=" + sharedFolderKeys()
                + "}";
    }

}
