/*
 * An abstract contact holding a key, label, numeric type code and a set of member ids; create
 * builds one with an empty member set. The public mapper fields turn a Cursor row or a JSON object
 * into a Contact, and each parser chooses the key, label and type code.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.database.Cursor;
import android.os.Parcelable;

import java.util.HashSet;

import org.json.JSONObject;

import unnamed.ContactMapper;

public abstract class Contact implements Parcelable {

    public abstract String getKey();

    public abstract String getLabel();

    public abstract int getType();

    public abstract HashSet<String> getMemberIds();

    public static Contact create(String key, String label, int type) {
        return new AutoValue_Contact(key, label, type, new HashSet<>());
    }

    /**
     * These mapper fields are public and not final, so any caller can replace them.
     */
    public static ContactMapper<Cursor, Contact> fromCursor = Contact::parseCursor;
    public static ContactMapper<JSONObject, Contact> fromTeamJson = Contact::parseTeam;
    public static ContactMapper<JSONObject, Contact> fromUserJson = Contact::parseUser;
    public static ContactMapper<JSONObject, Contact> fromEmailJson = Contact::parseEmail;
    public static ContactMapper<JSONObject, Contact> fromPendingJson = Contact::parsePendingEmail;


    private static Contact parseCursor(Cursor cursor) throws Exception {
        // Both key and label come from the row's "data1" column, with type code 1.
        String num = cursor.getString(cursor.getColumnIndex("data1"));
        return Contact.create(num, num, 1);
    }

    private static Contact parseTeam(JSONObject json) throws Exception {
        String teamUid = json.optString("team_uid");
        // The team name becomes the key and the team uid the label, with type code 2.
        return Contact.create(json.optString("team_name"), teamUid, 2);
    }

    private static Contact parseUser(JSONObject json) throws Exception {
        // For example, name "Ann" with id 7 gives key "Ann" and label "Ann-7"; optInt yields 0
        // when the id is absent.
        String label = json.optString("name") + "-" + String.valueOf(json.optInt("id"));
        return Contact.create(json.optString("name"),
                label,
                3);
    }

    private static Contact parseEmail(JSONObject json) throws Exception {
        String userName = json.optString("email");
        // Email contacts share type code 1 with cursor contacts.
        return Contact.create(userName, userName, 1);
    }

    private static Contact parsePendingEmail(JSONObject json) throws Exception {
        String userName = json.optString("email");
        // Pending emails are built the same way as emails but get type code 4.
        return Contact.create(userName, userName, 4);
    }

}
