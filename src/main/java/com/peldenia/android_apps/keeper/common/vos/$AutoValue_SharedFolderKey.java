/*
 * Immutable value holding a uid, key bytes and key type, each rejected with NullPointerException
 * if null. equals, hashCode and toString go by the byte contents of the key through Arrays, not by
 * array identity, so two keys with equal bytes compare equal.
 */
package com.peldenia.android_apps.keeper.common.vos;

import java.util.Arrays;

abstract class $AutoValue_SharedFolderKey extends SharedFolderKey {

  private final String uid;

  private final byte[] key;

  private final Type keyType;

  $AutoValue_SharedFolderKey(
      String uid,
      byte[] key,
      Type keyType) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    if (keyType == null) {
      throw new NullPointerException("Null keyType");
    }
    this.keyType = keyType;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Override
  public byte[] key() {
    return key;
  }

  @Override
  public Type keyType() {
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
      return (this.uid.equals(that.uid()))
           && (Arrays.equals(this.key, (that instanceof $AutoValue_SharedFolderKey) ? (($AutoValue_SharedFolderKey) that).key : that.key()))
           && (this.keyType.equals(that.keyType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 then XOR-ing its hash; int overflow simply
    // wraps.
    h *= 1000003;
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= Arrays.hashCode(this.key);
    h *= 1000003;
    h ^= this.keyType.hashCode();
    return h;
  }

}
