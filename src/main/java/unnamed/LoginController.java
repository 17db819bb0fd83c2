/*
 * Serializes login attempts through a reactive pipeline. startLogin wraps its arguments in a
 * LoginRequest and emits it on requestSubject. The pipeline built in the constructor passes each
 * request through a 750 ms timing step, runs attemptLogin and turns a RuntimeException into a
 * failed flag. onNext then routes the outcome to exactly one callback. attemptLogin first checks
 * that an attempt is allowed and then that the password matches; a mismatch applies the retry
 * policy. That policy may count a retry in the "retries" setting, set the error message, or
 * require reauth after the limit.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;

import java.util.concurrent.TimeUnit;

public class LoginController {
    public static final String TAG = LoginController.class.getSimpleName();

    private cup loginPipeline;
    private dap<LoginRequest> requestSubject = dap.b();

    /**
     * Priority order: reauth required wins even over an authenticated request, then authenticated,
     * then failed, else loginWithAccount with the request's message. Only the first two branches
     * call v_ on the subject.
     */
    private final cve<LoginRequest> onNext = request -> {
        if(AccountState.INSTANCE.isReauthRequired()){
            request.callback.onLocked();
            requestSubject.v_();
        }else if(request.authenticated) {
            request.callback.loginWithSession(request.username, AccountState.LoginState.UNAUTHENTICATED);
            requestSubject.v_();
        }else if(request.failed){
            request.callback.onLogout();
        } else {
            request.callback.loginWithAccount(request.username, request.errorMessage, request.loginSource);
        }
    };

    /**
     * Errors reaching the subscriber are ignored.
     */
    private final cve<Throwable> onError = e -> {};

    class LoginRequest {
        final String username;
        final boolean quickLogin;
        final LoginCallbacks callback;
        final AccountState.LoginMode loginSource;
        /**
         * These mutable fields are set during the attempt and read by onNext.
         */
        boolean authenticated = false;
        boolean failed = false;
        String errorMessage = "";

        public LoginRequest(String username, boolean quickLogin, LoginCallbacks callback, AccountState.LoginMode loginSource) {
            this.username = username;
            this.quickLogin = quickLogin;
            this.callback = callback;
            this.loginSource = loginSource;
        }

        /**
         * Stores attemptLogin's verdict; failures only show through errorMessage, failed or the
         * reauth flag.
         */
        public void runAttempt() {
            this.authenticated = attemptLogin(this);
        }
    }

    public LoginController() {
        loginPipeline = requestSubject
                .a(dao.b())
                .c(750L, TimeUnit.MILLISECONDS)
                .c(request -> {
                    try {
                        request.runAttempt();
                        return cua.b(request);
                    } catch (RuntimeException e) {
                        request.failed = true;
                        return cua.b(request);
                    }
                })
                .a(cum.a())
                .a(onNext,onError);
    }

    void startLogin(LoginCallbacks callback, String username, AccountState.LoginMode loginSource) {
        // Quick login needs the setting on and any login source other than MANUAL.
        boolean wantsQuickLogin = DatabaseManager.getBoolean("quick_login") && loginSource != AccountState.LoginMode.MANUAL;

        LoginRequest request = new LoginRequest(username, wantsQuickLogin, callback, loginSource);
        requestSubject.b_(request);
    }

    /**
     * True only when the attempt is allowed and the entered value passes isUsernameAllowed.
     */
    boolean attemptLogin(LoginRequest loginRequest) {
        String username = loginRequest.username;

        if (!canAttemptLogin(loginRequest)) {
            return false;
        }

        if (!isUsernameAllowed(username)) {
            applyRetryPolicy(loginRequest);
            return false;
        }

        return true;
    }

    /**
     * With self destruct on, a retry is counted unless this is a quick login while not locked.
     * With it off, a quick login fails silently and any other attempt gets the try-again message.
     */
    private void applyRetryPolicy(LoginRequest loginRequest) {
        boolean wantsQuickLogin = loginRequest.quickLogin;

        boolean enableSelfDestruct = DatabaseManager.getBoolean("enable_self_destruct");
        if (enableSelfDestruct) {
            if (!wantsQuickLogin || AccountState.INSTANCE.isLocked()) {
                incrementRetries(loginRequest);
            }
        } else {
            if (wantsQuickLogin) {
                return;
            }
            loginRequest.errorMessage = KeeperApp.getAppContext().getString(R.string.err_try_again_message);
        }

    }

    private boolean canAttemptLogin(LoginRequest loginRequest) {
        boolean wantsQuickLogin = loginRequest.quickLogin;
        String username= loginRequest.username;

        // A remembered state refuses before any other check and sets no message, so onNext reaches
        // loginWithAccount with an empty message.
        if(AccountState.INSTANCE.isRemembered()){
            return false;
        }

        // Don't permit attempts to login with no username when not in Quick Login mode
        if(StringUtils.isBlank(username) && !wantsQuickLogin) {
            loginRequest.errorMessage = KeeperApp.getAppContext().getString(R.string.enter_credentials);
            return false;
        }

        // Without a non-empty derived key there is nothing to check against, so the attempt is
        // refused with no message.
        boolean hasPasswordRecords = EncryptionManager.instance.getDerivedKey() != null && EncryptionManager.instance.getDerivedKey().length != 0;
        if (hasPasswordRecords) {
            return true;
        }

        return false;
    }

    /**
     * Check that the password is allowed and return true if it is.
     *
     * @param password the entered password
     * @return true if the password is allowed; false if not
     */
    public boolean isUsernameAllowed(String password) {

        // Hash the password and verify it against the derived key
        boolean allowed = PasswordHasher.checkPasswordBytes(password, EncryptionManager.instance.getDerivedKey());

        // Fall back to the encryption manager when the derived key does not match
        if (!allowed) {
            // savePasswordIfValid is consulted only when the derived-key check fails.
            allowed = EncryptionManager.instance.savePasswordIfValid(password);
        }

        return allowed;
    }

    private void incrementRetries(LoginRequest loginRequest) {

        int retries = DatabaseManager.getInt("retries");
        // Retries stop at 4. Trace: stored 3 becomes 4 with the attempt_four message, and the next
        // failure sees 4 and sets reauth, which onNext then reports through onLocked.
        if (retries == 4) {
            AccountState.INSTANCE.setReauthRequired(true);
            return;
        }

        int newRetries = retries + 1;
        DatabaseManager.putSetting("retries", newRetries);
        loginRequest.errorMessage = getRetryMessage(newRetries);
    }

    /**
     * Counts outside 1 to 4 give an empty message.
     */
    private String getRetryMessage(int retries) {
        Context context = KeeperApp.getAppContext();
        switch (retries) {
            case 1:
                return context.getString(R.string.attempt_one);
            case 2:
                return context.getString(R.string.attempt_two);
            case 3:
                return context.getString(R.string.attempt_three);
            case 4:
                return context.getString(R.string.attempt_four);
            default:
                return "";
        }
    }

}
