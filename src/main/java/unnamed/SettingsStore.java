/*
 * Reads and writes typed settings in the setting table, one row per name, encrypting string and
 * byte values on request. Every writer ends in putValue, which records the encrypted flag and
 * cipher version, puts booleans and numbers in setting_int and strings or bytes in setting_str,
 * then updates the row by name and inserts it when the update did not hit exactly one row.
 * getValue picks the column and the read method from the type of the default it is given, and
 * decrypts rows flagged as encrypted with the cipher from KeySource. A missing row, an SQL error
 * or a security failure yields the default.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.security.GeneralSecurityException;

public class SettingsStore {

    private static final String TAG = "axk";

    public enum EncryptionMode {
        PLAINTEXT,
        ENCRYPT,
        ;
    }

    /**
     * Used only by the two-argument putString, so strings stored without an explicit mode are
     * encrypted.
     */
    private static EncryptionMode defaultMode = EncryptionMode.ENCRYPT;

    private SQLiteDatabase database;
    private KeySource keyManager;

    public SettingsStore(SQLiteDatabase database, KeySource keyManager) {
        this.database = database;
        this.keyManager = keyManager;
    }

    public boolean putString(String key, String value) {
        return put(key, value);
    }

    public boolean putString(String key, String value, EncryptionMode mode) {
        return putValue(key, value, mode);
    }

    public boolean putBoolean(String key, boolean value, EncryptionMode mode) {
        return putValue(key, value, mode);
    }

    public boolean putLong(String key, long value, EncryptionMode mode) {
        return putValue(key, value, mode);
    }

    public boolean putBytes(String key, byte[] value, EncryptionMode mode) {
        return putValue(key, value,mode);
    }

    public boolean putNull(String key, EncryptionMode mode) {
        return putValue(key, null, mode);
    }

    private boolean put(String key, Object value) {
        return putValue(key, value, defaultMode);
    }

    private boolean putValue(String key, Object value, EncryptionMode mode) {

        ContentValues values = new ContentValues();
        values.put("name", key);

        // Only ENCRYPT turns encryption on; PLAINTEXT or a null mode stores the value as given.
        boolean encrypted = EncryptionMode.ENCRYPT == mode;
        values.put("encrypted", encrypted ? 1 : 0);
        // Holds the version of the current cipher, or 0 for plaintext rows.
        values.put("cipher", encrypted ? getCipher().getVersion() : 0);

        // Booleans and numbers go to setting_int unchanged even when the row is flagged encrypted;
        // the cipher only touches strings and byte arrays.
        if (value instanceof Boolean) {
            values.put("setting_int", (Boolean) value);
        } else if (value instanceof Long) {
            values.put("setting_int", (Long) value);
        } else if (value instanceof Integer) {
            values.put("setting_int", (Integer) value);
        } else if (value instanceof String) {
            String stringValue = (String) value;
            if (encrypted) {
                values.put("setting_str", getCipher().encryptString(stringValue));
            } else {
                values.put("setting_str", stringValue);
            }
        } else if (value instanceof byte[]) {
            byte[] bytesValue = (byte[]) value;
            values.put("setting_str", encrypted ? getCipher().encrypt(bytesValue) : bytesValue);
        } else if (value == null) {
            values.putNull("setting_str");
        }
        try {
            // update returns the number of rows changed: 0 for a new name leads to an insert, and
            // 2 for a name stored twice also leads to an insert, adding a third row.
            if (database.update(
                    "setting",
                    values,
                    "name = ?",
                    new String[]{key}) != 1) {
                database.insert("setting", null, values);
            }
            // The insert's result is not checked, so true means only that no SQLException was
            // thrown.
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * An unlock or cipher failure ends the process with System.exit(0), so callers never see the
     * null return.
     */
    private KeyCipher getCipher() {
        try {
            return keyManager.getFirstValue();
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
            return null;
        }
    }

    public String getString(String key) {
        return (String) getValue(key, "");
    }

    public String getString(String key, String defaultValue) {
        return (String) getValue(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return (Boolean) getValue(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) getValue(key, defaultValue);
    }

    public long getLong(String key) {
        return (Long) getValue(key, (long) 0);
    }

    @SuppressWarnings("unchecked")
    public int getInt(String key) {
        return (Integer) getValue(key, 0);
    }

    @SuppressWarnings("unchecked")
    public int getInt(String key, int defaultValue) {
        return (Integer) getValue(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    private <T> T getValue(String key, T defaultValue) {

        Cursor cursor = null;
        // stays in place when the default's type cannot be read
        Object unsupportedType = new Object();
        // Compared by identity at the end, so the sentinel is detected only when no branch
        // replaced it.
        T toReturn = (T) unsupportedType;
        // The format fills in only constant names; the key itself is bound as a parameter, giving
        // SELECT * FROM setting WHERE name = ?.
        String query = String.format("SELECT * FROM %s WHERE %s = ?", "setting", "name");

        try {
            cursor = database.rawQuery(query, new String[]{key});
            // Only the first row is read, so when a name appears twice the earlier-returned row
            // wins.
            if (cursor.moveToFirst()) {

                // Encrypted rows can be read only with a String or byte[] default; an Integer,
                // Long or Boolean default leaves the sentinel and leads to an
                // IllegalArgumentException.
                if (CursorHelper.getInt(cursor, "encrypted") == 1) {

                    if (defaultValue instanceof String) {
                        toReturn = (T) getCipher().decryptString(CursorHelper.getBlob(cursor, "setting_str"));
                    } else if (defaultValue instanceof byte[]) {
                        toReturn = (T) getCipher().decrypt(CursorHelper.getBlob(cursor, "setting_str"));
                    }
                } else {

                    if (defaultValue instanceof String) {
                        toReturn = (T) CursorHelper.getString(cursor, "setting_str");
                    } else if (defaultValue instanceof byte[]) {
                        toReturn = (T) CursorHelper.getBlob(cursor, "setting_str");
                    } else if (defaultValue instanceof Integer) {
                        toReturn = (T) (Integer) CursorHelper.getInt(cursor, "setting_int");
                    } else if (defaultValue instanceof Long) {
                        toReturn = (T) (Long) CursorHelper.getLong(cursor, "setting_int");
                    } else if (defaultValue instanceof Boolean) {
                        toReturn = (T) (Boolean) (CursorHelper.getBoolean(cursor, "setting_int"));
                    }
                }

            } else {
                // No row for the name returns the default, e.g. getInt("retries", 5) gives 5
                // before any write.
                toReturn = defaultValue;
            }
        } catch (SQLException e) {
            toReturn = defaultValue;
        } catch (RuntimeException re) {

            // Only a RuntimeException caused by GeneralSecurityException falls back to the
            // default; any other runtime failure propagates after the cursor is closed.
            if (re.getCause() instanceof GeneralSecurityException) {
                toReturn = defaultValue;
            } else {
                throw re;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A Double default, for instance, throws here when the row exists, while a missing row
        // returned the default earlier without error.
        if (toReturn == unsupportedType) {
            throw new IllegalArgumentException("Unable to get type:" + defaultValue.getClass());
        }

        return toReturn;
    }
}
