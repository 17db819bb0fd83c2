/*
 * Reads and writes rows of the teams table. Every row passes through the TeamsDbHelper converters
 * with the cipher supplied by keyProvider.getThirdValue(), so names and keys are encrypted on
 * write and decrypted on read, and any converter failure is rethrown as an unchecked
 * RuntimeException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TeamStorage {
    private static final String TAG = "axr";
    private final SQLiteDatabase database;
    private KeySource keyProvider;

    /**
     * Uses CipherFactory.instance as the key source; the second constructor lets another source be
     * supplied.
     */
    public TeamStorage(SQLiteDatabase database) {
        this(database, CipherFactory.instance);
    }

    public TeamStorage(SQLiteDatabase database, KeySource keyProvider) {
        this.database = database;
        this.keyProvider = keyProvider;
    }

    /**
     * Returns null when no row has this uid; team_uid is the primary key, so at most one row
     * matches.
     */
    public RecordDetails getTeam(String teamUid) {
        RecordDetails team = null;

        String whereClause = String.format("%s = ? ", TeamsDbHelper.KEY_TEAM_UID);
        String[] whereValues = { teamUid };

        Cursor cursor = null;
        try {
            cursor = database.query(TeamsDbHelper.TABLE_NAME, null, whereClause, whereValues, null, null, null);

            if (cursor.moveToNext()) {
                try {
                    team = TeamsDbHelper.cursorToTeam.a(cursor, keyProvider.getThirdValue());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return team;
    }

    public List<RecordDetails> getAllTeams() {
        Cursor cursor = null;
        List<RecordDetails> teams;
        try {
            cursor = database.query(TeamsDbHelper.TABLE_NAME, null, null, null, null, null, null);

            teams = new ArrayList<>();
            while (cursor.moveToNext()) {
                try {
                    RecordDetails team = TeamsDbHelper.cursorToTeam.a(cursor, keyProvider.getThirdValue());
                    teams.add(team);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return teams;
    }

    /**
     * Reads only the uid column, so nothing is decrypted.
     */
    public Set<String> getTeamUids() {
        Cursor cursor = null;
        Set<String> uids;
        try {
            cursor = database.query(TeamsDbHelper.TABLE_NAME, new String[]{ TeamsDbHelper.KEY_TEAM_UID }, null, null, null, null, null);

            uids = new HashSet<>();
            while (cursor.moveToNext()) {
                uids.add(CursorHelper.getString(cursor, TeamsDbHelper.KEY_TEAM_UID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uids;
    }

    /**
     * Updates first and inserts only when no row changed. Example: a known uid updates one row and
     * returns true; a new uid updates 0 rows, then inserts, and returns false only if insert
     * reports -1.
     */
    public boolean saveTeam(RecordDetails team) {
        String whereClause = String.format("%s = ? ", TeamsDbHelper.KEY_TEAM_UID);
        String[] whereValues = {team.getUid()};

        ContentValues values;
        try {
            values = TeamsDbHelper.teamToValues.a(team, keyProvider.getThirdValue());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        long result = database.update(TeamsDbHelper.TABLE_NAME, values, whereClause, whereValues);
        if (result <= 0L) {
            result = database.insert(TeamsDbHelper.TABLE_NAME, null, values);
        }
        return result != -1;
    }

    /**
     * True only when exactly one row was deleted, so an unknown uid gives false.
     */
    public boolean deleteTeam(String teamUid) {
        String whereClause = String.format("%s = ? ", TeamsDbHelper.KEY_TEAM_UID);
        String[] whereValues = {teamUid};

        long rowsAffected = database.delete(TeamsDbHelper.TABLE_NAME, whereClause, whereValues);
        return rowsAffected == 1;
    }

    public boolean deleteAllTeams() {
        // Returns false for a table that is already empty.
        return database.delete(TeamsDbHelper.TABLE_NAME, null, null) >= 1;
    }
}
