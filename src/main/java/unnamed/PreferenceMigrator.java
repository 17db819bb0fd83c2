/*
 * Copies account and referrer values once from a SharedPreferences store into the shared database
 * settings and DatabaseManager, guarded by a stored migrated flag. migrate() holds a class-wide
 * lock, so threads in one process never run the check and the copy at the same time. The flag is
 * set only after all four steps finish; if one throws, the flag stays unset and the next call
 * repeats the copy. Blank or missing values are skipped rather than written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceMigrator {
    private final Context context;
    private final SharedDatabaseFacade sharedDatabase;
    private final SharedPreferences sharedPreferences;

    public PreferenceMigrator(Context context, SharedDatabaseFacade facade, SharedPreferences sharedPreferences) {
        if (context == null)
            throw new IllegalArgumentException("context may not be null");
        if (facade == null)
            throw new IllegalArgumentException("sharedDatabaseFacade may not be null");
        if (sharedPreferences == null)
            throw new IllegalArgumentException("sharedPreferences may not be null");
        this.context = context;
        this.sharedDatabase = facade;
        this.sharedPreferences = sharedPreferences;
    }

    public void migrate() {
        synchronized (PreferenceMigrator.class) {
            if (!isMigrated()) {
                migrateDefaultAccount();
                migrateAccountName();
                migrateReferrer();
                migrateOriginalAccount();
                setMigrated(true);
            }
        }
    }

    private boolean isMigrated() {
        return DatabaseManager.getBoolean("migrated_from_preference_util");
    }

    private void setMigrated(boolean value) {
        DatabaseManager.putBoolean("migrated_from_preference_util", value);
    }

    private void migrateDefaultAccount() {
        String account = getString("default_account", "");
        // An empty or blank stored account writes nothing, leaving the existing database setting
        // as it is.
        if (StringUtils.isNotBlank(account))
            sharedDatabase.putSetting(context, "default_account", account);
    }

    private void migrateReferrer() {
        // Stored under a different key, install_referrer, in DatabaseManager rather than in the
        // shared settings.
        String referrer = getString("referrer", null);
        if (StringUtils.isNotBlank(referrer))
            DatabaseManager.putPlainString("install_referrer", referrer);
    }

    private void migrateOriginalAccount() {
        String original_name = getString("original_account", "");
        if (StringUtils.isNotBlank(original_name))
            sharedDatabase.putSetting(context, "original_account", original_name);
    }

    private void migrateAccountName() {
        Set<String> accountNames = getStringSet("account_name");
        if (accountNames == null || accountNames.isEmpty()) {
            return;
        }
        // The names are joined with commas in the set's iteration order; for example, a set of "a"
        // and "b" becomes "a,b" or "b,a".
        String accountsString = StringUtils.joinSet(accountNames, ",");
        sharedDatabase.putSetting(context, "account_name", accountsString);
    }

    private Set<String> getStringSet(String key) {
        return sharedPreferences.getStringSet(key, new HashSet<String>());
    }

    private String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static SharedPreferences getSessionPreferences(Context context) {
        // MODE_MULTI_PROCESS asks Android to reload the file when another process has changed it.
        return context.getSharedPreferences(
                "session",
                Context.MODE_MULTI_PROCESS);
    }
}
