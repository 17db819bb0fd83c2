/*
 * SharedFolderKey.create builds this concrete class. It passes uid, key and keyType unchanged to
 * its parent and gives only its own string form.
 */
package com.peldenia.android_apps.keeper.common.vos;

final class AutoValue_SharedFolderKey extends $AutoValue_SharedFolderKey {

    AutoValue_SharedFolderKey(
            String uid,
            byte[] key,
            SharedFolderKey.Type keyType) {
        super(uid, key, keyType);
    }

    // Masks the key so it never appears in string output
    @Override
    public final String toString() {
        return "SharedFolderKey{"
                + "uid=" + uid() + ", "
                + "key=\u2588\u2588, "
                + "keyType=" + keyType()
                + "}";
    }

}
