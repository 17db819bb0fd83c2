/*
 * Holds the app's login session state in the shared INSTANCE: the current account, whether the app
 * is in the background, and a set of flags that login, logout and self-destruct flows read and
 * write. Switching accounts through setAccountName reloads host and emergency-check data, resets
 * caches and encryption state, and saves the name as the shared default account. getAccountName
 * falls back to that default when no name is set yet. Logout ends server and SSO sessions, cancels
 * timers and clears stored key material. Moving to the background or foreground records or checks
 * a logout-expiry time through LogoutExpirationDelegate, partly on KeeperExecutor.
 */
package com.peldenia.android_apps.keeper.common.login;

import android.content.Context;

import com.peldenia.android_apps.keeper.accountlocal.AccountType;
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface;
import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.BuildConfigDecor;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor;
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper;
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.common.logout.ServerLogoutProcessor;
import com.peldenia.android_apps.keeper.common.logout.sso.SsoLogoutProcessor;
import com.peldenia.android_apps.keeper.common.session.SessionMonitor;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.utils.Consts;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStatus implements LoginStatusInterface {
    public static final String DELIMITER = ",";
    public static final int MAX_RETRIES = 4;
    public static final LoginStatus INSTANCE = new LoginStatus();
    private static final String TAG = LoginStatus.class.getSimpleName();
    public static boolean isExiting = false;
    /**
     * Starts true, so isLoggedIn stays false until onClientLoginSuccess or
     * setBackgrounded(context, false) clears it, even if keys are already present.
     */
    private boolean backgrounded = true;
    private boolean didSelfDestruct = false;
    private boolean doHandlePostLoginRestrictionsAndEnforcements;
    private boolean doSelfDestruct;
    private boolean fastfillPostLoginRequired;
    private boolean isLoggingIn = false;
    private boolean isLoggingOut;
    private String lastLoggedInAccount;
    private LocalUser localUser = null;
    private boolean registrationInProgress = false;
    private boolean selfDestructArmed;
    private boolean securityCheckFailed;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * QUICK until a caller picks another type with setLoginValidationType.
     */
    private LoginValidationType validationType = LoginValidationType.QUICK;

    public enum AuthStatus {
        UNAUTHENTICATED,
        UNMATCHED_PASSWORD,
        ACCOUNT_UNLOCKED,
        PASSED_CLIENT_LOGIN,
        AUTHENTICATED
    }

    public enum LoginValidationType {
        MANUAL,
        QUICK,
        BIO
    }

    private String accountName;

    private void clearLocalUser() {
        this.localUser = null;
    }

    private void setLocalUser(Context context, String primaryEmail) {
        new LocalUserProcessor(context).setLocalUser(primaryEmail);
    }

    /**
     * Loads the default account on first use. When no account exists at all, the blank default
     * goes through setAccountName, which leaves "" here. Later calls then return "" and don't look
     * again.
     */
    public String getAccountName(Context context) {
        if (this.accountName == null) {
            setDefaultAccount(context);
        }
        return this.accountName;

    }

    public LoginValidationType getValidationType() {
        return this.validationType;
    }

    public void setLoginValidationType(LoginValidationType cerrentValidation) {
        this.validationType = cerrentValidation;
    }

    public boolean isCurrentUser(Context context, String accountName) {
        return getAccountName(context).equalsIgnoreCase(accountName);
    }

    /**
     * Returns true only when the name changes to a non-blank value. The name is compared with
     * case, so the same name returns false at once and nothing is reloaded.
     */
    public boolean setAccountName(Context context, String accountName) {
        if (accountName.equals(this.accountName)) {
            return false;
        }
        this.accountName = accountName;
        KeyManager.getInstance().setCurrentUser(accountName);
        // Host and emergency-check data are rebuilt before the blank-name check, so clearing the
        // account reloads them too.
        Settings settings = new Settings(Database.getDB(context.getApplicationContext()), EncrypterFactory.INSTANCE);
        HostProvider.init(BuildConfigDecor.fromConfig(), settings);
        String checkString = settings.getString("last_emergency_check");
        EmergencyCheck check = new EmergencyCheck();
        // A stored check that fails to parse is ignored, and Global.emergencyCheck still gets an
        // unprocessed check marked as loaded from the database.
        try {
            if (!StringUtil.isBlank(checkString)) {
                check.process(new JSONObject(checkString));
            }
        } catch (JSONException e) {
        }
        check.setLoadedFromDatabase(true);
        Global.emergencyCheck = check;
        // clearAccountName calls back into this method with "". That inner call returns false at
        // once because the name is already "", so the recursion stops after one level.
        if (StringUtil.isBlank(accountName)) {
            INSTANCE.clearAccountName(context);
            return false;
        }
        // The default is saved before the local account record is created. Each new name gets a
        // LocalAccountInfo entry the first time it is set.
        saveDefaultAccount(context, accountName);
        LocalAccountHelper laHelper = getLocalAccountHelper(context);
        if (laHelper.findLocalAccountInfo(accountName) == null) {
            laHelper.saveLocalAccountInfo(LocalAccountInfo.create(accountName));
        }
        // Caches, the client key and the encrypter are reset so data held for the previous account
        // is dropped before the new local user is loaded.
        SharedFolderService.clear();
        DataCache.Instance.clearAll();
        AppClientKey.getInstance().clear();
        EncrypterFactory.INSTANCE.reset();
        Database.setStringSettingPlaintext("email_address", accountName);
        setLocalUser(context, accountName);
        return true;
    }

    public void saveDefaultAccount(Context context, String accountName) {
        SharedDatabaseFacade.INSTANCE.set(context, "default_account", accountName);
    }

    /**
     * When the current name is non-blank, setAccountName("") reaches this method again through its
     * blank branch. The key, encrypter, user and email resets therefore run twice, once inside and
     * once here.
     */
    public void clearAccountName(Context context) {
        setAccountName(context, "");
        AppClientKey.getInstance().clear();
        EncrypterFactory.INSTANCE.reset();
        clearLocalUser();
        Database.setStringSettingPlaintext("email_address", "");
        // CompositeDisposable.clear disposes every held subscription but keeps the container
        // usable for later additions.
        this.subscriptions.clear();
    }

    public List<LocalAccountInfo> getAccounts(Context context) {
        return getLocalAccountHelper(context).getLocalAccounts();
    }

    private LocalAccountHelper getLocalAccountHelper(Context context) {
        return new LocalAccountHelper(context.getApplicationContext(), SharedDatabaseFacade.INSTANCE);
    }

    /**
     * Prefers the stored default. If it is blank, it uses the first local account, and returns ""
     * when there are no local accounts.
     */
    public String getDefaultAccount(Context context) {
        String storedDefaultAccountName = SharedDatabaseFacade.INSTANCE.get(context.getApplicationContext(), "default_account");
        if (StringUtil.isBlank(storedDefaultAccountName)) {
            return tryAndFindAnyAccountName(context.getApplicationContext());
        }
        return storedDefaultAccountName;
    }

    /**
     * Takes whatever entry getLocalAccounts lists first, so the result depends on that list's
     * order.
     */
    private String tryAndFindAnyAccountName(Context context) {
        List<LocalAccountInfo> accountLinfoList = new LocalAccountHelper(context.getApplicationContext(), SharedDatabaseFacade.INSTANCE).getLocalAccounts();
        if (accountLinfoList.size() > 0) {
            return accountLinfoList.get(0).getUsername();
        }
        return "";
    }

    public void setDefaultAccount(Context context) {
        setAccountName(context.getApplicationContext(), getDefaultAccount(context.getApplicationContext()));
    }

    /**
     * Only the stored local record goes. The current accountName and the saved default account
     * stay as they are.
     */
    public void removeAccount(Context context, String account) {
        LocalAccountHelper localAccountHelper = new LocalAccountHelper(context.getApplicationContext(), SharedDatabaseFacade.INSTANCE);
        localAccountHelper.removeLocalAccountInfo(localAccountHelper.findLocalAccountInfo(account));
    }

    @Deprecated
    public void logout() {
        logout(Consts.appContext);
    }

    /**
     * The SSO provider is looked up before any state is cleared, and the lookup comes back null
     * instead of throwing when the helper raises IllegalStateException.
     */
    public void logout(Context context) {
        PopupProcessor.getInstance().clear();
        SsoProviderDescription providerDescription = getSsoProviderDescriptionForCurrentUser(context);
        this.isLoggingOut = false;
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        // Server and SSO logout run only when a session monitor exists and it did not already log
        // out in the background. Timers are cancelled whenever a monitor exists.
        if (sessionMonitor != null) {
            if (!sessionMonitor.getLoggedOutInBackground()) {
                logoutFromServer(context);
                logoutForSso(context.getApplicationContext(), providerDescription);
            }
            sessionMonitor.cancelAllTimers();
        }
        // The clipboard is wiped only for enterprise accounts and only when called on the UI
        // thread. Calls from other threads skip it.
        if (AccountType.isEnterpriseAccount() && CoreUtils.isUiThread()) {
            new ClipboardManager().clearClipboardContents(context.getApplicationContext());
        }
        // These three clears run for every logout, including when SessionMonitor is null.
        context.getApplicationContext().getSharedPreferences("appProcess", Context.MODE_PRIVATE).edit().clear().apply();
        AppAuthenticationParams.INSTANCE.clearTotpDeviceToken();
        KeyManager.getInstance().clear();
    }

    private SsoProviderDescription getSsoProviderDescriptionForCurrentUser(Context context) {
        SsoProviderDescription providerDescription = null;
        try {
            return SsoHelper.getProviderForCurrentUser(context);
        } catch (IllegalStateException e) {
            return providerDescription;
        }
    }

    /**
     * Does nothing without a provider, with a blank provider URL, or when newInstance returns
     * null.
     */
    private void logoutForSso(Context context, SsoProviderDescription providerDescription) {
        if (!(providerDescription == null || StringUtil.isBlank(providerDescription.getUrl()))) {
            SsoLogoutProcessor logoutProcessor = SsoLogoutProcessor.newInstance(context, providerDescription);
            if (logoutProcessor != null) {
                logoutProcessor.performSsoLogout();
            }
        }
    }

    private void logoutFromServer(Context context) {
        ServerLogoutProcessor.create(context).logoutFromServer();
    }

    /**
     * True when no email is stored or the first_time setting equals 1. For example, a stored email
     * with first_time 0 gives false, and a blank email gives true whatever first_time holds.
     */
    public boolean isNewUser() {
        boolean firstTime = true;
        boolean noEmailAddress = StringUtil.isBlank(Database.getStringSetting("email_address"));
        if (Database.getIntSetting("first_time") != 1) {
            firstTime = false;
        }
        if (noEmailAddress || firstTime) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        // Both conditions must hold: keys loaded and app in the foreground.
        return KeyManager.getInstance().haveKeys() && !this.backgrounded;
    }

    @Deprecated
    public void setBackgrounded(boolean backgrounded2) {
        setBackgrounded(Consts.appContext, backgrounded2);
    }

    /**
     * The flag is set before dispatching, so the foreground path sees backgrounded already false
     * when it may call logout.
     */
    public void setBackgrounded(Context context, boolean backgrounded2) {
        Objects.requireNonNull(context);
        this.backgrounded = backgrounded2;
        if (backgrounded2) {
            onMovedToBackground(context);
        } else {
            onMovedToForeground(context);
        }
    }

    public boolean isBackgrounded() {
        return this.backgrounded;
    }

    public boolean isSessionActive() {
        return isLoggedIn();
    }

    public void setSecurityCheckFailed(boolean securityCheckFailed) {
        this.securityCheckFailed = securityCheckFailed;
    }

    public void setLastLoggedInAccount() {
        this.lastLoggedInAccount = this.accountName;
    }

    /**
     * The background flag is set to the monitor's logged-out-in-background value. False goes
     * through the foreground path and its expiry check. With no monitor nothing changes.
     */
    public void setBackgroundedIfExpired(Context context) {
        Objects.requireNonNull(context);
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        if (sessionMonitor != null) {
            setBackgrounded(context, sessionMonitor.getLoggedOutInBackground());
        }
    }

    /**
     * Stays false while logged out, even if the flag was set.
     */
    public boolean isFastfillPostLoginRequired() {
        return isLoggedIn() && this.fastfillPostLoginRequired;
    }

    public void setFastfillPostLoginRequired(boolean fastfillPostLoginRequired2) {
        this.fastfillPostLoginRequired = fastfillPostLoginRequired2;
    }

    public boolean didSelfDestruct() {
        return this.didSelfDestruct;
    }

    public void setDidSelfDestruct(boolean didSelfDestruct2) {
        this.didSelfDestruct = didSelfDestruct2;
    }

    public boolean isLoggingIn() {
        return this.isLoggingIn;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.isLoggingIn = loggingIn;
    }

    public boolean isLoggingOut() {
        return this.isLoggingOut;
    }

    @Override
    public void setLoggingOut(boolean loggingOut) {
        this.isLoggingOut = loggingOut;
    }

    public LocalUser getLocalUser() {
        return this.localUser;
    }

    public void setLocalUser(LocalUser localUser2) {
        this.localUser = localUser2;
    }

    /**
     * Marks the session as in the foreground and done logging in, disarms self-destruct and
     * requests post-login enforcement. Clearing the last interaction time runs later on the
     * executor.
     */
    public void onClientLoginSuccess(Context context) {
        Objects.requireNonNull(context);
        this.backgrounded = false;
        this.isLoggingIn = false;
        this.selfDestructArmed = false;
        setHandlePostLoginRestrictionsAndEnforcements(true);
        clearLastInteractionTime(context);
    }

    /**
     * Runs the full logout before clearing isLoggingIn, so isLoggingIn stays true while logout
     * runs.
     */
    public void onLoginFailed(Context context) {
        logout(context);
        this.isLoggingIn = false;
    }

    public void setSelfDestructArmed(boolean selfDestructArmed2) {
        this.selfDestructArmed = selfDestructArmed2;
    }

    public boolean isSelfDestructArmed() {
        return this.selfDestructArmed;
    }

    public void setDoSelfDestruct(boolean doSelfDestruct2) {
        this.doSelfDestruct = doSelfDestruct2;
    }

    public boolean doSelfDestruct() {
        return this.doSelfDestruct;
    }

    public boolean isRegistrationInProgress() {
        return this.registrationInProgress;
    }

    public void setRegistrationInProgress(boolean registrationInProgress2) {
        this.registrationInProgress = registrationInProgress2;
    }

    public boolean doHandlePostLoginRestrictionsAndEnforcements() {
        return this.doHandlePostLoginRestrictionsAndEnforcements;
    }

    public void setHandlePostLoginRestrictionsAndEnforcements(boolean doHandlePostLoginRestrictionsAndEnforcements2) {
        this.doHandlePostLoginRestrictionsAndEnforcements = doHandlePostLoginRestrictionsAndEnforcements2;
    }

    /**
     * The background time is written on KeeperExecutor, so the calling thread doesn't wait for it.
     */
    private void onMovedToBackground(Context context) {
        Objects.requireNonNull(context);
        runAsync(() -> {
            LogoutExpirationDelegate.newInstance(context.getApplicationContext()).setTimeWhenMovedToBackground();
        });
    }

    /**
     * Runs on the calling thread. On expiry it calls the no-argument logout, which uses
     * Consts.appContext instead of the context passed here. The background time is cleared whether
     * or not the timer expired.
     */
    private void onMovedToForeground(Context context) {
        Objects.requireNonNull(context);
        LogoutExpirationDelegate appLogoutDelegate = LogoutExpirationDelegate.newInstance(context.getApplicationContext());
        if (appLogoutDelegate.hasLogoutTimerExpired()) {
            logout();
        }
        appLogoutDelegate.clearTimeWhenMovedToBackground();
    }

    @Deprecated
    public boolean hasLogoutTimerExpired() {
        return hasLogoutTimerExpired(Consts.appContext);
    }

    /**
     * Only reads the expiry state and clears nothing, unlike the foreground path.
     */
    public boolean hasLogoutTimerExpired(Context context) {
        Objects.requireNonNull(context);
        return LogoutExpirationDelegate.newInstance(context.getApplicationContext()).hasLogoutTimerExpired();
    }

    private void clearLastInteractionTime(Context context) {
        Objects.requireNonNull(context);
        runAsync(() -> {
            LogoutExpirationDelegate.newInstance(context.getApplicationContext()).clearLastInteractionTime();
        });
    }

    /**
     * The future returned by submit is dropped, so the caller never waits for or sees the task's
     * outcome.
     */
    private void runAsync(Runnable runnable) {
        Objects.requireNonNull(runnable);
        KeeperExecutor.getExecutor().submit(runnable);
    }
}
