/*
 * Drives a login screen from a login token and mode flags set through its setters. populateView
 * fills the view and may start an SSO login at once. tryLogin throttles attempts and calls
 * performLogin, which validates the value from view.getEmail(), stores it through secretStore, and
 * either requests authentication with ssoCallback in password-login mode or registers through
 * loginService with loginCallback. The callbacks update the view, retry an SSO token once while
 * attemptCount is 1, and forward codes and responses to the LoginListener. setLoginToken must run
 * before populateView or any login, since both read the token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.login.LoginToken;

import java.util.Locale;

import org.json.JSONObject;

public class LoginPresenter2 extends LoginFlow2 {
    private static final String TAG42 = "bth";
    /**
     * Supplies string resources, the locale, the SSO observables, intent starts and the activity
     * to finish.
     */
    private final Context context;

    private final LoginView view;
    private final EmailPreferenceWriter emailSaver;
    private final RegistrationManager loginService;
    private final SecretStorageWriter secretStore;
    private final PasswordValidator passwordValidator;

    private LoginToken loginToken;
    private LoginListener listener;

    /**
     * Passed unchanged to register; stays null if setSecondFactorCode is never called.
     */
    private String secondFactorCode;
    /**
     * Last code from loginCallback.onErrorCode; notifyLoginError reports it through
     * onTwoFactorRequired.
     */
    private int lastErrorCode;
    private boolean needsDeviceApproval;
    private boolean passwordLogin;
    /**
     * Set only by startSsoFallback; makes onSsoRequired run the observable chain instead of
     * reporting an error.
     */
    private boolean isSsoPending;
    /**
     * Elapsed-realtime milliseconds of the last accepted tryLogin; reset to 0 after a
     * password-login request so the next attempt is not throttled.
     */
    private long lastAttemptTime = 0;
    /**
     * Counts password-login requests from performLogin; the SSO failure handlers retry only while
     * it equals 1, so later failures go to the error branch.
     */
    private int attemptCount = 0;
    /**
     * Computed in populateView and reapplied in refreshViews after the view is reset.
     */
    private boolean isUsLocale;

    /**
     * Every branch clears errors and stops the spinner; an error code is recorded before the
     * listener sees it.
     */
    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onErrorCode(int code) {
            view.clearErrors();
            view.hideSpinner();
            lastErrorCode = code;

            if (listener != null) {
                listener.onLoginFailed(code);
            }
        }

        @Override
        public void onGenericError() {
            view.clearErrors();
            view.hideSpinner();
            view.showFieldError(getResourceString(2131755080), null);
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            view.clearErrors();
            view.hideSpinner();
            view.showFieldError(errorMessage, null);
        }
    };

    private final SsoCallback ssoCallback = new SsoCallback() {
        @Override
        public void onSsoRequired() {
            // A pending fallback runs the settings and SSO token requests with the entered value,
            // the token's password and email, and the provider name; both outcomes end in the
            // consumers below.
            if (isSsoPending) {
                createLoginObservable(
                        view.getEmail(),
                        loginToken.getPassword(),
                        loginToken.getEmail(),
                        getSsoProviderName()
                ).subscribe(loginTokenConsumer, errorConsumer);
            } else {
                notifyLoginError(loginToken);
            }
        }

        @Override
        public void onSsoFailure() {
            // First failure of an SSO flow: attemptCount moves from 1 to 2 and handleSsoToken
            // tries again, so a second failure takes the else branch.
            if (isSsoLogin() && attemptCount == 1) {
                attemptCount++;
                handleSsoToken(loginToken, ssoCallback, null);
            } else {
                view.hideSpinner();
                view.showFieldError(getResourceString(2131755136), null);

                // The privacy policy opens only for non-SSO tokens when device approval was
                // requested.
                if (needsDeviceApproval && !isSsoLogin()) {
                    view.openPrivacyPolicy();
                }
            }
        }

        @Override
        public void onSsoResponse(JSONObject response) {
            view.hideSpinner();
            if (listener != null) {
                listener.onLoginResponse(response);
            }
        }

        @Override
        public void onSsoFailureResponse(JSONObject response) {
            // Example: a failure response at attemptCount 1 bumps it to 2; handleSsoToken, finding
            // no new password, passes the response back here, where showServerError displays it.
            if (isSsoLogin() && attemptCount == 1) {
                attemptCount++;
                handleSsoToken(loginToken, ssoCallback, response);
            } else {
                view.hideSpinner();
                view.showServerError(response);
            }
        }
    };

    private final Consumer2<LoginToken> loginTokenConsumer = new Consumer2<LoginToken>() {
        @Override
        public void accept(LoginToken loginToken) {
            notifyLoginError(loginToken);
        }
    };

    private final Consumer2<Throwable> errorConsumer = new Consumer2<Throwable>() {
        @Override
        public void accept(Throwable error) {
            // Any error from the observable chain stops the spinner and shows a fixed error
            // string.
            view.hideSpinner();
            view.showFieldError(getResourceString(2131756146), null);
        }
    };

    public LoginPresenter2(
            Context context,
            LoginView view,
            EmailPreferenceWriter emailSaver,
            RegistrationManager loginService,
            SecretStorageWriter secretStore,
            PasswordValidator passwordValidator
    ) {
        this.context = context;
        this.view = view;
        this.emailSaver = emailSaver;
        this.loginService = loginService;
        this.secretStore = secretStore;
        this.passwordValidator = passwordValidator;
    }

    public void tryLogin() {
        // Attempts within 3000 ms of the last accepted one are dropped: after one at 10,000 ms, a
        // call at 11,500 ms returns here and one at 13,000 ms goes through.
        if (isThrottled()) {
            return;
        }
        recordAttemptTime();
        performLogin();
    }

    void performLogin() {
        // saveToMemory(null) runs before validation, so it happens even when the attempt is then
        // rejected.
        secretStore.saveToMemory(null);

        // The value checked and sent as the password is whatever view.getEmail() returns.
        final String password = view.getEmail();

        if (!validatePassword(password)) {
            return;
        }

        view.showSpinner();

        // Stored only after validation passes and before any request is sent.
        secretStore.saveToDatabase(password);

        // SSO tokens keep their own password; other tokens take the entered value.
        if (!isSsoLogin()) {
            loginToken.setPassword(password);
        }

        // Password-login mode requests authentication and clears the throttle; otherwise register
        // gets isSsoLogin() in the needsDeviceApproval position and getStorage() as the
        // SettingsStore.
        if (isPasswordLogin()) {
            attemptCount++;
            requestLogin(ssoCallback, loginToken.getEmail());
            resetAttemptTime();
        } else {
            sendLoginRequest(
                    loginCallback,
                    loginToken.getEmail(),
                    password,
                    secondFactorCode,
                    isSsoLogin(),
                    getStorage()
            );
        }
    }

    private String getLoginMessage() {
        return getResourceString(2131755978);
    }

    private boolean validatePassword(String password) {
        // Password-login mode only rejects blank input; other modes run the validator first, so
        // its error wins over the length rule.
        if (isPasswordLogin()) {
            if (StringUtils.isBlank(password)) {
                String error = getResourceString(2131755181);
                view.showFieldError(error, LoginErrorField.MasterPassword);
                return false;
            }
            return true;
        }

        FormValidator.ValidationResult result = passwordValidator.validatePassword(password);

        if (!result.success) {
            view.showFieldError(result.error, LoginErrorField.MasterPassword);
            return false;
        }

        // Example: a five-character value the validator accepts still fails here, with XXX in the
        // message replaced by 6.
        if (password.length() < 6) {
            String error = getResourceString(2131755869);
            error = error.replace("XXX", Integer.toString(6));
            view.showFieldError(error, LoginErrorField.MasterPassword);
            return false;
        }
        return true;
    }

    private boolean isThrottled() {
        // Right after boot, an elapsedRealtime below 3000 ms makes even a lastAttemptTime of 0
        // count as throttled.
        return SystemClock.elapsedRealtime() - lastAttemptTime < 3000;
    }

    private void recordAttemptTime() {
        lastAttemptTime = SystemClock.elapsedRealtime();
    }

    private void resetAttemptTime() {
        lastAttemptTime = 0;
    }

    public void requestPasswordReset() {
        // Only non-SSO tokens forward their email to the listener.
        if (listener != null && !this.isSsoLogin()) {
            listener.onEmailChanged(loginToken.getEmail());
        }
    }

    public void populateView() {
        // A null locale leaves isUsLocale at its previous value, false until first set; a match
        // needs both the country and the language of Locale.US.
        Locale locale = super.getLocale(context);

        if (locale != null) {
            Locale usLocale = Locale.US;
            this.isUsLocale = locale.getCountry().equals(usLocale.getCountry()) && locale.getLanguage().equals(usLocale.getLanguage());
        }
        view.setUsLocale(isUsLocale);
        view.showError(loginToken.getEmail());
        view.setPasswordMode(isPasswordLogin());

        // Password-login mode shows the device-approval control; other modes show the password
        // prompt.
        if (isPasswordLogin()) {
            view.setDeviceApprovalVisible(needsDeviceApproval);
        } else {
            view.showPasswordPrompt();
        }

        if (isSsoLogin()) {
            prepareSsoLogin();
        }
    }

    private void prepareSsoLogin() {
        if (!isSsoLogin()) {
            return;
        }

        SsoLoginToken loginToken = (SsoLoginToken) this.loginToken;

        // Prefill order: in password-login mode the token's password; otherwise its new password,
        // then its password, whichever is non-blank first.
        if (this.passwordLogin) {
            view.setEmail(loginToken.getPassword());
        } else if (StringUtils.isNotBlank(loginToken.getNewPassword())) {
            view.setEmail(loginToken.getNewPassword());
        } else if (StringUtils.isNotBlank(loginToken.getPassword())) {
            view.setEmail(loginToken.getPassword());
        }

        // A prefilled value starts login at once through performLogin, bypassing the tryLogin
        // throttle and its timestamp.
        if (StringUtils.isNotBlank(view.getEmail())) {
            view.focusEmail();
            view.clearPassword();
            performLogin();
        }
    }

    private void startSsoFallback() {
        // Only an SSO token in password-login mode switches to the password prompt and arms
        // isSsoPending.
        if (isSsoLogin() && passwordLogin) {
            view.showSsoPasswordPrompt();
            isSsoPending = true;
        }
    }

    boolean isSsoLogin() {
        return loginToken instanceof SsoLoginToken;
    }

    private boolean isPasswordLogin() {
        return passwordLogin;
    }

    public void updateSsoUi() {
        view.setSsoVisible(isSsoLogin());
    }

    public void showProgress() {
        view.showSsoPrompt();
    }

    public void refreshViews() {
        view.resetViews();
        view.setUsLocale(isUsLocale);
    }

    public void hideProgress() {
        view.hideKeyboard();
    }

    public void openPrivacyPolicy() {
        // Opens a fixed privacy-policy page with an ACTION_VIEW intent started from the stored
        // context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://privacy-policy.truste.com/certified-policy/mobile/app/en/example.com/validation.html"));
        context.startActivity(intent);
    }

    public void setLoginToken(LoginToken loginToken) {
        this.loginToken = loginToken;
    }

    public void setSecondFactorCode(String secondFactorCode) {
        this.secondFactorCode = secondFactorCode;
    }

    public void setDeviceApprovalRequired(boolean needsDeviceApproval) {
        this.needsDeviceApproval = needsDeviceApproval;
    }

    public void setPasswordLogin(boolean passwordLogin) {
        this.passwordLogin = passwordLogin;
    }

    public void setListener(LoginListener loginListener) {
        this.listener = loginListener;
    }

    private String getResourceString(int resourceId) {
        return context.getString(resourceId);
    }

    String getSsoProviderName() {
        SsoProviderDescription provider = SsoUtils.loadSsoProvider();
        // An absent provider yields an empty string, passed on to createLoginObservable unchanged.
        return provider == null ? "" : provider.getUrl();
    }

    private void notifyLoginError(LoginToken loginToken) {
        view.hideSpinner();
        if (listener != null) {
            listener.onTwoFactorRequired(lastErrorCode);
        }
    }

    Observable<? extends LoginToken> createLoginObservable(final String password, final String newPassword, final String email, final String provider) {
        // Both source observables are built up front; the settings request, called with password
        // and newPassword, subscribes on IoScheduler.io(), must pass requireSuccess, moves to
        // MainScheduler.mainThread(), is replaced by the account request and ends in
        // requireSsoToken.
        Observable<PasswordChangeResult> settingsObservable = fetchSettingsObservable(context, password, newPassword);
        final Observable<SsoTokenFetcher.SsoResult> accountObservable = fetchAccountObservable(context, provider, email);
        return settingsObservable
                .subscribeOn(IoScheduler.io())
                .flatMap((Function2<PasswordChangeResult, Observable<PasswordChangeResult>>) SsoRequests::requireSuccess)
                .observeOn(MainScheduler.mainThread())
                .flatMap((Function2<PasswordChangeResult, Observable<SsoTokenFetcher.SsoResult>>)
                        result -> accountObservable
                )
                .flatMap((Function2<SsoTokenFetcher.SsoResult, Observable<? extends LoginToken>>) SsoRequests::requireSsoToken);
    }

    Observable<PasswordChangeResult> fetchSettingsObservable(Context context, String email, String password) {
        return SsoRequests.changeMasterPassword(context, email, password);
    }

    Observable<SsoTokenFetcher.SsoResult> fetchAccountObservable(Context context, String provider, String email) {
        return SsoRequests.commitSsoPassword(context, provider, email);
    }

    private void handleSsoToken(LoginToken token, final SsoCallback callback, final JSONObject response) {
        // Tokens that are not SsoLoginToken are ignored. A non-blank new password is cached and
        // authentication is requested again; without one, a null response starts the password
        // fallback, and a response goes back to callback.onSsoFailureResponse.
        if (token instanceof SsoLoginToken) {
            SsoLoginToken ssoToken = (SsoLoginToken) token;
            if (StringUtils.isNotBlank(ssoToken.getNewPassword())) {
                cacheInMemory(ssoToken.getNewPassword());
                requestLogin(callback, ssoToken.getEmail());
            } else {
                if (response == null) {
                    startSsoFallback();
                } else {
                    callback.onSsoFailureResponse(response);
                }
            }
        }
    }

    private void requestLogin(SsoCallback ssoCallback, String email) {
        // The email is saved before authenticating; if authenticate throws KeyUnlockException or
        // CipherException, an Activity context is finished and any other context ends the process.
        emailSaver.saveEmail(email);
        try {
            loginService.authenticate(ssoCallback, email);
        } catch (KeyUnlockException | CipherException e) {
            if (context instanceof Activity) {
                ((Activity)context).finish();
            } else {
                System.exit(0);
            }
        }
    }

    private void sendLoginRequest(LoginCallback loginCallback, String email, String password, String secondFactorCode,
                                  boolean needsDeviceApproval, SettingsStore installationSalt) {
        // The password is passed in both the third and the fifth positions, with the login message
        // between them.
        loginService.register(
                loginCallback,
                email,
                password,
                getLoginMessage(),
                password,
                secondFactorCode,
                needsDeviceApproval,
                installationSalt);
    }

    public interface LoginListener {
        void onLoginFailed(int errorCode);

        void onTwoFactorRequired(int errorCode);

        void onLoginResponse(JSONObject loginResponse);

        void onEmailChanged(String email);
    }

    public enum LoginErrorField {
        MasterPassword
    }

    public interface LoginView {
        String getEmail();

        void setEmail(String password);

        void clearErrors();

        void clearPassword();

        void showFieldError(String errorMessage, LoginErrorField field);

        void showError(String email);

        void showSpinner();

        void hideSpinner();

        void showSsoPasswordPrompt();

        void setDeviceApprovalVisible(boolean visibility);

        void setUsLocale(boolean isUsLocale);

        void setPasswordMode(boolean passwordOnly);

        void focusEmail();

        void showServerError(JSONObject response);

        void setSsoVisible(boolean visible);

        void showSsoPrompt();

        void showPasswordPrompt();

        void hideKeyboard();

        void resetViews();

        void openPrivacyPolicy();
    }

    public interface LoginCallback {
        void onGenericError();

        void onErrorMessage(String errorMessage);

        void onErrorCode(int i);
    }

    public interface SsoCallback {
        void onSsoRequired();

        void onSsoResponse(JSONObject response);

        void onSsoFailure();

        void onSsoFailureResponse(JSONObject response);
    }
}
