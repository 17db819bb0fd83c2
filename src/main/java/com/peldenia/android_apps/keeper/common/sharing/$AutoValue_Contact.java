/*
 * Value type for a contact's display name, key, type code and sub-user set, with field-by-field
 * equality, hashing and a readable toString. The constructor throws on a null display name, key or
 * sub-user set. Because of that, equals and hashCode can dereference those fields without checks.
 */
package com.peldenia.android_apps.keeper.common.sharing;

import java.util.HashSet;

abstract class $AutoValue_Contact extends Contact {

    private final String displayName;
    private final String key;
    private final int type;
    private final HashSet<String> subUsers;

    $AutoValue_Contact(
            String displayName,
            String key,
            int type,
            HashSet<String> subUsers) {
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
    public String displayName() {
        return displayName;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public HashSet<String> subUsers() {
        // Returns the stored set itself, not a copy. Adding to it changes later equals and
        // hashCode results, which matters while the contact sits in a hash-based collection.
        return subUsers;
    }

    @Override
    public String toString() {
        return "Contact{"
             + "displayName=" + displayName + ", "
             + "key=" + key + ", "
             + "type=" + type + ", "
             + "subUsers=" + subUsers
             + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Contact and reads the other side through its accessors, so the fields are
        // compared by value rather than by identity.
        if (o instanceof Contact) {
            Contact that = (Contact) o;
            return (this.displayName.equals(that.displayName()))
                 && (this.key.equals(that.key()))
                 && (this.type == that.type())
                 && (this.subUsers.equals(that.subUsers()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in a fixed order by multiplying by 1000003 and then xoring, so contacts
        // that are equal under equals get equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.displayName.hashCode();
        h *= 1000003;
        h ^= this.key.hashCode();
        h *= 1000003;
        h ^= this.type;
        h *= 1000003;
        h ^= this.subUsers.hashCode();
        return h;
    }

}
