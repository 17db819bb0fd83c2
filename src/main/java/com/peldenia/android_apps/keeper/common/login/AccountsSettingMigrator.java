package com.peldenia.android_apps.keeper.common.login;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Collections;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This stores/retrieves the data to and from the engine. It handles the old underlying format and the newer format.
 */
public class AccountsSettingMigrator {

    private static final String TAG = AccountsSettingMigrator.class.getSimpleName();
    private final Context context;
    private final LocalAccountHelper accountHelper;
    private final SharedDatabaseFacade sharedDatabaseFacade;

    public AccountsSettingMigrator(
            Context context,
            SharedDatabaseFacade sharedDatabaseFacade,
            LocalAccountHelper accountHelper) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        if (sharedDatabaseFacade == null) {
            throw new IllegalArgumentException("sharedDatabaseFacade may not be null");
        }
        if (accountHelper == null) {
            throw new IllegalArgumentException("accountHelper may not be null");
        }
        this.sharedDatabaseFacade = sharedDatabaseFacade;
        this.context = context;
        this.accountHelper = accountHelper;
    }

    /**
     * Checks if the old format exists, and migrates to the new format if necessary.
     */
    public void migrate() {
        // The read and the rewrite share one class-wide lock, so two migrate() calls, even on
        // different instances, cannot both see the old format and convert it twice.
        synchronized (AccountsSettingMigrator.class) {
            String accounts = getAccountsAsString();
            if (!migrated(accounts)) {
                migrateAccounts(accounts);
            }
        }
    }

    /**
     * If the old format exists, return false and migrate() will run the migration,
     * otherwise do nothing.
     *
     * @return whether or not the accounts have been migrated using this class.
     */
    boolean migrated(String accounts) {

        //empty is ok, they never logged in or they have no accounts
        if (StringUtil.isBlank(accounts) == true) return true;

        //if the accounts is a json array that should indicate
        //the account settings have already been migrated to the new format
        return isJsonArray(accounts);
    }

    /**
     * @return true if it is convertable to a json array, false otherwise.
     */
    boolean isJsonArray(String accounts) {
        if (accounts == null) {
            return false;
        }
        try {
            new JSONArray(accounts);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Migrates the accounts to the new format.
     */
    void migrateAccounts(String accountsString) {

        // The old string must be split before the loop. The first save reads the same key, cannot
        // parse the comma list, treats it as empty and overwrites it with a one-entry array. Each
        // later save then appends to that array.
        Set<String> usernames = accountsToSet(accountsString);

        for (String username : usernames) {
            if (StringUtil.isBlank(username) == true) {
                continue; //skip the blank string
            }
            LocalAccountInfo accountInfo = LocalAccountInfo.create(username);
            saveAccount(accountInfo);
        }
    }

    /**
     * Saves the LocalAccountInfo object using the LocalAccountHelper.
     */
    void saveAccount(LocalAccountInfo accountInfo) {
        accountHelper.saveLocalAccountInfo(accountInfo);
    }

    /**
     * Parses the string representation of the cached accounts to a set of Strings.
     */
    Set<String> accountsToSet(String accountsString) {
        if (StringUtil.isBlank(accountsString)) {
            return Collections.emptySet();
        } else {
            // Because the result is a Set, repeated names are saved only once.
            return StringUtil.stringToSet(accountsString, ",");
        }
    }

    /**
     * Gets the cached accounts as a string from the shared database facade.
     */
    String getAccountsAsString() {
        // The old and new formats share the "account_name" key that LocalAccountHelper reads and
        // writes.
        return sharedDatabaseFacade.get(context, "account_name");
    }
}
