/*
 * Holds a person's name, one email and an optional list of further addresses, all read from one
 * row of a cursor.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

public class UserSelectionItem {
    private static final String NAME_COLUMN = "display_name";
    private static final String EMAIL_COLUMN = "data1";
    private static final String VALUE_COLUMN = "value_field";

    private String name;
    private String email;
    private List<String> emailSet;

    /**
     * Reads the current row and then advances the cursor, so repeated calls walk the rows. The
     * email is set before the list because the list setter compares against it.
     */
    public static UserSelectionItem fromCursor(Cursor emailsCursor) {
        UserSelectionItem user = new UserSelectionItem();
        user.setName(emailsCursor.getString(emailsCursor.getColumnIndex(NAME_COLUMN)));
        user.setEmail(emailsCursor.getString(emailsCursor.getColumnIndex(EMAIL_COLUMN)));
        user.setEmailSet(emailsCursor.getString(emailsCursor.getColumnIndex(VALUE_COLUMN)));
        emailsCursor.moveToNext();
        return user;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getEmailSet() {
        return emailSet;
    }

    /**
     * Splits the value on commas. With email "a@x", the value "a@x" gives null, while "a@x,b@x"
     * gives a two-item list. A single value that differs from the email is kept as a one-item
     * list.
     */
    public void setEmailSet(String email) {
        String[] emails = email.split(",");
        if (emails.length == 1 && emails[0].equals(this.email)) {
            emailSet = null;
        } else {
            emailSet = Arrays.asList(emails);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
