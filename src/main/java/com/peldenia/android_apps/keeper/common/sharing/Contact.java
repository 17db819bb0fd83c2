/*
 * Defines the abstract contact type and turns cursor rows and JSON objects into contacts. Each
 * mapper builds its contact through create, which supplies an empty sub-user set. The type codes
 * separate users, teams, subgroups and group users. The nested interfaces hold the same JSON key
 * names the mappers read.
 */
package com.peldenia.android_apps.keeper.common.sharing;

import android.database.Cursor;
import android.os.Parcelable;

import io.reactivex.functions.Function;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class Contact implements Parcelable {
    /**
     * Column that CURSOR_USER_MAPPER reads as the email, which becomes both the display name and
     * the key.
     */
    private static final String EMAIL = "data1";
    private static final String DISPLAY_NAME = "display_name";

    /**
     * Codes returned by type(). Each mapper picks one according to its source.
     */
    public static final int USER = 1;
    public static final int TEAM = 2;
    public static final int SUBGROUP = 3;
    public static final int GROUP_USER = 4;

    public static Function<Cursor, Contact> CURSOR_USER_MAPPER = cursor -> {
        String email = cursor.getString(cursor.getColumnIndex(EMAIL));
        return Contact.create(email, email, USER);
    };

    public static Function<JSONObject, Contact> AVAILABLE_TEAM_MAPPER = jsonTeam -> {
        String teamUid = jsonTeam.optString("team_uid");
        return Contact.create(jsonTeam.optString("team_name"), teamUid, TEAM);
    };

    public static Function<JSONObject, Contact> SUBGROUP_MAPPER = jsonSubgroup -> {
        String name = jsonSubgroup.optString("name");
        // The key joins the name and the id, so "Ops" with id 7 gets key "Ops-7" and subgroups
        // with the same name stay distinct. A missing id gives optInt's default 0.
        return Contact.create(name, name + "-" + jsonSubgroup.optInt("id"), SUBGROUP);
    };

    public static Function<JSONObject, Contact> USER_MAPPER = jsonUser -> {
        String email = jsonUser.optString("email");
        return Contact.create(email, email, USER);
    };

    public static Function<JSONObject, Contact> GROUP_USER_MAPPER = teamUser -> {
        String email = teamUser.optString("email");
        return Contact.create(email, email, GROUP_USER);
    };

    public abstract String displayName();

    public abstract String key();

    public abstract int type();

    public abstract HashSet<String> subUsers();

    public interface AvailableTeam {
        String ARRAY = "teams";
        String UID = "team_uid";
        String NAME = "team_name";
    }

    public interface Subgroup {
        String ARRAY = "subgroups";
        String ID = "id";
        String NAME = "name";
    }

    public interface User {
        String EMAIL = "email";
    }

    /**
     * Each contact starts with its own empty, mutable sub-user set.
     */
    public static Contact create(String displayName, String key, int type) {
        return new AutoValue_Contact(displayName, key, type, new HashSet<>());
    }

}
