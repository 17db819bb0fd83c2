/*
 * Reads, writes and deletes rows of the teams table through a requery SQLiteDatabase, and encrypts
 * or decrypts each row with the team encrypter from the supplied factory. Row mapping is delegated
 * to TeamHelper: reads go through CURSOR_MAPPER and writes through CREATE_CV. This class only
 * builds queries keyed on the team uid and opens and closes cursors. Checked exceptions thrown
 * during mapping are rethrown wrapped in RuntimeException.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.vos.Team;
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TeamDAO {
    private static final String TAG = TeamDAO.class.getSimpleName();

    private final SQLiteDatabase db;
    /**
     * Supplies the team encrypter on every read and write. The one-argument constructor defaults
     * it to EncrypterFactory.INSTANCE.
     */
    private AbstractEncrypterFactory encrypterFactory;

    /**
     * Selection shared by get, save and delete. Its single placeholder is always bound to a team
     * uid.
     */
    public static final String UID_EQUALS = TeamHelper.Column.UID + " = ? ";

    public TeamDAO(SQLiteDatabase db) {
        this(db, EncrypterFactory.INSTANCE);
    }

    public TeamDAO(SQLiteDatabase db, AbstractEncrypterFactory encrypterFactory) {
        this.db = db;
        this.encrypterFactory = encrypterFactory;
    }

    /**
     * Returns the mapped team for the first row with the given uid, or null if there is none. A
     * mapping or decryption failure surfaces as a RuntimeException, and the cursor is closed in
     * every case.
     */
    @Nullable
    public Team get(@NonNull String teamUid) {
        Team team = null;
        Cursor result = null;
        try {
            String[] whereArgs = {
                    teamUid
            };
            // A null column list selects every column, which CURSOR_MAPPER needs.
            result = db.query(TeamHelper.TABLE, null, UID_EQUALS, whereArgs, null, null, null);
            if (result.moveToNext()) {
                try {
                    team = TeamHelper.CURSOR_MAPPER.apply(result, encrypterFactory.getTeamEncrypter());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return team;
    }

    /**
     * Maps every row in table order; an empty table gives an empty list. A single row that fails
     * to decrypt aborts the whole call with a RuntimeException rather than being skipped.
     */
    @NonNull
    public List<Team> getAll() {
        List<Team> teams;
        Cursor cursor = null;
        try {
            cursor = db.query(TeamHelper.TABLE, null, null, null, null, null, null);
            teams = new ArrayList<>();
            while (cursor.moveToNext()) {
                try {
                    teams.add(TeamHelper.CURSOR_MAPPER.apply(cursor, encrypterFactory.getTeamEncrypter()));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return teams;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @NonNull
    public Set<String> getAllUids() {
        Cursor cursor = null;
        Set<String> teamUids;
        try {
            // Only the uid column is read, so nothing is decrypted here.
            String[] teamColumns = {TeamHelper.Column.UID};
            cursor = db.query(TeamHelper.TABLE, teamColumns, null, null, null, null, null);
            teamUids = new HashSet<>();
            while (cursor.moveToNext()) {
                teamUids.add(DB.getString(cursor, TeamHelper.Column.UID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return teamUids;
    }

    /**
     * Upsert: it tries an UPDATE on the uid first and falls back to INSERT only when no row
     * changed. For an existing team, update returns 1 and success is true. For a new team, update
     * returns 0, insert returns the new row id or -1 on failure, and success follows that.
     */
    public boolean save(@NonNull Team team) {
        boolean success;
        String[] whereArgs = new String[]{team.uid()};
        ContentValues cv;
        try {
            cv = TeamHelper.CREATE_CV.apply(team, encrypterFactory.getTeamEncrypter());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        long updateCount = db.update(TeamHelper.TABLE, cv, UID_EQUALS, whereArgs);
        if (updateCount <= 0) {
            updateCount = db.insert(TeamHelper.TABLE, null, cv);
        }
        success = updateCount != -1;
        return success;
    }

    /**
     * True only when exactly one row was removed; an unknown uid gives false.
     */
    public boolean delete(String teamUid) {
        String[] strArray = new String[]{teamUid};
        return db.delete(TeamHelper.TABLE, UID_EQUALS, strArray) == 1;
    }

    /**
     * Returns false when the table was already empty.
     */
    public boolean deleteAll() {
        return db.delete(TeamHelper.TABLE, null, null) >= 1;
    }
}
