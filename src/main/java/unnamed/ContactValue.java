/*
 * Value implementation of Contact with final fields. The constructor rejects a null name, key or
 * sub-user set, and equality and hashing both use all four fields.
 */
package unnamed;

import java.util.Set;

/**
 * Contact value data.
 */
final class ContactValue extends Contact {
    private final String displayName;
    private final String key;
    private final int type;
    private final Set<String> subUsers;

    /**
     * Throws NullPointerException for the first null argument, checked in the order displayName,
     * key, subUsers.
     */
    ContactValue(
            String displayName,
            String key,
            int type,
            Set<String> subUsers) {
        if (displayName == null) {
            throw new NullPointerException("Null displayName");
        }
        this.displayName = displayName;
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        this.key = key;
        this.type = type;
        if (subUsers == null) {
            throw new NullPointerException("Null subUsers");
        }
        this.subUsers = subUsers;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Set<String> getSubUsers() {
        // Returns the set itself, so changes made through it are seen by this contact and alter
        // its equals and hashCode.
        return subUsers;
    }

    @Override
    public String toString() {
        return "Contact{"
                + "displayName=" + displayName
                + ", key=" + key
                + ", type=" + type
                + ", subUsers=" + subUsers
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any Contact through its getters, so another Contact implementation with
        // equal values counts as equal.
        if (o instanceof Contact) {
            Contact that = (Contact) o;
            return (this.displayName.equals(that.getDisplayName()))
                    && (this.key.equals(that.getKey()))
                    && (this.type == that.getType())
                    && (this.subUsers.equals(that.getSubUsers()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field in turn, so field order affects the result;
        // it uses the same fields as equals, which keeps the hashes of equal contacts equal.
        int h = 1;
        h *= 1000003;
        h ^= displayName.hashCode();
        h *= 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= type;
        h *= 1000003;
        h ^= subUsers.hashCode();
        return h;
    }
}
