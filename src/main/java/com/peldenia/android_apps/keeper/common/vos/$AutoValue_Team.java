/*
 * Holds a team's identity, its two key byte arrays with their key type, three restriction flags
 * and its shared-folder keys, rejecting null for every reference value. Equality and hashing
 * compare the byte arrays by content, so copies of the same key bytes in different arrays count as
 * equal. The nested Builder collects the same values one setter at a time. build checks that every
 * value was supplied and then returns an AutoValue_Team. AutoValue_Team also replaces the string
 * form defined here.
 */
package com.peldenia.android_apps.keeper.common.vos;

import com.peldenia.android_apps.keeper.encryption.KeyType;

import java.util.Arrays;
import java.util.List;

abstract class $AutoValue_Team extends Team {

    private final String uid;
    private final String name;
    /**
     * Both key arrays are stored as passed, not copied, so the caller and this object share the
     * same array.
     */
    private final byte[] key;
    private final KeyType keyType;
    private final byte[] privateKey;
    private final boolean restrictEdit;
    private final boolean restrictShare;
    private final boolean restrictView;
    /**
     * The list is stored as passed, so later changes to the caller's list show through
     * sharedFolderKeys().
     */
    private final List<SharedFolderKey> sharedFolderKeys;

    /**
     * The checks run in parameter order, so the first null reference throws a NullPointerException
     * that names that field, and no object is created. The three booleans need no check.
     */
    $AutoValue_Team(
            String uid,
            String name,
            byte[] key,
            KeyType keyType,
            byte[] privateKey,
            boolean restrictEdit,
            boolean restrictShare,
            boolean restrictView,
            List<SharedFolderKey> sharedFolderKeys) {
        if (uid == null) {
            throw new NullPointerException("Null uid");
        }
        this.uid = uid;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        this.key = key;
        if (keyType == null) {
            throw new NullPointerException("Null keyType");
        }
        this.keyType = keyType;
        if (privateKey == null) {
            throw new NullPointerException("Null privateKey");
        }
        this.privateKey = privateKey;
        this.restrictEdit = restrictEdit;
        this.restrictShare = restrictShare;
        this.restrictView = restrictView;
        if (sharedFolderKeys == null) {
            throw new NullPointerException("Null sharedFolderKeys");
        }
        this.sharedFolderKeys = sharedFolderKeys;
    }

    @Override
    public String uid() {
        return uid;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public byte[] key() {
        return key;
    }

    @Override
    public KeyType keyType() {
        return keyType;
    }

    @Override
    public byte[] privateKey() {
        return privateKey;
    }

    @Override
    public boolean restrictEdit() {
        return restrictEdit;
    }

    @Override
    public boolean restrictShare() {
        return restrictShare;
    }

    @Override
    public boolean restrictView() {
        return restrictView;
    }

    @Override
    public List<SharedFolderKey> sharedFolderKeys() {
        return sharedFolderKeys;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the actual key bytes here, but AutoValue_Team overrides this
        // method with a final version that masks both keys.
        return "Team{"
                + "uid=" + uid + ", "
                + "name=" + name + ", "
                + "key=" + Arrays.toString(key) + ", "
                + "keyType=" + keyType + ", "
                + "privateKey=" + Arrays.toString(privateKey) + ", "
                + "restrictEdit=" + restrictEdit + ", "
                + "restrictShare=" + restrictShare + ", "
                + "restrictView=" + restrictView + ", "
                + "sharedFolderKeys=" + sharedFolderKeys
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Team can match, not only this class. When the other object is also a
        // $AutoValue_Team, its array fields are read directly. Otherwise the key() and
        // privateKey() accessors are called.
        if (o instanceof Team) {
            Team that = (Team) o;
            // Arrays.equals compares the bytes, so two teams whose keys hold the same bytes in
            // different arrays are equal. This agrees with the Arrays.hashCode calls in hashCode.
            return (this.uid.equals(that.uid()))
                    && (this.name.equals(that.name()))
                    && (Arrays.equals(this.key, (that instanceof $AutoValue_Team) ? (($AutoValue_Team) that).key : that.key()))
                    && (this.keyType.equals(that.keyType()))
                    && (Arrays.equals(this.privateKey, (that instanceof $AutoValue_Team) ? (($AutoValue_Team) that).privateKey : that.privateKey()))
                    && (this.restrictEdit == that.restrictEdit())
                    && (this.restrictShare == that.restrictShare())
                    && (this.restrictView == that.restrictView())
                    && (this.sharedFolderKeys.equals(that.sharedFolderKeys()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in the same way: multiply the running value by 1000003, then XOR in
        // the field's hash. The field order therefore matters, and int overflow simply wraps
        // around.
        int h = 1;
        h *= 1000003;
        h ^= uid.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(key);
        h *= 1000003;
        h ^= keyType.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(privateKey);
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h ^= restrictEdit ? 1231 : 1237;
        h *= 1000003;
        h ^= restrictShare ? 1231 : 1237;
        h *= 1000003;
        h ^= restrictView ? 1231 : 1237;
        h *= 1000003;
        h ^= sharedFolderKeys.hashCode();
        return h;
    }

    /**
     * Collects team values one at a time. Reference setters reject null at once, so a null
     * reference field here only means it was never set. Calling a setter again overwrites the
     * earlier value.
     */
    static class Builder extends Team.Builder {
        private String uid;
        private String name;
        private byte[] key;
        private KeyType keyType;
        private byte[] privateKey;
        private boolean restrictEdit;
        private boolean restrictShare;
        private boolean restrictView;
        private List<SharedFolderKey> sharedFolderKeys;
        // Bit flags marking which primitive properties have been set (1, 2, 4)
        private byte set$0;
        @Override
        public Team.Builder uid(String uid) {
            if (uid == null) {
                throw new NullPointerException("Null uid");
            }
            this.uid = uid;
            return this;
        }
        @Override
        public Team.Builder name(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }
        @Override
        public Team.Builder key(byte[] key) {
            if (key == null) {
                throw new NullPointerException("Null key");
            }
            this.key = key;
            return this;
        }
        @Override
        public Team.Builder keyType(KeyType keyType) {
            if (keyType == null) {
                throw new NullPointerException("Null keyType");
            }
            this.keyType = keyType;
            return this;
        }
        @Override
        public Team.Builder privateKey(byte[] privateKey) {
            if (privateKey == null) {
                throw new NullPointerException("Null privateKey");
            }
            this.privateKey = privateKey;
            return this;
        }
        @Override
        public Team.Builder restrictEdit(boolean restrictEdit) {
            this.restrictEdit = restrictEdit;
            // Booleans cannot be null, so a bit in set$0 records that restrictEdit was supplied,
            // even when the value is false.
            set$0 |= 1;
            return this;
        }
        @Override
        public Team.Builder restrictShare(boolean restrictShare) {
            this.restrictShare = restrictShare;
            set$0 |= 2;
            return this;
        }
        @Override
        public Team.Builder restrictView(boolean restrictView) {
            this.restrictView = restrictView;
            set$0 |= 4;
            return this;
        }
        @Override
        public Team.Builder sharedFolderKeys(List<SharedFolderKey> sharedFolderKeys) {
            if (sharedFolderKeys == null) {
                throw new NullPointerException("Null sharedFolderKeys");
            }
            this.sharedFolderKeys = sharedFolderKeys;
            return this;
        }
        @Override
        public Team build() {
            // 7 means bits 1, 2 and 4 are all set, so all three flags were supplied. For example,
            // after only restrictEdit and restrictView, set$0 is 1|4 = 5, and the build fails.
            if (set$0 == 7
                    && uid != null
                    && name != null
                    && key != null
                    && keyType != null
                    && privateKey != null
                    && sharedFolderKeys != null) {
                return new AutoValue_Team(
                        this.uid,
                        this.name,
                        this.key,
                        this.keyType,
                        this.privateKey,
                        this.restrictEdit,
                        this.restrictShare,
                        this.restrictView,
                        this.sharedFolderKeys);
            }
            // Lists every missing value in field order, each with a leading space. For example,
            // with uid and restrictShare unset the message reads "Missing required properties: uid
            // restrictShare".
            StringBuilder missing = new StringBuilder();
            if (uid == null) {
                missing.append(" uid");
            }
            if (name == null) {
                missing.append(" name");
            }
            if (key == null) {
                missing.append(" key");
            }
            if (keyType == null) {
                missing.append(" keyType");
            }
            if (privateKey == null) {
                missing.append(" privateKey");
            }
            if ((set$0 & 1) == 0) {
                missing.append(" restrictEdit");
            }
            if ((set$0 & 2) == 0) {
                missing.append(" restrictShare");
            }
            if ((set$0 & 4) == 0) {
                missing.append(" restrictView");
            }
            if (sharedFolderKeys == null) {
                missing.append(" sharedFolderKeys");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

}
