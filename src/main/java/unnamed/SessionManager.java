/*
 * Keeps the process-wide session state behind the single INSTANCE: the active account, whether the
 * user is logged in, remembered, locked or mid-check, and the last logout time. switchAccount
 * reloads the account's saved emergency check and clears the per-account caches. logout and
 * onLoginSuccess write the logout time that isExpired compares with the stored timeout.
 * setLoggedIn(false) starts a timeout subscription and setLoggedIn(true) stops it.
 */
package unnamed;

import android.text.TextUtils;

import com.peldenia.android_apps.keeper.EmergencyCheck;
import com.peldenia.android_apps.keeper.KeeperApp;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
    public enum LoginState {
        UNAUTHENTICATED,
        UNMATCHED_PASSWORD,
        ACCOUNT_UNLOCKED,
        PASSED_CLIENT_LOGIN,
        AUTHENTICATED
    }

    public enum LoginMode {
        MANUAL,
        QUICK
    }

    public final static SessionManager INSTANCE = new SessionManager();

    private static final String TAG = "ur";

    public static boolean sessionFlag;
    public static boolean firstLogin = false;

    /**
     * Success consumer for the timeout subscription clears the stored password; failures are
     * ignored.
     */
    private final Consumer2<Object> onSuccess = s -> EncryptionManager.instance.setPassword(null);
    private final Consumer2<Throwable> onFailure = throwable -> { };

    private boolean loggedIn = false;
    private boolean remembered = false;
    private boolean emergencyCheckRunning = false;
    private boolean emergencyCheckPending = false;
    private boolean logoutInProgress;
    private boolean locked;
    private boolean reauthRequired;
    private boolean keepAlive;
    private boolean syncPending;

    private String currentAccount = null;
    private String lastAccount;

    private BaseFingerprintAuthenticator loginStatus = null;
    private SessionTimeoutProvider syncSubscription;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    
    /**
     * Lazily loads the default account on first use. An empty-string account is then kept and not
     * reloaded, since only null triggers the load.
     */
    public String getAccount() {
        if (currentAccount == null) {
            loadDefaultAccount();
        }
        return currentAccount;
    }

    /**
     * The comparison ignores case, unlike the exact match switchAccount uses.
     */
    public boolean isCurrentAccount(String account) {
        return getAccount().equalsIgnoreCase(account);
    }

    /**
     * Returns false with no side effects when the account equals the current one exactly, and a
     * null account throws NullPointerException. Otherwise the current account changes first and
     * its saved emergency check is reloaded; a blank account stops there and returns false. A real
     * account is recorded as original if none is, saved as default, and added to the account store
     * if missing. Every per-account cache is then cleared before the email is stored.
     */
    public boolean switchAccount(String account) {
        if (account.equals(currentAccount)) {
            return false;
        }

        currentAccount = account;

        SettingsStore settingsStore;
        settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        HostProvider.init(PlanManager.getInstance(), settingsStore);

        String checkString = settingsStore.getString("last_emergency_check");
        EmergencyCheck checkAccount = new EmergencyCheck();
        try {
            if (!StringUtils.isBlank(checkString)) {
                JSONObject json = new JSONObject(checkString);
                checkAccount.process(json);
            }
        } catch (JSONException e) { //do nothing, proceed with empty EC object
        }
        EmergencyCheckHolder.emergencyCheck = checkAccount;

        if (StringUtils.isBlank(account)) return false;

        String originalAccount = SharedSettings.INSTANCE.getSetting(KeeperApp.getAppContext(), "original_account");

        // first account added is original account
        if (StringUtils.isBlank(originalAccount == null ? "" : originalAccount)) {
            SharedSettings.INSTANCE.putSetting(KeeperApp.getAppContext(), "original_account", account);
        }

        // save last account used
        saveDefaultAccount(account);

        AccountStore accountStore = newAccountStore();
        if (accountStore.findAccount(account) == null) {
            accountStore.saveAccount(new LocalAccountInfo(account));
        }

        SharedFolderManager.clearInstance();
        EncryptionManager.instance.clear();
        SettingsCache.INSTANCE.clear();
        ClientKeyManager.instance.clearKeys();
        CipherFactory.instance.clearCache();
        SaveCallbackHolder.getInstance().setSaveCallback(null);

        DatabaseManager.putPlainString("email_address", account);
        return true;
    }

    public void saveDefaultAccount(String defaultAccount) {
        SharedSettings.INSTANCE.putSetting(KeeperApp.getAppContext(), "default_account", defaultAccount);
    }

    /**
     * Switching to the blank account reloads the emergency check but returns before the caches are
     * cleared, so the clears below run here. Then the stored email is emptied and
     * subscriptions.c() is called.
     */
    public void reset() {
        switchAccount("");
        EncryptionManager.instance.clear();
        ClientKeyManager.instance.clearKeys();
        CipherFactory.instance.clearCache();
        DatabaseManager.putPlainString("email_address", "");

        subscriptions.c();
    }

    public List<LocalAccountInfo> getAccounts() {
        return newAccountStore().getAccounts();
    }

    private AccountStore newAccountStore() {
        return new AccountStore(KeeperApp.getAppContext(), SharedSettings.INSTANCE);
    }

    public String getOriginalAccount() {
        String originalAccount = SharedSettings.INSTANCE.getSetting(KeeperApp.getAppContext(), "original_account");
        return originalAccount == null ? "" : originalAccount;
    }

    /**
     * Falls back to the first stored account when no default is saved, and to an empty string when
     * the store is empty too.
     */
    public String getDefaultAccount() {
        String defaultAccount = SharedSettings.INSTANCE.getSetting(KeeperApp.getAppContext(), "default_account");
        return StringUtils.isBlank(defaultAccount) ? getFirstAccount() : defaultAccount;
    }

    private String getFirstAccount() {
        AccountStore accountStore = new AccountStore(KeeperApp.getAppContext(), SharedSettings.INSTANCE);
        List<LocalAccountInfo> accounts = accountStore.getAccounts();
        return accounts.size() > 0 ? accounts.get(0).getUsername() : "";
    }

    public void loadDefaultAccount() {
        switchAccount(getDefaultAccount());
    }

    public void removeAccount(String username) {
        AccountStore accountStore = new AccountStore(KeeperApp.getAppContext(), SharedSettings.INSTANCE);
        LocalAccountInfo localAccountInfo = accountStore.findAccount(username);
        accountStore.removeAccount(localAccountInfo);
    }

    /**
     * The password is cleared unless hasLocalKeys() is true, and enterprise accounts also lose the
     * session token and clipboard. logoutInProgress is cleared before the LOGOUT event is
     * published.
     */
    public void logout() {
        if (!hasLocalKeys()) clearSyncState();

        if (AccountType.isEnterprise()) {
            clearCache();
            new ClipboardClearer().clearClipboard();
        }

        logoutInProgress = false;
        SessionEventBus.getInstance().publish(new SessionEventBus.SessionEvent(SessionEventBus.SessionEventType.LOGOUT));
        // Must run before applyRemembered(). With loggedIn false, updateLogoutTime stores 0, and
        // isExpired() treats 0 as expired.
        setLoggedIn(false);
        applyRemembered();

        if (SsoUtils.isSsoConfigured()) {
            HttpUtils.clearCookies();
        }
    }

    /**
     * Creates the authenticator once and caches it. Returns true only for the one authenticator
     * subclass checked here, and only when it has enrolled fingerprints.
     */
    private boolean hasLocalKeys() {
        if (loginStatus == null) {
            loginStatus = BaseFingerprintAuthenticator.create(KeeperApp.getAppContext());
        }

        return loginStatus instanceof SamsungPassAuthenticator
                && loginStatus.hasEnrolledFingerprints();
    }

    private void clearCache() {
        TwoFactorState.INSTANCE.setSessionToken(null);
    }

    private void clearSyncState() {
        EncryptionManager.instance.setPassword(null);
    }

    public void applyRemembered() {
        updateLogoutTime(remembered);
    }

    /**
     * Remembered sessions never write a logout time. Otherwise a logged-in session stores the
     * current time in whole seconds, so 12,345 ms becomes 12. A logged-out session stores 0 and
     * also clears the device token and SSO cookies.
     */
    public void updateLogoutTime(boolean remember) {
        if (remember) {
            return;
        }

        if (isLoggedIn()) {
            saveLogoutTime(new Date().getTime() / 1000L);
        } else {
            saveLogoutTime(0);
            TwoFactorState.INSTANCE.clearDeviceToken();
            if (SsoUtils.isSsoConfigured()) {
                HttpUtils.clearCookies();
            }
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Logging in records the current account as lastAccount and cancels the timeout subscription;
     * logging out starts a new one.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;

        if (loggedIn) {
            lastAccount = currentAccount;
            unsubscribeSync();
        } else {
            subscribeSync();
        }
    }

    public boolean isAutoLoginActive() {
        return isLoggedIn() && keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    private void saveLogoutTime(long timeInSecondsSince1970) {
        DatabaseManager.putPlainString("logout_seconds_since_1970", String.valueOf(timeInSecondsSince1970));
    }

    /**
     * A blank stored value is read as 0, the same result as an unparsable one.
     */
    private long loadLogoutTime() {
        String logoutTimeStr = DatabaseManager.getString("logout_seconds_since_1970");
        try {
            if (StringUtils.isBlank(logoutTimeStr)) {
                logoutTimeStr = "0";
            }

            return Long.parseLong(logoutTimeStr);
        } catch (NumberFormatException e) {
            // do nothing, time will be set to 0 instead
        }
        return 0;
    }

    /**
     * Adds a one-second grace to the stored timeout.
     */
    public boolean isSessionTimedOut() {
        return isExpired(1);
    }

    /**
     * Returns true, in order, when no password is held, when the stored timeout is outside 60 to
     * 1800 seconds (it is also reset to 600), or when the logout time is 0. Otherwise the limit is
     * the stored timeout plus additionalSeconds, plus 60 more when shouldExtendTimeout() holds,
     * and elapsed seconds must exceed it strictly. Example: timeout 300, additional 1 and extended
     * give 361; logged out at 1000, now 1361 is not expired but 1362 is.
     */
    public boolean isExpired(int additionalSeconds) {
        Date currentDate = new Date();

        int timeoutInSeconds = DatabaseManager.getInt("timeout_secs");

        if (TextUtils.isEmpty(EncryptionManager.instance.getPasswordString())) return true;

        if ( timeoutInSeconds < 60 || timeoutInSeconds > 1800 ) {
            DatabaseManager.putSetting("timeout_secs", 10 * 60);
            return true;
        }

        long logoutTimeInSeconds = loadLogoutTime();
        if ( logoutTimeInSeconds == 0 ) { // 0 means unknown, return true
            return true;
        }

        long currentTimeInSeconds = currentDate.getTime() / 1000L;
        int timeout = timeoutInSeconds + additionalSeconds;

        if (shouldExtendTimeout()) {
            timeout += 60;
        }

        return (currentTimeInSeconds - logoutTimeInSeconds) > timeout;
    }

    private boolean shouldExtendTimeout() {
        return EnabledState.INSTANCE.isEnabled() || emergencyCheckRunning
                || TwoFactorState.INSTANCE.isSkipOnboarding()
                || TwoFactorState.INSTANCE.isDismissed();
    }

    public boolean isRemembered() {
        return remembered;
    }

    public void setRemembered(boolean remembered) {
        this.remembered = remembered;
    }

    public boolean isEmergencyCheckPending() {
        return emergencyCheckPending;
    }

    public void setEmergencyCheckPending(boolean emergencyCheckPending) {
        this.emergencyCheckPending = emergencyCheckPending;
    }

    public boolean isLogoutInProgress() {
        return logoutInProgress;
    }

    public void setLogoutInProgress(boolean logoutInProgress) {
        this.logoutInProgress = logoutInProgress;
    }

    /**
     * Sets loggedIn directly, so unlike setLoggedIn(true) it neither updates lastAccount nor
     * cancels the timeout subscription. Because loggedIn is set first, applyRemembered stores the
     * current time rather than 0, unless remembered. The logins counter grows by one only when
     * firstLogin is set, and firstLogin is then cleared.
     */
    public void onLoginSuccess() {
        loggedIn = true;
        emergencyCheckPending = false;
        locked = false;
        applyRemembered();

        setSyncPending(true);

        if (firstLogin) {
            DatabaseManager.putSetting("logins", DatabaseManager.getInt("logins") + 1);
            SessionManager.firstLogin = false;
        }
    }

    /**
     * Same as logout, but also clears any pending emergency check.
     */
    public void logoutQuietly() {
        logout();
        emergencyCheckPending = false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setReauthRequired(boolean reauthRequired) {
        this.reauthRequired = reauthRequired;
    }

    public boolean isReauthRequired() {
        return reauthRequired;
    }

    public String getLastAccount() {
        return lastAccount;
    }

    public boolean isEmergencyCheckRunning() {
        return emergencyCheckRunning;
    }

    public void setEmergencyCheckRunning(boolean emergencyCheckRunning) {
        this.emergencyCheckRunning = emergencyCheckRunning;
    }

    public boolean isSyncPending() {
        return syncPending;
    }

    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }
    
    /**
     * Synchronized, so concurrent calls run one at a time. When syncSubscription is set or
     * subscriptions.b() is true, unsubscribeSync runs first. The new SessionTimeoutProvider gets a
     * fresh SettingsStore, and results are observed on MainScheduler.a() before reaching the
     * success and failure consumers.
     */
    private synchronized void subscribeSync() {
        if (syncSubscription != null || subscriptions.b()) {
            unsubscribeSync();
        }

        syncSubscription = new SessionTimeoutProvider(newSyncTask());
        Disposable subscription = syncSubscription.getTimeoutObservable()
                .a(MainScheduler.a())
                .a(onSuccess, onFailure);

        subscriptions.a(subscription);
    }

    private void unsubscribeSync() {
        subscriptions.c();
        syncSubscription = null;
    }

    /**
     * Returns a new SettingsStore on the current database and cipher factory on each call.
     */
    public SettingsStore newSyncTask() {
        return new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
    }
}
