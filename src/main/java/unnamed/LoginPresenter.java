/*
 * Adapts the base login processor's callbacks to a LoginFragment. It sets the loading state, shows
 * toasts and alerts, and finishes the activity with the server response. When autofill is
 * supported for the fragment's activity, it runs in dialog mode and notifies an autofill login
 * processor instead of finishing. It also serves lists of local accounts, cached per list kind,
 * and finds where a previous or current account sits in such a list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.login.LoginFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter extends BaseLoginProcessor implements LoginCallbacks {

    public static final String TAG = "bib";

    private AutofillLoginProcessor authPrompt;
    private final LoginFragment loginFragment;
    private final AccountStore recordStore;
    /**
     * Keyed by the simpleLogin flag, so the two list kinds are cached separately. Empty lists are
     * never stored.
     */
    private final Map<Boolean, List<LocalAccountInfo>> recordCache;

    public LoginPresenter(LoginFragment loginFragment, Context appContext, AccountStore recordStore) {
        super(appContext);
        this.loginFragment = loginFragment;
        this.recordStore = recordStore;
        recordCache = new HashMap<>();

        setDialogStyle(LoginTask.DialogStyle.NONE);

        // authPrompt is created only here, and the other methods use it whenever isDialogMode is
        // true. The mode is therefore expected to stay the same after construction.
        if(isDialogMode()) {
            createAuthPrompt();
        }
    }

    @Override
    public void loginWithSession(String email, AccountState.LoginState result) {
        // Loading stays on for every state except AUTHENTICATED.
        loginFragment.setLoading(result != AccountState.LoginState.AUTHENTICATED);

        if(isDialogMode()) {
            authPrompt.onLoginComplete();
            AutofillSession.reset(context);
        }

        super.loginWithSession(email, result);
    }

    @Override
    public void loginWithAccount(String email, String password, AccountState.LoginMode mode) {
        if(loginFragment == null) {
            return;
        }

        loginFragment.setLoading(false);
        super.loginWithAccount(email, password, mode);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showLoginMessage(String message, String detail, MessageStyle style, KeeperApp.ExitAction exitAction, AccountState.LoginState result) {

        // TOAST messages skip the alert. For UNMATCHED_PASSWORD, when no reauth is pending and SSO
        // is not configured, the alert also gets a temporary-password note; otherwise it gets an
        // empty string.
        loginFragment.setLoading(false);

        if(MessageStyle.TOAST == style) {
            loginFragment.showToast(message);
            return;
        }

        boolean unmatchedPassword = (AccountState.LoginState.UNMATCHED_PASSWORD == result);

        String title = loginFragment.getActivity().getString(R.string.alert_auth_title);

        String amTempPassword = "";
        if(unmatchedPassword &&
                !AccountState.INSTANCE.isReauthRequired() &&
                !SsoUtils.isSsoConfigured()){
            amTempPassword = loginFragment.getActivity().getString(R.string.password_alert_am_temp_password);
        }

        loginFragment.showAlert(title, message, amTempPassword, exitAction);
    }

    @Override
    void onFinished(String email) {
        finish();
    }

    @Override
    public boolean handleResult(int requestCode, JSONObject response) {
        // Acts only when the base handler reports the request handled. A missing activity still
        // counts as handled.
        boolean handled = super.handleResult(requestCode, response);
        if (!handled) {
            return false;
        }

        Activity activity = loginFragment.getActivity();
        if (activity == null) {
            return true;
        }

        Intent intent = activity.getIntent();
        // A non-empty response is attached to the activity's intent as a string extra. The
        // activity then finishes with requestCode as its result code, or, in dialog mode, the
        // autofill prompt is notified instead.
        if (response.length() > 0) {
            intent.putExtra("response", response.toString());
        }
        if(isDialogMode()) {
            authPrompt.onClientLoginSuccess();
        } else {
            activity.setResult(requestCode, intent);
            activity.finish();
        }

        return true;
    }

    private boolean isDialogMode() {
        return AutofillUtils.isAutofillSupported(loginFragment.getActivity());
    }

    @Override
    public void onBackPressed() {
        loginFragment.setLoading(false);
        super.onBackPressed();
    }

    /**
     * Tries the previous account first and falls back to the current one only when the previous
     * account is unknown or not in the list; -1 means neither was found. Example: previous not
     * stored and current at position 2 gives 2.
     */
    public int findRecordIndex(List<LocalAccountInfo> records, String previous, String current, boolean simpleLogin) {
        LocalAccountInfo previousInfo = recordStore.findAccount(previous);
        LocalAccountInfo currentInfo = recordStore.findAccount(current);

        int previousIdx = previousInfo != null ? indexOfRecord(records, previousInfo, simpleLogin) : -1;
        if (previousIdx == -1 && currentInfo != null) {
            previousIdx = indexOfRecord(records, currentInfo, simpleLogin);
        }

        return previousIdx;
    }

    /**
     * In simple mode, accounts match by username alone. Otherwise SSO entries match by provider
     * name and non-SSO entries by username, and an SSO target never matches a non-SSO entry. The
     * first match wins.
     */
    int indexOfRecord(List<LocalAccountInfo> records, LocalAccountInfo target, boolean simpleLogin) {
        if (records == null || records.isEmpty() || target == null) {
            return -1;
        }

        for (int i = 0; i < records.size(); i++) {
            LocalAccountInfo candidate = records.get(i);

            if (simpleLogin) {
                if (target.getUsername() != null &&
                        target.getUsername().equals(candidate.getUsername())) {
                    return i;
                }
                continue;
            }

            if (candidate.hasSsoProvider() &&
                    target.hasSsoProvider()) {
                String ssoProviderName = candidate.getSsoProviderName();
                if (target.getSsoProviderName().equals(ssoProviderName)) {
                    return i;
                }

            } else if (!candidate.hasSsoProvider() &&
                    !target.hasSsoProvider() &&
                    target.getUsername() != null &&
                    target.getUsername().equals(candidate.getUsername())) {
                return i;
            }
        }
        return -1;
    }

    public void clearCache() {
        clearRecords();
    }

    private void clearRecords() {
        if(recordCache != null) {
            recordCache.clear();
        }
    }

    /**
     * Reloads whenever nothing, or an empty list, is cached, so an empty result is retried on each
     * call. Callers get a read-only view.
     */
    public List<LocalAccountInfo> getRecords(boolean simpleLogin) {
        List<LocalAccountInfo> records = recordCache.containsKey(simpleLogin)
                ? recordCache.get(simpleLogin) : null;

        if(records == null || records.isEmpty()) {
            records = loadRecords(simpleLogin);
        }

        if(records != null && !records.isEmpty()) {
            recordCache.put(simpleLogin, records);
        }

        return Collections.unmodifiableList(records);
    }

    List<LocalAccountInfo> loadRecords(boolean simpleLogin) {
        List<LocalAccountInfo> records = new ArrayList<>();

        // Non-simple lists put SSO provider entries before non-SSO accounts.
        if (simpleLogin) {
            records.addAll(getAllRecords());

        } else {
            records.addAll(getFolderNames());
            records.addAll(getNonFolderRecords());
        }

        if (null == records || records.isEmpty()) {
            return new ArrayList<>();
        }

        return records;
    }

    List<LocalAccountInfo> getNonFolderRecords() {
        return (List) cua.a(getAllRecords())
                .b((cvj<LocalAccountInfo>) i -> !i.hasSsoProvider())
                .l()
                .a();
    }

    // one entry per SSO provider
    List<LocalAccountInfo> getFolderNames() {
        return (List) cua.a(getAllRecords())
                .b((cvj<LocalAccountInfo>) i -> i.hasSsoProvider())
                .a((cvf<LocalAccountInfo, Object>) i -> i.getSsoProviderName())
                .l()
                .a();
    }

    /**
     * Never returns null: a null or empty result from the store becomes a new empty list.
     */
    List<LocalAccountInfo> getAllRecords() {
        List<LocalAccountInfo> accounts = recordStore.getAccounts();
        if (null == accounts || accounts.isEmpty()) {
            return new ArrayList<>();
        }
        return accounts;
    }

    private void createAuthPrompt() {
        authPrompt = AutofillLoginProcessorFactory.create(loginFragment.getActivity(),
                AccountState.INSTANCE, EmergencyCheckHolder.emergencyCheck);
    }
}
