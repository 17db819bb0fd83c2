/*
 * Immutable value holding a personal folder's name and record uid. It is created only through
 * PersonalFolderBuilder, whose build rejects a missing field. Equality and hashing use both
 * fields.
 */
package unnamed;

final class PersonalFolder extends PersonalFolderData {
    private final String name;
    private final String recordUid;

    private PersonalFolder(String name, String recordUid) {
        this.name = name;
        this.recordUid = recordUid;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String recordUid() {
        return recordUid;
    }

    @Override
    public String toString() {
        return "PersonalFolder{name=" + name + ", recordUid=" + recordUid + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersonalFolderData) {
            PersonalFolderData that = (PersonalFolderData) o;
            // Accepts any PersonalFolderData, not only this class, when both values match. The
            // fields here are never null, because build refuses to create the object without them.
            return name.equals(that.name()) && recordUid.equals(that.recordUid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both field hashes with 1000003 and uses only the fields that equals compares,
        // so equal objects get equal hashes.
        return (name.hashCode() ^ 1000003) * 1000003 ^ recordUid.hashCode();
    }

    static final class PersonalFolderBuilder extends PersonalFolderData.PersonalFolderDataBuilder {
        private String name;
        private String recordUid;

        @Override
        public PersonalFolderData.PersonalFolderDataBuilder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public PersonalFolderData.PersonalFolderDataBuilder recordUid(String uid) {
            this.recordUid = uid;
            return this;
        }

        @Override
        public PersonalFolderData build() {
            // Gathers every missing name before throwing; with neither value set, the message
            // reads Missing required properties: name recordUid.
            String missing = "";
            if (name == null) {
                missing = missing + " name";
            }
            if (recordUid == null) {
                missing = missing + " recordUid";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new PersonalFolder(name, recordUid);
        }
    }
}
