/*
 * Abstract view of a personal folder's name and record uid. builder() returns the PersonalFolder
 * builder, whose build() throws if either value is unset.
 */
package unnamed;

public abstract class PersonalFolderData {
    abstract public String name();
    abstract public String recordUid();

    public static PersonalFolderData.PersonalFolderDataBuilder builder() {
        return new PersonalFolder.PersonalFolderBuilder();
    }

    public static abstract class PersonalFolderDataBuilder {
        public abstract PersonalFolderDataBuilder name(String name);
        public abstract PersonalFolderData build();
        public abstract PersonalFolderDataBuilder recordUid(String uid);
    }
}
