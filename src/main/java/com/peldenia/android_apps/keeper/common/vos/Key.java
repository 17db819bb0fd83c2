/*
 * A typed key value: a TeamKeyType plus raw bytes. create builds one and returns an AutoValue_Key,
 * which rejects null for both values.
 */
package com.peldenia.android_apps.keeper.common.vos;

import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType;

public abstract class Key {
    public abstract TeamKeyType type();
    public abstract byte[] key();
    public static Key create(TeamKeyType type, byte[] key) {
        return new AutoValue_Key(type, key);
    }
}
