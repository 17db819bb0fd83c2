package com.peldenia.android_apps.keeper.common.login;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles parsing the raw accounts data to a more meaningful representation.
 */
public class LocalAccountHelper {

    private final Context context;
    private final SharedDatabaseFacade sharedDatabaseFacade;
    private static final String TAG = LocalAccountHelper.class.getSimpleName();


    /**
     * These are the keys of each stored JSON object. Renaming one makes existing records lose that
     * field on the next read.
     */
    public static final String USERNAME = "username";
    public static final String SSO_PROVIDER_NAME = "ssoProviderName";
    public static final String SSO_PROVIDER_URL = "ssoProviderUrl";
    public static final String SSO_PROVIDER_IS_CLOUD = "ssoProviderIsCloud";
    public static final String SSO_PROVIDER_VERSION = "ssoProviderVersion";

    public LocalAccountHelper(
            Context context,
            SharedDatabaseFacade sharedDatabaseFacade) {
        this.context = context;
        this.sharedDatabaseFacade = sharedDatabaseFacade;
    }

    /**
     * Saves the LocalAccountInfo object with the rest of the account info cached.
     *
     * @param accountInfo the LocalAccountInfo object to save.
     * @return true if account was saved successfully, false otherwise.
     */
    public boolean saveLocalAccountInfo(LocalAccountInfo accountInfo) {
        if (accountInfo == null) {
            return false;
        }
        // Returns false only for a null accountInfo. Otherwise the whole list is read, changed and
        // written back under "account_name".
        List<LocalAccountInfo> accounts = getLocalAccounts();

        //remove the old record if necessary
        int accountIndex = getAccountIndexByUsername(accounts, accountInfo.getUsername());
        if (accountIndex != -1) { //only remove if found
            accounts.remove(accountIndex);
        }//end if: accountIndex != -1

        accounts.add(accountInfo);
        JSONArray accountsArray = accountsToJsonArray(accounts);


        if (accountsArray != null && accountsArray.length() >= 1) {
            sharedDatabaseFacade.set(context, "account_name", accountsArray.toString());

        } else {
            sharedDatabaseFacade.set(context, "account_name", null);
        }//end if: got array of accounts
        return true;

    }

    /**
     * Tries to lookup the accountInfo by its username.
     *
     * @param accounts the accounts to search through.
     * @param username the username to be searched for
     * @return the index of the username in the list, -1 if not found
     */
    private int getAccountIndexByUsername(
            final List<LocalAccountInfo> accounts,
            String username) {
        // A blank username never matches, so such an account is appended rather than replacing
        // anything.
        if (StringUtil.isBlank(username) || accounts == null || accounts.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < accounts.size(); i++) {
            // Usernames compare with exact, case-sensitive equals. Parsed records never have a
            // blank username, because parseLocalAccount drops them.
            if (accounts.get(i).getUsername().equals(username)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the entire JSON block associated with the username that is used
     * in the LocalAccountInfo object.
     *
     * @param accountInfo the account info about which to remove the cached data
     */
    public void removeLocalAccountInfo(LocalAccountInfo accountInfo) {
        //guard against null
        if (accountInfo == null) {
            return;
        }
        List<LocalAccountInfo> accounts = getLocalAccounts();

        if (accounts.isEmpty()) {
            return;
        }
        // This uses LocalAccountInfo.equals, not the username lookup that saveLocalAccountInfo
        // uses.
        if (accounts.contains(accountInfo) == false) {
            return; //no work to be done
        }
        boolean removed = accounts.remove(accountInfo);
        //now that required work is done
        //update the cached accounts
        if (removed) {
            JSONArray accountsArray = accountsToJsonArray(accounts);
            // When no accounts remain, the key is set to null instead of holding an empty array.
            if (accountsArray != null && accountsArray.length() >= 1) {
                sharedDatabaseFacade.set(context, "account_name", accountsArray.toString());
            }//end if: there was an array
            else {

                //null it out instead
                sharedDatabaseFacade.set(context, "account_name", null);
            }//end else: either it was null or 0 entries remaining
        }//end if: removed

    }

    public List<LocalAccountInfo> getLocalAccounts(){
        String localAccountString = sharedDatabaseFacade.get(context, "account_name");
        // Never returns null. Blank or unparseable data gives an empty, mutable list, which
        // saveLocalAccountInfo then adds to.
        return parseLocalAccounts(localAccountsToArray(localAccountString));
    }

    /**
     * Given the username, tries to lookup the account info associated with the username.
     *
     * @param username the username to look up
     * @return null if not found or can't be found, otherwise a LocalAccountInfo object is returned.
     */
    public LocalAccountInfo findLocalAccountInfo(String username) {
        if (StringUtil.isBlank(username)) {
            return null;
        }
        List<LocalAccountInfo> accounts = getLocalAccounts();
        for (LocalAccountInfo localAccountInfo : accounts) {
            // The first record with a matching username wins.
            if (localAccountInfo.getUsername().equals(username)) {
                return localAccountInfo;
            }
        }
        return null;
    }

    /**
     * Checks if localAccountInfo exists for username, returns true if so, false otherwise.
     */
    public boolean localAccountExists(String username) {
        return findLocalAccountInfo(username) != null;
    }


    /**
     * Parses a JSONArray of LocalAccountInfo objects
     * @param array the JSONArray to be parsed
     * @return a list of LocalAccountInfo objects
     */
    private List<LocalAccountInfo> parseLocalAccounts(JSONArray array) {

        if(array == null || array.length() < 1) {
            return new ArrayList<>();
        }//end if: no accounts

        List<LocalAccountInfo> accounts = new ArrayList<>();
        for(int i = 0; i < array.length(); i++) {
            // A non-object element, such as a plain string or null, gives null here and is
            // skipped.
            JSONObject accountObject = array.optJSONObject(i);
            //guard: bit of a paranoid guard, here to ensure if there was a some strange error
            //we move onto the next account
            if(accountObject == null) {
                continue;
            }//end if:
            LocalAccountInfo accountInfo = parseLocalAccount(accountObject);
            //guard: shouldn't happen, but yeah if accountInfo is null move along
            if(accountInfo == null) {
                continue;
            }//end if: account info is null
            accounts.add(accountInfo);
        }//end for:
        return accounts;
    }//end method: parseLocalAccounts


    /**
     * Turns a list of LocalAccountInfo entries into a JSONArray.
     *
     * @param accounts the accounts to convert.
     * @return the accounts as a JSONArray or null if there are no accounts.
     */
    JSONArray accountsToJsonArray(List<LocalAccountInfo> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (LocalAccountInfo localAccountInfo : accounts) {
            // A null from accountInfoToJsonObject is stored as a non-object element, which
            // parseLocalAccounts skips on the next read.
            array.put(accountInfoToJsonObject(localAccountInfo));
        }//end for:
        return array;
    }


    /**
     * Converts a single JSONObject, to a LocalAccountInfo object. Since this isn't for external use, this assumes
     * that the jsonObject is an object in the undelying array of saved accounts.
     *
     * @param jsonObject the JSON object to convert.
     * @return null or a LocalAccountInfo object.
     */
    LocalAccountInfo parseLocalAccount(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // optString returns "" for a missing key, so the blank checks below turn absent SSO fields
        // into null.
        String username = jsonObject.optString(USERNAME);
        String providerName = jsonObject.optString(SSO_PROVIDER_NAME);
        String providerUrl = jsonObject.optString(SSO_PROVIDER_URL);
        // A missing or unreadable flag defaults to false.
        boolean providerIsCloud = jsonObject.optBoolean(SSO_PROVIDER_IS_CLOUD, false);
        String providerVersion = jsonObject.optString(SSO_PROVIDER_VERSION);

        if (StringUtil.isBlank(providerName)) {
            providerName = null;
        }
        if (StringUtil.isBlank(providerUrl)) {
            providerUrl = null;
        }

        if (StringUtil.isBlank(providerVersion)) {
            providerVersion = null;
        }

        if (StringUtil.isBlank(username)) {
            //you need a username
            return null;
        }

        // Without a provider URL the record is restored as a plain account, even if a name or
        // version was stored.
        if (providerUrl == null) {
            //you need a username, and a provider url for SSO records
            return LocalAccountInfo.create(username);
        }

        return LocalAccountInfo.createForSso(username, providerName, providerUrl,
                providerIsCloud, providerVersion);
    }

    /**
     * Converts the cached accounts string to a JSONArray.
     *
     * @param localAccountString the cached accounts string
     * @return an empty json array if the accounts string is blank or invalid,
     * otherwise the JSONArray representation of it
     */
    JSONArray localAccountsToArray(String localAccountString) {
        if (StringUtil.isBlank(localAccountString) == true) {
            return new JSONArray();
        }
        JSONArray accountsArray = null;
        try {
            accountsArray = new JSONArray(localAccountString);
        } catch (JSONException e) {
            // The old comma-separated format also ends up here and is read as no accounts. This is
            // why migration must run before any save.
            accountsArray = new JSONArray(); // invalid data, fall back to an empty array
        }
        return accountsArray;
    }

    /**
     * Converts a LocalAccountInfo back to JSONObject for caching purposes.
     *
     * @param account the object to convert.
     * @return null or a JSONObject that represents the object.
     */
    JSONObject accountInfoToJsonObject(LocalAccountInfo account) {
        if (account == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(USERNAME, account.getUsername());
            // Blank name and URL are left out. The cloud flag is always written.
            if (StringUtil.notBlank(account.getSsoProviderName())) {
                jsonObject.put(SSO_PROVIDER_NAME, account.getSsoProviderName());
            }

            if (StringUtil.notBlank(account.getSsoProviderUrl())) {
                jsonObject.put(SSO_PROVIDER_URL, account.getSsoProviderUrl());
            }
            jsonObject.put(SSO_PROVIDER_IS_CLOUD, account.isCloudSso());

            // With JSONObject.put, a null version removes the key instead of storing a value.
            jsonObject.put(SSO_PROVIDER_VERSION, account.getSsoProviderVersion());

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }
}
