/*
 * Immutable team value stored under the RecordDetails accessor names: getTitle returns the name,
 * getType the key type, getData the private key, isShared, isFavorite and isDeleted the
 * restrictEdit, restrictShare and restrictView flags, and getFields the list of shared folder
 * keys. The constructor rejects nulls, equals and hashCode cover all nine properties, and the
 * nested builder checks every property before building the masking RedactedTeam subclass.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

abstract class TeamValue extends RecordDetails {

    TeamValue(String uid,
              String name,
              byte[] key,
              KeyType keyType,
              byte[] privateKey,
              boolean restrictEdit,
              boolean restrictShare,
              boolean restrictView,
              List<SharedFolderKey> sharedFolderKeys) {
        // References are checked in declaration order uid, name, key, keyType, privateKey,
        // sharedFolderKeys, and the first null throws NullPointerException naming it; the three
        // booleans need no check.
        if (uid == null) {
            throw new NullPointerException("Null uid");
        } else {
            this.uid = uid;
            if (name == null) {
                throw new NullPointerException("Null name");
            } else {
                this.name = name;
                if (key == null) {
                    throw new NullPointerException("Null key");
                } else {
                    this.key = key;
                    if (keyType == null) {
                        throw new NullPointerException("Null keyType");
                    } else {
                        this.keyType = keyType;
                        if (privateKey == null) {
                            throw new NullPointerException("Null privateKey");
                        } else {
                            this.privateKey = privateKey;
                            this.restrictEdit = restrictEdit;
                            this.restrictShare = restrictShare;
                            this.restrictView = restrictView;
                            if (sharedFolderKeys == null) {
                                throw new NullPointerException("Null sharedFolderKeys");
                            } else {
                                this.sharedFolderKeys = sharedFolderKeys;
                            }
                        }
                    }
                }
            }
        }
    }

    private final String uid;

    @Override
    public String getUid() {
        return uid;
    }

    private final String name;

    @Override
    public String getTitle() {
        return name;
    }

    private final byte[] key;

    @Override
    public byte[] getKey() {
        return key;
    }

    private final KeyType keyType;

    @Override
    public KeyType getType() {
        return keyType;
    }

    private final byte[] privateKey;

    @Override
    public byte[] getData() {
        return privateKey;
    }

    private final boolean restrictEdit;

    @Override
    public boolean isShared() {
        return restrictEdit;
    }

    private final boolean restrictShare;

    @Override
    public boolean isFavorite() {
        return restrictShare;
    }

    private final boolean restrictView;

    @Override
    public boolean isDeleted() {
        return restrictView;
    }

    private final List<SharedFolderKey> sharedFolderKeys;

    @Override
    public List<SharedFolderKey> getFields() {
        return sharedFolderKeys;
    }

    @Override
    public String toString() {
        // Prints both key arrays in full; RedactedTeam, which build returns, overrides this to
        // mask them.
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
        if (o instanceof RecordDetails) {
            RecordDetails that = (RecordDetails) o;
            // Any RecordDetails with matching values is equal, not only TeamValue; both byte
            // arrays are compared by contents, read from the fields when the other object is a
            // TeamValue and through getKey and getData otherwise.
            return (this.uid.equals(that.getUid()))
                    && (this.name.equals(that.getTitle()))
                    && (Arrays.equals(this.key, o instanceof TeamValue ? ((TeamValue) o).key : that.getKey()))
                    && (this.keyType.equals(that.getType()))
                    && (Arrays.equals(this.privateKey, o instanceof TeamValue ? ((TeamValue) o).privateKey : that.getData()))
                    && (this.restrictEdit == that.isShared())
                    && (this.restrictShare == that.isFavorite())
                    && (this.restrictView == that.isDeleted())
                    && (this.sharedFolderKeys.equals(that.getFields()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply by 1000003 then XOR scheme as the other values, in equals order,
        // with Arrays.hashCode for the two byte arrays and 1231 or 1237 for each flag.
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
     * Builder holding each property until build; it has only the implicit no-argument constructor,
     * so every property must be set explicitly.
     */
    static final class TeamValueBuilder extends RecordDetailsBuilder {

        private String uid;
        private String name;
        private byte[] key;
        private KeyType keyType;
        private byte[] privateKey;
        /**
         * Flags are boxed so that null means not set, letting build tell an unset flag from one
         * set to false.
         */
        private Boolean restrictEdit;
        private Boolean restrictShare;
        private Boolean restrictView;
        private List<SharedFolderKey> sharedFolderKeys;

        @Override
        public RecordDetailsBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Setter names follow RecordDetailsBuilder: setTitle sets the name, setType the key type,
         * setData the private key, setShared, setFavorite and setDeleted the three restrict flags,
         * and setFields the key list.
         */
        @Override
        public RecordDetailsBuilder setTitle(String name) {
            this.name = name;
            return this;
        }

        @Override
        public RecordDetailsBuilder setKey(byte[] key) {
            this.key = key;
            return this;
        }

        @Override
        public RecordDetailsBuilder setType(KeyType keyType) {
            this.keyType = keyType;
            return this;
        }

        @Override
        public RecordDetailsBuilder setData(byte[] privateKey) {
            this.privateKey = privateKey;
            return this;
        }

        @Override
        public RecordDetailsBuilder setShared(boolean restrictEdit) {
            this.restrictEdit = restrictEdit;
            return this;
        }

        @Override
        public RecordDetailsBuilder setFavorite(boolean restrictShare) {
            this.restrictShare = restrictShare;
            return this;
        }

        @Override
        public RecordDetailsBuilder setDeleted(boolean restrictView) {
            this.restrictView = restrictView;
            return this;
        }

        @Override
        public RecordDetailsBuilder setFields(List<SharedFolderKey> sharedFolderKeys) {
            this.sharedFolderKeys = sharedFolderKeys;
            return this;
        }

        @Override
        public RecordDetails build() {
            // Every unset property adds a space and its name, so a builder with only uid and name
            // set fails with Missing required properties: key keyType privateKey restrictEdit
            // restrictShare restrictView sharedFolderKeys.
            String missing = "";
            if (uid == null) {
                missing += " uid";
            }
            if (name == null) {
                missing += " name";
            }
            if (key == null) {
                missing += " key";
            }
            if (keyType == null) {
                missing += " keyType";
            }
            if (privateKey == null) {
                missing += " privateKey";
            }
            if (restrictEdit == null) {
                missing += " restrictEdit";
            }
            if (restrictShare == null) {
                missing += " restrictShare";
            }
            if (restrictView == null) {
                missing += " restrictView";
            }
            if (sharedFolderKeys == null) {
                missing += " sharedFolderKeys";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Returning RedactedTeam keeps key bytes out of the text of built teams; the checks
            // above cover every reference the constructor checks, so its null checks always pass.
            return new RedactedTeam(
                    uid,
                    name,
                    key,
                    keyType,
                    privateKey,
                    restrictEdit,
                    restrictShare,
                    restrictView,
                    sharedFolderKeys);
        }
    }
}
