/*
 * Base for permission checks: a subclass's computePermission records grants through grant(type,
 * uid), keeping one uid per Type, so a repeat grant replaces the earlier uid. isAllowed runs
 * computePermission once and caches the answer; addGrantsToJson and getValidTypes call it first,
 * then checkUidGrants reports through CoroutineGuard.fail the first grant found whose type needs a
 * uid but holds a blank one, only when access was allowed.
 */
package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import guard.CoroutineGuard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the permission(s) granted for a record, keyed by grant type. Grants that carry a UID can be
 * written into a JSON object.
 */
public abstract class Permission {
    /**
     * key is both the JSON field name and the toString value; only types with uidRequired are
     * written by addGrantsToJson, so RECORD, granted with an empty uid, never appears.
     */
    public static enum Type {
        RECORD("record", false),
        SHARED_FOLDER("shared_folder_uid", true),
        TEAM("team_uid", true),
        SF_TEAM("from_team_uid", true);

        public final String key;
        public final boolean uidRequired;
        Type(String jsonKey, boolean uidRequired) {
            this.key = jsonKey;
            this.uidRequired = uidRequired;
        }
        public static Type[] allTypes() {
            return new Type[] { RECORD, SHARED_FOLDER, TEAM, SF_TEAM };
        }
        public boolean isUidRequired() {
            return uidRequired;
        }
        public String toString() {
            return key;
        }
    }

    /**
     * Computed once: grants made later do not change what isAllowed returns.
     */
    public boolean resultCached;
    public boolean cachedResult;
    public Map grants = new HashMap();

    public void grant(Type type, String uid) {
        grants.put(type, uid);
    }

    public abstract boolean computePermission();

    public JSONObject addGrantsToJson(JSONObject json) {
        checkUidGrants(isAllowed());

        for (Type t : (Set<Type>) grants.keySet()) {
            if (t.isUidRequired()) {
                try {
                    // putOpt skips a null value, so a type mapped to null adds no field.
                    json.putOpt(t.toString(), grants.get(t));
                } catch (JSONException e) {
                }
            }
        }
        return json;
    }

    /**
     * Raw keys without running computePermission, so empty until some check has granted something.
     */
    public Set getTypes() {
        return grants.keySet();
    }

    public Set getValidTypes() {
        checkUidGrants(isAllowed());
        return grants.keySet();
    }

    public boolean isAllowed() {
        if (! resultCached) {
            cachedResult = computePermission();
            resultCached = true;
        }
        return cachedResult;
    }

    /** The name that the sharing screens call; the same cached answer as isAllowed. */
    public boolean granted() {
        return isAllowed();
    }

    public String getGrantValue(Type typeToRetrieve) {
        return (String) grants.get(typeToRetrieve);
    }

    public final void checkUidGrants(boolean conditionCheck) {
        if (conditionCheck) {
            // report the first grant that needs a UID but has none
            for (Type t : (Set<Type>)grants.keySet()) {
                if ((t.isUidRequired()) && (StringUtil.isBlank((CharSequence)grants.get(t)))) {
                    CoroutineGuard.fail("Shared folder granters must set a UID");
                    return;
                }
            }
        }
    }

}
