/*
 * Drives an SSO password update in a WebView supplied by the view. start checks the network and
 * loads the SSO user from settings; sendNewPasswordRequest loads the provider's new-password page
 * under a 45-second timeout. Responses from the page arrive through tokenCallback and go to
 * handleToken; a valid token for a known account leads to login through ssoLoginHandler, and
 * success loads the commit-password page. Every failure path shows a message and, 2.5 s later on a
 * background HandlerThread, logs the session out and opens the results screen.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.login.sso.update_password.SsoUpdatePasswordActivity;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class SsoPasswordUpdatePresenter implements UpdatePasswordContract.Presenter {

    private static final String TAG = "bjk";
    private final Context context;
    private final UpdatePasswordContract.View2 view;
    /**
     * Main-thread handler, used only for the page-load timeout.
     */
    private Handler handler = null;
    /**
     * Created lazily by createBackgroundHandler and shared by the delayed logout and close tasks.
     */
    private Handler backgroundHandler = null;
    private final UpdatePasswordContract.SsoLoginHandler ssoLoginHandler;
    private final AccountStore ssoTokenStore;
    private final String userEmail;
    private final SsoRequestBuilder settingsEncryptor;
    private final SsoUpdatePasswordActivity.UseCase updateMode;
    private final JSONObject settingsJson;
    private LocalAccountInfo ssoUser;
    private SsoProviderDescription ssoProvider;
    private final SettingsStore settings;
    private final EncryptionManager keyProvider;
    private final NetworkChecker networkChecker;
    private final TwoFactorState loginSession;

    public SsoPasswordUpdatePresenter(Context context, UpdatePasswordContract.View2 view, AccountStore ssoTokenStore, String email,
                                      UpdatePasswordContract.SsoLoginHandler ssoLoginHandler, SsoUpdatePasswordActivity.UseCase updateMode,
                                      JSONObject settingsJson, SsoRequestBuilder settingsEncryptor,
                                      SettingsStore settings, EncryptionManager keyProvider,
                                      NetworkChecker networkChecker, TwoFactorState loginSession) {
        this.context = context;
        this.view = view;
        this.ssoTokenStore = ssoTokenStore;
        this.userEmail = email;
        this.ssoLoginHandler = ssoLoginHandler;
        this.updateMode = updateMode;
        this.settingsJson = settingsJson;
        this.settingsEncryptor = settingsEncryptor;
        this.settings = settings;
        this.keyProvider = keyProvider;
        this.networkChecker = networkChecker;
        this.loginSession = loginSession;
        // The handler is created before the view is wired, so callbacks from the view can start a
        // timeout right away.
        handler = new Handler(Looper.getMainLooper());
        view.setTokenCallback(tokenCallback);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The session is marked in progress before any check; only onCancelled clears the flag
        // here.
        loginSession.setInProgress(true);
        if (!networkChecker.isConnected()) {
            view.showMessage(context.getString(R.string.internet_not_connected));
            // Without a network connection, the logout runs after 2.5 s so the message stays
            // visible.
            runAfterDelay(2500L);
        } else {
            loadSsoUser();
            if (ssoUser != null && ssoUser.hasSsoProvider()) {
                view.setTitle(getDialogTitle());
            } else {
                // A user without an SSO provider is logged out at once, with no delay.
                runAfterDelay(0L);
            }
        }
    }

    /**
     * Returns null for modes other than the expired-password and change-local-password ones.
     */
    public String getDialogTitle() {
        if (updateMode == SsoUpdatePasswordActivity.UseCase.ExpiredPassword
                || updateMode == SsoUpdatePasswordActivity.UseCase.ExpiredPasswordDuringRegistration) {
            return context.getString(R.string.sso_update_password_expired_title);
        } else if (updateMode == SsoUpdatePasswordActivity.UseCase.ChangeLocalPassword) {
            return context.getString(R.string.sso_commit_password_title);
        } else {
            return null;
        }
    }

    @Override
    public void sendNewPasswordRequest() {
        // The timeout starts before the page load, so a page that never finishes fails after 45 s.
        startTimeout();
        openNewPasswordPage();
    }

    @Override
    public void onPageFinished(String url) {
        // removeCallbacks drops every pending post of timeoutRunnable, whichever request started
        // it.
        cancelTimeout();
    }

    @Override
    public void onCancelled() {
        loginSession.setInProgress(false);
        view.hideWebView();
    }

    @Override
    public void onCompleted() {
        view.hideProgress();
        view.showWebView();
    }

    /**
     * ssoProvider is set only here, so start must run before any method that reads ssoProvider.
     */
    private void loadSsoUser() {
        ssoUser = buildSsoUser();
        if (ssoUser != null && ssoUser.hasSsoProvider()) {
            ssoProvider = new SsoProviderDescription(ssoUser.getSsoProviderName(), ssoUser.getSsoProviderUrl());
        }
    }

    protected void openNewPasswordPage() {
        // Throws IllegalArgumentException when start found no user with an SSO provider.
        if (ssoUser == null || !ssoUser.hasSsoProvider()) {
            throw new IllegalArgumentException("user either not found or is not an sso user");
        }
        String url = buildNewPasswordUrl(ssoProvider.getUrl(), ssoUser.getUsername());
        view.setPageAction(PasswordPageAction.GetNewPassword);
        view.loadUrl(url);
    }


    /**
     * Adds "embedded" with an empty value; the expired modes also add action=new_password and the
     * email, which Uri.Builder encodes (an "@" becomes "%40").
     */
    String buildNewPasswordUrl(String ssoProviderUrl, String email) {
        Uri.Builder urlBuilder = Uri.parse(ssoProviderUrl).buildUpon();
        urlBuilder.appendQueryParameter("embedded", "");
        if (updateMode == SsoUpdatePasswordActivity.UseCase.ExpiredPassword
                || updateMode == SsoUpdatePasswordActivity.UseCase.ExpiredPasswordDuringRegistration) {
            urlBuilder.appendQueryParameter("action", "new_password");
            urlBuilder.appendQueryParameter("email", email);
        }
        return urlBuilder.build().toString();
    }

    /**
     * Unlike the new-password URL, this one always carries the commit action and the email.
     */
    String buildCommitPasswordUrl(String ssoProviderUrl, String email) {
        Uri.Builder builder = Uri.parse(ssoProviderUrl).buildUpon();
        builder.appendQueryParameter("embedded", "");
        builder.appendQueryParameter("action", "commit_password");
        builder.appendQueryParameter("email", email);
        return builder.build().toString();
    }

    /**
     * Builds the account from three settings keys even when values are missing; hasSsoProvider
     * decides whether it is usable.
     */
    private LocalAccountInfo buildSsoUser() {
        String providerName = settings.getString("sso_service_provider_name");
        String providerUrl = settings.getString("sso_service_provider_url");
        String userEmail = settings.getString("email_address");
        return new LocalAccountInfo(userEmail, providerName, providerUrl);
    }

    /**
     * Compares hosts ignoring case, and a null url gives false; a URL with no host compares as
     * false. Needs ssoProvider, which start sets.
     */
    @Override
    public boolean isSameHost(String url) {
        if (url == null) {
            return false;
        }
        Uri builtUri = Uri.parse(ssoProvider.getUrl());
        Uri compareUri = Uri.parse(url);
        return builtUri.getHost().equalsIgnoreCase(compareUri.getHost());
    }

    /**
     * The error text is not shown; showRetryError displays the fixed "trying again" message and
     * schedules the logout.
     */
    @Override
    public void onFailure(String error) {
        view.stopLoading();
        view.hideWebView();
        view.hideProgress();
        showRetryError(error);
    }

    @Override
    public void onWebError(WebView view, int errorCode, String description, String failingUrl) {
        // The timeout is cancelled first so it cannot fire a second failure for the same load.
        cancelTimeout();
        onFailure(description);
    }

    private void endSession() {
        loginSession.notifyPasscodeWaiters();
    }

    private void showRetryError(String error) {
        view.showMessage(context.getString(R.string.trying_again));
        runAfterDelay(2500L);
    }

    /**
     * Every delayed path posts the same logoutRunnable on the background handler.
     */
    void runAfterDelay(long delay) {
        Handler handler = createBackgroundHandler();
        handler.postDelayed(logoutRunnable, delay);
    }

    /**
     * Synchronized so that concurrent callers start only one HandlerThread per presenter.
     */
    private synchronized Handler createBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread handlerThread = new HandlerThread("HandlerThread");
            handlerThread.start();
            backgroundHandler = new Handler(handlerThread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * Marks the session logged out and opens the results screen if it is not already shown.
     */
    private final Runnable logoutRunnable = new Runnable() {
        @Override
        public void run() {
            SessionManager.INSTANCE.setLoggedIn(false);
            AppHelper.startResultsIfNotShown((Context) context);
        }
    };

    /**
     * Invalid tokens count as cancelled; a token whose user has a stored account, or any token
     * while the emergency check is running, goes on to login, and any other token is reported as a
     * user mismatch.
     */
    private void handleToken(SsoLoginToken token) {
        if (!isTokenValid(token)) {
            showCancelledError();
        } else if (hasExistingAccount(token) || SessionManager.INSTANCE.isEmergencyCheckRunning()) {
            // Only in the ExpiredPassword mode are the settings passed through the encryptor and
            // then saved, in that order, before login.
            if (updateMode == SsoUpdatePasswordActivity.UseCase.ExpiredPassword) {
                encryptSettings();
                persistSettings(settingsJson);
            }
            completeLogin(token);
        } else {
            showTokenMismatch(token);
        }
    }

    /**
     * A null token is invalid. The expired modes need a non-blank new password and
     * ChangeLocalPassword a non-blank local password; any other mode accepts any non-null token.
     */
    protected boolean isTokenValid(SsoLoginToken token) {
        if(token == null) {
            return false;
        } else if (updateMode == SsoUpdatePasswordActivity.UseCase.ExpiredPassword
                || updateMode == SsoUpdatePasswordActivity.UseCase.ExpiredPasswordDuringRegistration) {
            return !StringUtils.isBlank(token.getNewPassword());
        } else return updateMode != SsoUpdatePasswordActivity.UseCase.ChangeLocalPassword || !StringUtils.isBlank(token.getLocalPassword());
    }

    private void showTokenMismatch(SsoLoginToken token) {
        view.showMessage(context.getString(R.string.sso_token_ssouser_mismatch));
        runAfterDelay(2500L);
    }

    private boolean hasExistingAccount(SsoLoginToken token) {
        return ssoTokenStore.findAccount(token.getUsername()) != null;
    }

    /**
     * Login success moves to the commit-password page, while errors show a message and log out
     * after 2.5 s.
     */
    protected final SsoLoginCallback ssoLoginCallback = new SsoLoginCallback() {
        @Override
        public void onSuccess() {
            SsoPasswordUpdatePresenter.this.onCommitRequested();
        }

        @Override
        public void onError(Throwable error) {
            SsoPasswordUpdatePresenter.this.view.showMessage(SsoPasswordUpdatePresenter.this.context.getString(R.string.error_logging_in));
            SsoPasswordUpdatePresenter.this.runAfterDelay(2500L);
        }
    };

    protected void completeLogin(SsoLoginToken token) {
        view.showProgress();
        // Passes the provider URL and the settings JSON along with the token; the result arrives
        // through ssoLoginCallback.
        ssoLoginHandler.login(context, token, ssoProvider.getUrl(), ssoLoginCallback, settingsJson);
    }

    private void persistSettings(JSONObject settingsJson) {
        SettingsSaver settingsSaver = new SettingsSaver();
        // Saves through the static EncryptionManager.instance rather than the keyProvider field.
        settingsSaver.save(settingsJson, EncryptionManager.instance);
    }

    /**
     * Skipped when settingsJson is null; a GeneralSecurityException is ignored, and handleToken
     * still goes on to save and log in.
     */
    protected void encryptSettings() {
        if (settingsJson != null) {
            try {
                settingsEncryptor.encrypt(settingsJson, keyProvider.getPasswordString());
            } catch (GeneralSecurityException ignored) {
            }
        }
    }

    void onCommitRequested() {
        sendCommitPasswordUrl();
    }

    private void sendCommitPasswordUrl() {
        // Uses the email given to the constructor, not the username read from settings.
        String url = buildCommitPasswordUrl(ssoProvider.getUrl(), userEmail);
        startTimeout();
        view.setPageAction(PasswordPageAction.CommitNewPassword);
        view.loadUrl(url);
    }

    private final Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.close();
            }
        }
    };

    /**
     * Notifies passcode waiters, then closes the view 1.5 s later on the background thread.
     */
    @Override
    public void onProgressStart() {
        view.showMessage(context.getString(R.string.please_wait));
        endSession();
        Handler handler = createBackgroundHandler();
        handler.postDelayed(hideProgressRunnable, 1500L);
    }

    private void showCancelledError() {
        view.showMessage(context.getString(R.string.sso_login_canceled));
        runAfterDelay(2500L);
    }

    private final ValueCallback<String> tokenCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String response) {
            handleResponse(response);
        }

        // Responses that are not SSO responses are ignored; SSO responses without a token hide the
        // WebView and trigger the retry path.
        public void handleResponse(String response) {
            if (SsoUtils.isSsoResponse(response)) {
                if (SsoUtils.isTokenResponse(response)) {
                    SsoLoginToken token = SsoUtils.parseTokenIfValid(response);
                    SsoPasswordUpdatePresenter.this.handleToken(token);
                } else {
                    SsoPasswordUpdatePresenter.this.view.hideWebView();
                    SsoPasswordUpdatePresenter.this.showRetryError(response);
                }
            }
        }
    };

    /**
     * Tells the view which provider page is being loaded.
     */
    public enum PasswordPageAction {
        GetNewPassword,
        CommitNewPassword
    }

    /**
     * After 45,000 ms without onPageFinished or onWebError, timeoutRunnable reports a failure with
     * a null error.
     */
    void startTimeout() {
        handler.postDelayed(timeoutRunnable, 45000L);
    }

    private void cancelTimeout() {
        if(handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onFailure(null);
        }
    };
}
