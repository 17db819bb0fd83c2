/*
 * Bundles a Profile, its name and a ProfilePicture into one Serializable value with value-based
 * equality. The two-argument constructor fills in ProfilePicture.EMPTY, and EMPTY combines the
 * empty form of each part.
 */
package unnamed;

import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

import java.io.Serializable;

/**
 * FullProfile holds a {@link Profile}
 * as well as the profile name and a {@link ProfilePicture}
 */
public class FullProfile implements Serializable {

    public static FullProfile EMPTY = new FullProfile(Profile.EMPTY, "", ProfilePicture.EMPTY);

    private final Profile profile;
    private final String profileName;
    private final ProfilePicture profilePicture;

    public FullProfile(Profile profile, String profileName) {
        this(profile, profileName, ProfilePicture.EMPTY);
    }

    public FullProfile(Profile profile, String profileName, ProfilePicture profilePicture) {
        this.profile = profile;
        this.profileName = profileName;
        this.profilePicture = profilePicture;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getProfileName() {
        return profileName;
    }

    public ProfilePicture getProfilePicture() {
        return profilePicture;
    }

    /**
     * Compares all three fields and treats two nulls as equal. This stays consistent with
     * hashCode, which folds a null field in as 0.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FullProfile) {
            FullProfile that = (FullProfile) o;
            return (this.profile == null ? (that.profile == null) : this.profile.equals(that.profile))
                    && (this.profileName == null ? (that.profileName == null) : this.profileName.equals(that.profileName))
                    && (this.profilePicture == null ? (that.profilePicture == null) : this.profilePicture.equals(that.profilePicture));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field in order multiplies by 1000003 and XORs in the field's
        // hash. The multiplication wraps on int overflow, and the fixed order means swapping two
        // fields' values changes the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (profile == null) ? 0 : profile.hashCode();
        h$ *= 1000003;
        h$ ^= (profileName == null) ? 0 : profileName.hashCode();
        h$ *= 1000003;
        h$ ^= (profilePicture == null) ? 0 : profilePicture.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, this calls toString on profile and profilePicture directly,
        // so both must be non-null here.
        return "FullProfile{" +
                "profile=" + profile.toString() + ", \n" +
                "profileName=" + profileName + ", \n" +
                "profilePicture=" + profilePicture.toString() +
                "}";
    }
}
