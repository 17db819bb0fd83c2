package com.peldenia.android_apps.keeper.common.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects a table and WHERE conditions for one query, update or delete. Each where() call adds a
 * condition joined to the others with AND, and its arguments after those already given.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty condition adds nothing, so a caller's null selection leaves the query unfiltered.
     */
    public SelectionBuilder where(String condition, String... args) {
        if (TextUtils.isEmpty(condition)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append('(').append(condition).append(')');
        if (args != null) {
            Collections.addAll(selectionArgs, args);
        }
        return this;
    }

    private String getSelection() {
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}
