/*
 * Holds one contact's names, email address and avatar, works out a display name and initials once
 * at construction, and orders contacts for sorting. Equality and hash depend only on the email
 * address. compareTo orders first by display name, then by whether a first name is present, then
 * by last name, and finally by email address. The avatar Uri is transient, so Java serialization
 * drops it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

public class EmailContact implements Serializable, Comparable {

    private final String mFirstName;
    private final String mLastName;
    private final String mEmailAddress;
    /**
     * After deserialization this field is null, while the other fields are restored.
     */
    private final transient Uri mAvatarUri;
    private final String mDisplayName;
    private final String mInitials;

    @Override
    public int compareTo(Object another) {
        // A non-EmailContact argument throws ClassCastException; null passes the cast and makes
        // compareContacts return 1.
        return compareContacts((EmailContact) another);
    }

    public EmailContact(String firstName, String lastName, String displayName,
                    String emailAddress, Uri avatarUri) {
        mFirstName = firstName;
        mLastName = lastName;
        mAvatarUri = avatarUri;
        mEmailAddress = emailAddress;
        // The fallback chain is the given displayName, then "first last", then whichever name is
        // non-empty, then the email address; for example ("Ann", "", "") gives "Ann".
        if (!TextUtils.isEmpty(displayName)) {
            mDisplayName = displayName;
        } else {
            if (TextUtils.isEmpty(mFirstName)) {
                if (TextUtils.isEmpty(mLastName)) {
                    mDisplayName = mEmailAddress;
                } else {
                    mDisplayName = mLastName;
                }
            } else {
                if (TextUtils.isEmpty(mLastName)) {
                    mDisplayName = mFirstName;
                } else {
                    mDisplayName = mFirstName + " " + mLastName;
                }
            }
        }
        // Takes the upper-cased first character of each non-empty name, so "ann" and "lee" give
        // "AL"; the result is empty when both names are empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mFirstName)) {
            sb.append(Character.toUpperCase(mFirstName.charAt(0)));
        }
        if (!TextUtils.isEmpty(mLastName)) {
            sb.append(Character.toUpperCase(mLastName.charAt(0)));
        }
        mInitials = sb.toString();
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public int compareContacts(EmailContact another) {
        if (another == null) {
            return 1;
        }

        // First and last name are used only when the display name is null, which happens when no
        // display name, no names and no email were given.
        String leftName = mDisplayName != null ? mDisplayName : (mFirstName != null ? mFirstName : mLastName);
        String rightName = another.mDisplayName != null ? another.mDisplayName : (another.mFirstName != null ? another.mFirstName : another.mLastName);

        int cmp = compareNames(leftName, rightName);
        if (cmp != 0) { return cmp; }

        // When display names tie, a contact without a first name sorts before one with a first
        // name; last names decide only when both contacts have first names.
        if (another.mFirstName == null && mFirstName != null) { return 1; }

        if (another.mFirstName != null && mFirstName == null) { return -1; }

        if (another.mFirstName != null && mFirstName != null) {
            cmp = compareNames(mLastName, another.mLastName);
            if (cmp != 0) { return cmp; }
        }

        // The final tie-break is the case-sensitive natural String order of the email addresses.
        return mEmailAddress.compareTo(another.mEmailAddress);
    }

    /**
     * Null or empty names sort after non-empty ones, for example compareNames("", "bob") returns
     * 1; other names are compared after lowercasing in the default locale.
     */
    private int compareNames(String left, String right) {
        boolean leftIsEmpty = TextUtils.isEmpty(left);
        boolean rightIsEmpty = TextUtils.isEmpty(right);
        if (leftIsEmpty && rightIsEmpty) {
            return 0;
        } else if (leftIsEmpty) {
            return 1;
        } else if (rightIsEmpty) {
            return -1;
        } else {
            return left.toLowerCase().compareTo(right.toLowerCase());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final EmailContact contact = (EmailContact) o;

        // The email address must be non-null, because equals and hashCode both dereference it.
        if (!mEmailAddress.equals(contact.mEmailAddress)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mEmailAddress.hashCode();
    }

    @Override
    public String toString() {
        return "Contact{" +
                "mFirstName='" + mFirstName + '\'' +
                ", mLastName='" + mLastName + '\'' +
                ", mEmailAddress='" + mEmailAddress + '\'' +
                ", mAvatarUri=" + mAvatarUri +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mInitials='" + mInitials + '\'' +
                '}';
    }
}
