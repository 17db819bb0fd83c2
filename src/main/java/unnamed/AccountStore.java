/*
 * Persists the locally known accounts as one JSON array string under the "account_name" setting.
 * Each read parses the setting afresh through parseAccountJson, parseAccounts and parseAccount.
 * Each write loads the current list, edits it, and stores it again through serializeAccounts and
 * serializeAccount, writing null once no account is left. Nothing is cached between calls, so
 * every lookup goes back to the settings. saveAccount keys on the username, while removeAccount
 * matches on full equality.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountStore {
    private final Context context;
    private final SharedSettings settings;

    public AccountStore(Context context, SharedSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Returns false only for a null account; any other account is written and true is returned.
     */
    public boolean saveAccount(LocalAccountInfo account) {
        if (account == null) {
            return false;
        }

        List<LocalAccountInfo> accountList = getAccounts();
        // Matching is by username only, so an entry whose SSO fields changed is replaced. Example:
        // stored [a, b, c], saving b gives [a, c, b], so the last entry is the most recently
        // saved.
        int index = indexOfAccount(accountList, account.getUsername());
        // If the account is not found, append it to the end.
        if (index == -1) {
            accountList.add(account);
        } else {
            // Move the updated account to the end of the list.
            accountList.remove(index);
            accountList.add(account);
        }
        JSONArray accountJson = serializeAccounts(accountList);
        // A null or empty array clears the setting instead of storing an empty JSON string.
        if (accountJson == null || accountJson.length() < 1) {
            settings.putSetting(context, "account_name", null);
        } else {
            settings.putSetting(context, "account_name", accountJson.toString());
        }

        return true;
    }

    private int indexOfAccount(@NonNull List<LocalAccountInfo> accountList, String username) {
        // A blank username, or a null or empty list, means no match.
        if (StringUtils.isBlank(username) || (accountList == null || accountList.isEmpty())) {
            return -1;
        }

        for (int index = 0; index < accountList.size(); index++) {
            // Exact, case-sensitive comparison of usernames.
            if (accountList.get(index).getUsername().equals(username)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Matches with equals over the username and both SSO fields, so an object that differs only in
     * provider details is not removed, unlike saveAccount's username match.
     */
    public void removeAccount(LocalAccountInfo account) {
        if (account == null) {
            return;
        }

        List<LocalAccountInfo> accounts = getAccounts();
        if (accounts.isEmpty()) {
            return;
        }

        // dont clear anything if the account does not exist
        if (!accounts.contains(account)) {
            return;
        }

        // List.remove takes out only the first equal entry.
        boolean removed = accounts.remove(account);
        if (removed) {
            JSONArray accountJson = serializeAccounts(accounts);
            // Removing the last account stores null rather than an empty array.
            if (accountJson == null || accountJson.length() < 1) {
                settings.putSetting(context, "account_name", null);
            } else {
                settings.putSetting(context, "account_name", accountJson.toString());
            }
        }
    }

    /**
     * Returns a new mutable list on each call, never null; it is empty if the setting is missing
     * or not valid JSON.
     */
    public List<LocalAccountInfo> getAccounts() {
        // Parse the account_name setting into the stored accounts.
        JSONArray accountJson = parseAccountJson(settings.getSetting(context, "account_name"));
        return parseAccounts(accountJson);
    }

    /**
     * Returns the first match in stored order from a freshly parsed list, or null for a blank
     * username or no match.
     */
    public LocalAccountInfo findAccount(String username) {
        if (StringUtils.isBlank(username)) {
            return null;
        }

        for (LocalAccountInfo accountInfo : getAccounts()) {
            if (accountInfo.getUsername().equals(username)) {
                return accountInfo;
            }
        }

        return null;
    }

    public boolean hasAccount(String username) {
        return findAccount(username) != null;
    }

    private List<LocalAccountInfo> parseAccounts(JSONArray array) {
        // A null or empty array yields an empty list, so callers never see null.
        if (array == null || array.length() < 1) {
            return new ArrayList<>();
        }

        List<LocalAccountInfo> accounts = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for non-object elements, so those are skipped, as are
            // entries parseAccount rejects.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                LocalAccountInfo account = parseAccount(item);
                if (account != null) {
                    accounts.add(account);
                }
            }
        }

        return accounts;
    }

    /**
     * Returns null, not an empty array, for empty input; the callers treat null and length zero
     * alike.
     */
    JSONArray serializeAccounts(List<LocalAccountInfo> accountList) {
        if (accountList == null || accountList.isEmpty()) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (LocalAccountInfo accountInfo : accountList) {
            JSONObject item = serializeAccount(accountInfo);
            array.put(item);
        }

        return array;
    }

    LocalAccountInfo parseAccount(JSONObject object) {
        if (object == null) {
            return null;
        }

        // optString without a default returns "" for a missing key, which is blank, so such an
        // entry is dropped below.
        String username = object.optString("username");
        String ssoProviderName = object.optString("ssoProviderName", null);
        String ssoProviderUrl = object.optString("ssoProviderUrl", null);

        // Blank provider fields become null, so parsed objects compare equal to ones built with
        // null fields.
        if (StringUtils.isBlank(ssoProviderName)) {
            ssoProviderName = null;
        }

        if (StringUtils.isBlank(ssoProviderUrl)) {
            ssoProviderUrl = null;
        }

        if (StringUtils.isNotBlank(username)) {
            return new LocalAccountInfo(username, ssoProviderName, ssoProviderUrl);
        }

        return null;
    }

    JSONArray parseAccountJson(String json) {
        // Blank and malformed input both give an empty array, so a corrupt setting reads as no
        // accounts.
        if ( StringUtils.isBlank(json) ) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * SSO keys are written only when non-blank, and parseAccount reads missing keys back as null;
     * a JSONException from put returns null.
     */
    JSONObject serializeAccount(LocalAccountInfo account) {
        if (account == null) {
            return null;
        }

        JSONObject item = new JSONObject();

        try {
            item.put("username", account.getUsername());
            if (StringUtils.isNotBlank(account.getSsoProviderName())) {
                item.put("ssoProviderName", account.getSsoProviderName());
            }
            if (StringUtils.isNotBlank(account.getSsoProviderUrl())) {
                item.put("ssoProviderUrl", account.getSsoProviderUrl());
            }
            return item;
        } catch (JSONException e) {
            return null;
        }
    }
}
