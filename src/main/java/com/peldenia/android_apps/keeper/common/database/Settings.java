/*
 * Stores named settings in a "setting" table, one row per name, with an integer column for
 * booleans, ints and longs, a text/blob column for strings and bytes, plus an encrypted flag and a
 * cipher id. Strings and byte arrays are encrypted with the client-key encrypter by default;
 * booleans and numbers are always stored plaintext. Writes upsert by update and then insert, and
 * report failure as false. Reads choose a branch from the stored encrypted flag, the cipher id and
 * the runtime type of the default value, which also fixes the returned type. Read failures fall
 * back to the default, except that asking for a type the row cannot supply throws
 * IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.security.GeneralSecurityException;
import java.util.Objects;

public class Settings implements SettingsInterface {

    private static final String TAG = "Settings";

    /**
     * Used by the string and byte[] overloads that take no option, so those values are encrypted
     * unless the caller asks otherwise.
     */
    private static final SettingsInterface.Options DEFAULT_OPTION = SettingsInterface.Options.ENCRYPT;

    private final SQLiteDatabase db;
    private final AbstractEncrypterFactory encrypterFactory;

    public Settings(SQLiteDatabase database, AbstractEncrypterFactory encrypterFactory) {
        this.db = Objects.requireNonNull(database);
        this.encrypterFactory = Objects.requireNonNull(encrypterFactory);
    }

    @Override
    public boolean save(String name, String value) {
        return save(name, value, DEFAULT_OPTION);
    }

    @Override
    public boolean save(String name, String value, Options opt) {
        // With no encrypter available the call returns false and nothing is written.
        if (opt == Options.ENCRYPT) {
            Encrypter encrypter = encrypter();
            if (encrypter == null) {
                return false;
            }

            byte[] encrypted = encrypter.encryptString(value);

            // The cipher id is stored with the bytes so getAny can tell which rows it is able to
            // decrypt.
            return saveEncryptedData(name, encrypted, encrypter.getCipherId());

        }
        // Any option other than ENCRYPT stores the value as plaintext.
        return saveAnyPlaintext(name, value);
    }

    @Override
    public boolean save(String name, boolean value) {
        return saveAnyPlaintext(name, value);
    }

    @Override
    public boolean save(String name, long value) {
        return saveAnyPlaintext(name, value);
    }

    @Override
    public boolean save(String name, int value) {
        return saveAnyPlaintext(name, value);
    }

    @Override
    public boolean save(String name, byte[] value) {
        return save(name, value, DEFAULT_OPTION);
    }

    @Override
    public boolean save(String name, byte[] value, Options opt) {
        if (opt == Options.ENCRYPT) {
            Encrypter encrypter = encrypter();
            if (encrypter == null) {
                return false;
            }

            byte[] encrypted = encrypter.encrypt(value);

            return saveEncryptedData(name, encrypted, encrypter.getCipherId());

        }
        return saveAnyPlaintext(name, value);
    }

    @Override
    public boolean clear(String name) {
        // Keeps the row but sets setting_str to null with encrypted 0, so a later getString
        // returns its default because getAny maps null to the default.
        return saveAnyPlaintext(name, null);
    }

    @Override
    public boolean saveEncryptedData(String name, byte[] encrypted, int cipherId) {
        return saveAny(name, encrypted, true /*Is Encrypted*/, cipherId);
    }

    private boolean saveAnyPlaintext(String name, Object value) {
        return saveAny(name, value, false /*No Encryption*/, 0 /*Cipher not defined*/);
    }

    /**
     * Fills the name, encrypted and cipher columns, then puts the value into setting_int or
     * setting_str by runtime type; a value of any other type adds no value column at all. Only the
     * columns placed in values change on update, so saving a string over a row that held an
     * integer leaves the old setting_int in place.
     */
    private boolean saveAny(String name, Object value, boolean isEncrypted, int cipherId) {
        if (db == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("encrypted", (isEncrypted ? 1 : 0));
        values.put("cipher", isEncrypted ? cipherId : 0);

        if (value instanceof Boolean) {
            values.put("setting_int", (boolean)value);
        } else if (value instanceof Long) {
            values.put("setting_int", (long)value);
        } else if (value instanceof Integer) {
            values.put("setting_int", (int)value);
        } else if (value instanceof String) {
            values.put("setting_str", ((String)value));
        } else if (value instanceof byte[]) {
            values.put("setting_str", ((byte[]) value));
        } else if (value == null) {
            values.putNull("setting_str");
        }

        try {
            // Update first; when it matches anything other than exactly one row, a new row is
            // inserted. For a new name, update returns 0 and the insert creates the row.
            int numRowsAffected = db.update("setting", values, "name=?", new String[]{name});
            if (numRowsAffected != 1) {
                db.insert("setting", null, values);
            }
        } catch (SQLException e) {
            return false;
        }

        return true;
    }

    /**
     * Returns the client-key encrypter, or null after an InvalidKeyException, in which case an app
     * restart is requested through EncryptionExceptionUtils before returning.
     */
    private Encrypter encrypter() {
        Encrypter encrypter = null;

        try {
            encrypter = encrypterFactory.getClientKeyEncrypter();
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp();
        }

        return encrypter;
    }

    @Override
    public String getString(String name) {
        return getAny(name, "");
    }

    @Override
    public String getString(String name, String defaultValue) {
        return getAny(name, defaultValue);
    }

    @Override
    public boolean getBoolean(String name) {
        return getAny(name, false);
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        return getAny(name, defaultValue);
    }

    @Override
    public long getLong(String name) {
        return getAny(name, (long) 0);
    }

    @Override
    public long getLong(String name, long defaultValue) {
        return getAny(name, defaultValue);
    }

    @Override
    public int getInt(String name) {
        return getAny(name, 0);
    }

    @Override
    public int getInt(String name, int defaultValue) {
        return getAny(name, defaultValue);
    }

    @Override
    public byte[] getByteArray(String name) {
        // The empty array default also steers getAny into its byte[] branches.
        return getAny(name, new byte[] {});
    }

    /**
     * Reads the row for name and converts it to the type of defaultValue. UNSUPPORTED_TYPE is a
     * local sentinel so the error can be thrown after the cursor is closed. A missing row, a null
     * column, an SQLException or a RuntimeException caused by GeneralSecurityException all yield
     * defaultValue.
     */
    private <T> T getAny(String name, T defaultValue) {

        if (db == null) {
            return defaultValue;
        }

        String query = String.format("SELECT * FROM %s WHERE %s = ?", "setting", "name");
        Cursor cursor = null;
        T result;
        String[] sqlParams = new String[]{name};
        final Object UNSUPPORTED_TYPE = new Object();

        try {
            cursor = db.rawQuery(query, sqlParams);
            if (cursor.moveToFirst()) {
                if (DB.getInt(cursor, "encrypted") == 1) {
                    // Only encrypted rows with cipher id 3 are decrypted, and only as String or
                    // byte[]; getInt on such a row throws IllegalArgumentException.
                    if (DB.getInt(cursor, "cipher") == 3) {
                        Encrypter encrypter = encrypter();
                        if (encrypter != null) {
                            if (defaultValue instanceof String) {
                                result = (T) encrypter.decryptString(DB.getBlob(cursor, "setting_str"));
                            } else if (defaultValue instanceof byte[]) {
                                result = (T) encrypter.decrypt(DB.getBlob(cursor, "setting_str"));
                            } else {
                                result = (T) UNSUPPORTED_TYPE;
                            }
                        } else {
                            // Without an encrypter the stored ciphertext is not returned; the
                            // default is.
                            result = defaultValue;
                        }
                    } else {
                        // An encrypted row with any other cipher id can be read only as raw bytes,
                        // returned without decryption.
                        if (defaultValue instanceof byte[]) {
                            result = (T) DB.getBlob(cursor, "setting_str");
                        } else {
                            result = (T) UNSUPPORTED_TYPE;
                        }
                    }
                } else {
                    // Plaintext rows: strings and bytes come from setting_str; Integer, Long and
                    // Boolean come from setting_int.
                    if (defaultValue instanceof String) {
                        result = (T) DB.getString(cursor, "setting_str");
                    } else if (defaultValue instanceof byte[]) {
                        result = (T) DB.getBlob(cursor, "setting_str");
                    } else if (defaultValue instanceof Integer) {
                        result = (T) Integer.valueOf(DB.getInt(cursor, "setting_int"));
                    } else if (defaultValue instanceof Long) {
                        result = (T) Long.valueOf(DB.getLong(cursor, "setting_int"));
                    } else if (defaultValue instanceof Boolean) {
                        result = (T) Boolean.valueOf(DB.getBoolean(cursor, "setting_int"));
                    } else {
                        result = (T) UNSUPPORTED_TYPE;
                    }
                }

            } else {
                result = defaultValue;
            }
        } catch (SQLException e) {
            result = defaultValue;
        } catch (RuntimeException e) {
            if (e.getCause() instanceof GeneralSecurityException) {
                result = defaultValue;
            } else {
                throw e;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (result == UNSUPPORTED_TYPE) {
            throw new IllegalArgumentException("Unable to get type:" + defaultValue.getClass());
        } else if (result == null) {
            result = defaultValue;
        }

        return result;
    }

    @Override
    public boolean isSettingEncrypted(String name) {
        Objects.requireNonNull(name);

        String query = String.format("SELECT %s FROM %s WHERE %s = ?", "encrypted", "setting", "name");
        String[] sqlParams = new String[]{name};

        try (Cursor cursor = db.rawQuery(query, sqlParams)) {
            if (cursor.moveToFirst()) {
                return DB.getInt(cursor, "encrypted") == 1;
            }
        } catch (SQLException e) {
            // No operation
        }

        return false;
    }
}
