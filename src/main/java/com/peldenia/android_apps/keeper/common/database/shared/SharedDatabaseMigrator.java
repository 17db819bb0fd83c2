/*
 * Copies legacy account and referrer values out of SharedPreferences into newer storage, guarded
 * by a flag. Account names go to shared settings rows through SharedDatabaseFacade, and the
 * install referrer goes to Settings as plaintext. migrate() checks a boolean in Settings, runs the
 * four copy steps and then sets the flag, all under a class-wide lock, so concurrent callers in
 * one process cannot run the steps twice. Blank or missing preference values are skipped rather
 * than written.
 */
package com.peldenia.android_apps.keeper.common.database.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * This migrator is responsible for reading old shared data from SharedPreferences and migrating
 * it to the shared settings table.
 */
public class SharedDatabaseMigrator {

    private static final String TAG = SharedDatabaseMigrator.class.getSimpleName();

    /**
     * These legacy preference keys use the same strings as the matching SharedDatabaseTable row
     * names for the account rows.
     */
    static final String STRING_REFERRER = "referrer";
    static final String ORIGINAL_ACCOUNT = "original_account";
    static final String DEFAULT_ACCOUNT = "default_account";
    static final String ACCOUNTS = "account_name";

    private static final String PREFS_SESSION = "session";

    private final Context context;
    private final SharedDatabaseFacade sharedDatabaseFacade;
    private final SharedPreferences sharedPreferences;
    private final Settings settings;

    public SharedDatabaseMigrator(
            Context context,
            SharedDatabaseFacade sharedDatabaseFacade,
            SharedPreferences sharedPreferences,
            Settings settings) {
        // Fails at construction, with the parameter name as the message, rather than later inside
        // migrate().
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(sharedDatabaseFacade, "sharedDatabaseFacade");
        Objects.requireNonNull(sharedPreferences, "sharedPreferences");
        Objects.requireNonNull(settings, "settings");

        this.context = context;
        this.sharedDatabaseFacade = sharedDatabaseFacade;
        this.sharedPreferences = sharedPreferences;
        this.settings = settings;
    }

    /**
     * Migrate info from SharedPreferences to the database if it hasn't already been done.
     */
    public void migrate() {
        // Locking on the class object rather than on this instance serializes migrations across
        // all migrator instances in the process. The flag check and the flag set must both stay
        // inside the lock.
        synchronized (SharedDatabaseMigrator.class) {
            if (!migrated()) {
                // We haven't migrated the data yet, so do it
                migrateDefaultAccount();
                migrateAccounts();
                migrateReferrer();
                migrateOriginalAccount();

                // Set only after all four steps return. If one throws, the flag stays false and
                // the next migrate() repeats every step, writing the already copied values again.
                setMigrated(true);
            }
        }
    }

    /**
     * @return true if the data has already been migrated successfully
     */
    private boolean migrated() {
        // This key must match the one in setMigrated(). Changing it in only one place would rerun
        // or wrongly skip the migration.
        return settings.getBoolean("migrated_from_preference_util");
    }

    private void setMigrated(boolean migrated) {
        settings.save("migrated_from_preference_util", migrated);
    }

    private void migrateDefaultAccount() {
        // The default "" and any blank value both fail notBlank, so nothing is written and the row
        // is left untouched.
        String accountName = getString(DEFAULT_ACCOUNT, "");
        if (StringUtil.notBlank(accountName)) {
            sharedDatabaseFacade.set(context, SharedDatabaseTable.Row.DEFAULT_ACCOUNT, accountName);
        }
    }

    private void migrateReferrer() {
        // The referrer goes to Settings under install_referrer, not to the shared table like the
        // account values.
        String referrer = getString(STRING_REFERRER, null);
        if (StringUtil.notBlank(referrer)) {
            settings.save("install_referrer", referrer, SettingsInterface.Options.PLAINTEXT);
        }
    }

    private void migrateOriginalAccount() {
        String originalAccountName = getString(ORIGINAL_ACCOUNT, "");
        if (StringUtil.notBlank(originalAccountName)) {
            sharedDatabaseFacade.set(context, SharedDatabaseTable.Row.ORIGINAL_ACCOUNT, originalAccountName);
        }
    }

    private void migrateAccounts() {
        // A set such as {"a", "b"} is stored as one comma-joined string, "a,b" or "b,a". Set
        // iteration order is not defined, so the order in the stored string can vary.
        Set<String> localAccountsSet = getStringSet(ACCOUNTS);
        if (localAccountsSet != null && !localAccountsSet.isEmpty()) {
            sharedDatabaseFacade.set(
                    context,
                    SharedDatabaseTable.Row.ACCOUNTS,
                    StringUtil.join(localAccountsSet, ","));
        }
    }

    private Set<String> getStringSet(String key) {
        return sharedPreferences.getStringSet(key, new HashSet<String>());
    }

    private String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static SharedPreferences getSessionSharedPrefs(Context context) {
        // Opens the "session" preference file. MODE_MULTI_PROCESS makes getSharedPreferences
        // re-check the file for changes made by other processes.
        return context.getSharedPreferences(PREFS_SESSION, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
}
