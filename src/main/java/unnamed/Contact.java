/*
 * Abstract contact with a display name, key, numeric type and a set of sub-users, plus converters
 * that build one from a contacts cursor row or from team, group, email or share JSON. Every
 * converter goes through create, which returns a ContactValue with a new empty sub-user set.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public abstract class Contact {

    /**
     * Uses the data1 address as both name and key; a null address makes the ContactValue
     * constructor throw.
     */
    public static Function2<Cursor, Contact> FROM_CURSOR = cursor -> {
        String email = cursor.getString(cursor.getColumnIndex("data1"));
        return Contact.create(email, email, 1);
    };

    /**
     * Team JSON gets type 2, keyed by team_uid.
     */
    public static Function2<JSONObject, Contact> FROM_TEAM_JSON = json -> {
        String teamUid = json.optString("team_uid");
        String name = json.optString("team_name");
        return create(name, teamUid, 2);
    };

    public static Function2<JSONObject, Contact> FROM_GROUP_JSON = json -> {
        String name = json.optString("name");
        // The key joins name and id with a hyphen, so name "Ops" with id 7 gives "Ops-7".
        return create(name, name + "-" + String.valueOf(json.optInt("id")), 3);
    };

    public static Function2<JSONObject, Contact> FROM_EMAIL_JSON = json -> {
        String email = json.optString("email");
        return create(email, email, 1);
    };

    public static Function2<JSONObject, Contact> FROM_SHARE_JSON = json -> {
        String email = json.optString("email");
        return create(email, email, 4);
    };

    public static Contact create(String displayName, String key, int type) {
        return new ContactValue(displayName, key, type, new HashSet<>());
    }

    public abstract String getDisplayName();

    public abstract String getKey();

    public abstract int getType();

    public abstract Set<String> getSubUsers();
}
