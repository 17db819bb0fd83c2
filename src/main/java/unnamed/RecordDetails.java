/*
 * Describes a record as an abstract value with a matching abstract builder. builder() supplies a
 * concrete TeamValue builder with defaults, and hasFieldNamed makes a predicate over a record's
 * fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordDetails {
    public abstract String getUid();

    public abstract String getTitle();

    public abstract KeyType getType();

    public abstract byte[] getData();

    public abstract byte[] getKey();

    public abstract List<SharedFolderKey> getFields();

    public abstract boolean isShared();

    public abstract boolean isFavorite();

    public abstract boolean isDeleted();

    // Builder -----------------------------------------------------------------

    public abstract static class RecordDetailsBuilder {

        public abstract RecordDetailsBuilder setUid(String uid);

        public abstract RecordDetailsBuilder setTitle(String title);

        public abstract RecordDetailsBuilder setType(KeyType record);

        public abstract RecordDetailsBuilder setFavorite(boolean favorite);

        public abstract RecordDetailsBuilder setDeleted(boolean deleted);

        public abstract RecordDetailsBuilder setFields(List<SharedFolderKey> fields);

        public abstract RecordDetailsBuilder setShared(boolean shared);

        public abstract RecordDetailsBuilder setData(byte[] data);

        public abstract RecordDetailsBuilder setKey(byte[] key);

        public abstract RecordDetails build();
    }

    // Functions -----------------------------------------------------------------

    public static RecordDetailsBuilder builder() {
        // Favorite, shared and deleted start false and fields starts as a new empty list, while
        // uid, title, type, data and key are left for the caller to set.
        return new TeamValue.TeamValueBuilder().setFavorite(false).setShared(false).setDeleted(false).setFields(new ArrayList<>());
    }

    /**
     * The predicate compares fieldName with each field's getUid() using equals and stops at the
     * first match, so a record with no fields yields false.
     */
    public static Predicate2<RecordDetails> hasFieldNamed(final String fieldName) {
        return vo -> {
            for (SharedFolderKey field : vo.getFields()) {
                if (field.getUid().equals(fieldName)) {
                    return true;
                }
            }
            return false;
        };
    }
}
