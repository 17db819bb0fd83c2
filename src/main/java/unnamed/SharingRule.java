package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses decide in evaluate and record their grants through addGrant. Only one uid is kept per
 * grant type.
 */
public abstract class SharingRule {
    private static final String TAG = "bqi";
    private boolean granted;
    private boolean evaluated;
    private Map<GrantType, String> grants = new HashMap<>();

    /**
     * Indicates whether the current user has eligible grants to share this item.
     * The rule is evaluated once and the result is cached.
     * @return True if the current user can share this item, and false otherwise.
     */
    public boolean isGranted() {
        // evaluate runs at most once per instance. Grants added later do not change the cached
        // result.
        if (!evaluated) {
            granted = evaluate();
            evaluated = true;
        }
        return granted;
    }

    public void addGrant(GrantType type, String sharedFolderUid) {
        // A second grant of the same type replaces the stored uid.
        grants.put(type, sharedFolderUid);
    }

    public Set<GrantType> getGrantedTypes() {
        // This is a live view of the grant keys, not a copy.
        return grants.keySet();
    }

    /**
     * Return granted types and throw an exception if any shared folder UID is invalid
     *
     * @return Granted types for this rule
     */
    public Set<GrantType> getValidatedGrantTypes() {
        // Uids are checked only when the rule is granted. A denied rule returns its types
        // unchecked.
        validateSharedFolderUids(isGranted());
        return grants.keySet();
    }

    /**
     * Adds the UIDs of the grants that require one to the given JSON object and returns it.
     */
    public JSONObject toJson(JSONObject json) {
        validateSharedFolderUids(isGranted());
        for (GrantType type : grants.keySet()) {
            if (type.isUidRequired()) {
                try {
                    // The key is the type's JSON name, for example TEAM gives "team_uid". RECORD
                    // is never written.
                    json.putOpt(type.toString(), grants.get(type));
                } catch (JSONException exc) {
                    // ignored
                }
            }
        }
        return json;
    }

    /**
     * Indicates whether individual rules are true or not.
     */
    protected abstract boolean evaluate();

    private void validateSharedFolderUids(boolean granted) {
        if (granted) {
            for (GrantType type : grants.keySet()) {
                if (type.isUidRequired() && StringUtils.isBlank(grants.get(type))) {
                    throw new IllegalStateException("Shared folder granters must set a UID");
                }
            }
        }
    }

    /**
     * value is the JSON key. requiresUid marks types whose uid must be non-blank once the rule is
     * granted.
     */
    public enum GrantType {
        RECORD("record", false),
        SHARED_FOLDER("shared_folder_uid", true),
        TEAM("team_uid", true),
        SF_TEAM("from_team_uid", true);

        private final String value;
        private final boolean requiresUid;

        GrantType(String value, boolean requiresUid) {
            this.value = value;
            this.requiresUid = requiresUid;
        }

        @Override
        public String toString() {
            return value;
        }

        public boolean isUidRequired() {
            return requiresUid;
        }
    }

}
