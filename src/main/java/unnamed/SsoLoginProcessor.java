/*
 * Runs an SSO login on top of BaseLoginProcessor, using an SsoLoginToken that onSsoTokenReceived
 * stores. When processLogin sees a token with a non-blank new password, it saves the response and
 * callback and picks one of three chains: loginWithEncryptedData, fetchTokenAndLogin or
 * fallbackLogin. Each chain's handlers later call the base processLogin with the saved response
 * and callback. startLoginForUser and resumeLogin read loginToken without a null check, so a token
 * must be received before they run. The host receives the token, a cancel, and finish2 on release.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.login.LoginToken;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class SsoLoginProcessor extends BaseLoginProcessor {

    private final SsoProviderDescription providerDescription;
    private final SsoLoginHost host;
    /**
     * Starts null. It is set by onSsoTokenReceived and replaced whenever a chain returns a
     * successful result carrying an SsoLoginToken.
     */
    private SsoLoginToken loginToken;
    /**
     * Saved by processLogin so the asynchronous handlers can resume the base login with the same
     * response and callback.
     */
    private JSONObject pendingResponse;
    private SessionManager.LoginState loginCallback;
    /**
     * Holds only the first username passed to rememberUsername. Later calls don't overwrite it,
     * and matchesStoredUser compares against it.
     */
    private String pendingUsername;

    public SsoLoginProcessor(final SsoProviderDescription providerDescription, final SsoLoginHost host) {
        super(host.getActivity());
        this.providerDescription = providerDescription;
        this.host = host;
    }

    @Override
    public boolean finishWithResult(final int result, final JSONObject data) {
        // If the base class declines to finish, false is passed through and the activity stays
        // open.
        if (!super.finishWithResult(result, data)) {
            return false;
        }

        if (host.getActivity() == null) {
            return true;
        }

        // The activity's own launch intent is returned as the result data.
        final Intent intent = host.getActivity().getIntent();
        host.getActivity().setResult(result, intent);
        host.getActivity().finish();
        return true;
    }

    @Override
    void onSessionEnded(String username) {
        clearSession();
    }

    @Override
    public void rememberUsername(String username, SessionManager.LoginState callback) {
        if (pendingUsername == null) {
            pendingUsername = username;
        }
        super.rememberUsername(username, callback);
    }

    @Override
    public void startLoginForUser(final String email, final String password, final SessionManager.LoginMode loginMode) {
        // The login is redirected only when the token's new password is non-blank and differs from
        // the email. For example, email "a" with new password "x" disables LoginState and restarts
        // a MANUAL login for "x". Otherwise the base login runs with a null password.
        String newPassword = loginToken.getNewPassword();
        if (email != null && StringUtils.isNotBlank(newPassword) && !email.equals(newPassword)) {
            SessionManager.LoginState.setEnabled(false);
            startLoginForUser(newPassword, SessionManager.LoginMode.MANUAL);
        } else {
            super.startLoginForUser(email, null, loginMode);
        }
    }

    @Override
    public void release() {
        super.release();

        // Releasing also lets the host close through finish2.
        if (host != null) {
            host.finish2();
        }
    }

    @Override
    public void resumeLogin(final JSONObject dataKey, final String username, final SessionManager.LoginState loginState) {
        // Uses the same redirect test as startLoginForUser, but with the username: a differing new
        // password is remembered in its place instead of resuming.
        String newPassword = loginToken.getNewPassword();
        if (username != null && StringUtils.isNotBlank(newPassword) && !username.equals(newPassword)) {
            rememberUsername(newPassword, loginState);
        } else {
            super.resumeLogin(dataKey, username, loginState);
        }
    }

    @Override
    public void processLogin(final JSONObject dataKey, final String encryptionKey, final SessionManager.LoginState callback) {
        // Without a token that has a non-blank new password, the plain base flow handles the
        // login.
        if (hasSsoToken()) {
            pendingResponse = dataKey;
            this.loginCallback = callback;

            // Order matters: the stored-user match wins, then the provider auto-login check, and
            // fallbackLogin runs only when neither applies.
            if (matchesStoredUser(encryptionKey)) {
                loginWithEncryptedData(dataKey, encryptionKey);
            } else if (isProviderAutoLogin()) {
                fetchTokenAndLogin();
            } else {
                fallbackLogin();
            }
        } else {
            super.processLogin(dataKey, encryptionKey, callback);
        }
    }

    public void onSsoTokenReceived(final SsoLoginToken loginToken) {
        this.loginToken = loginToken;

        // A null token cancels through the host. A token whose email has a local account starts a
        // MANUAL login for the token's username. Any other token is handed to the host.
        if (loginToken == null) {
            notifyNoToken();
        } else if (isProviderLogin(loginToken)) {
            completeManualLogin(loginToken);
        } else {
            reportToken(loginToken);
        }

    }

    private void notifyNoToken() {
        if (host != null) {
            host.onCancel();
        }
    }

    private void completeManualLogin(final SsoLoginToken loginToken) {
        SessionManager.LoginState.setEmail(loginToken.getEmail());
        startLoginForUser(loginToken.username, SessionManager.LoginMode.MANUAL);
    }

    private void reportToken(final SsoLoginToken loginToken) {
        if (host != null) {
            host.onTokenReady(loginToken);
        }
    }

    private boolean isProviderLogin(final SsoLoginToken loginToken) {
        // A new AccountStore is built on each call, and a non-null account for the token's email
        // counts as a match.
        return new AccountStore(host.getActivity(), SharedSettings.INSTANCE).findAccount(loginToken.getEmail()) != null;
    }

    private void fetchTokenAndLogin() {
        // Commits the SSO password for the token's email to the provider URL. The result handler
        // swaps loginToken only on a successful result whose token is an SsoLoginToken. Both the
        // Throwable handler and the no-argument handler resume the base login, passing the token's
        // username as the key.
        SsoRequests.commitSsoPassword(context, providerDescription.getUrl(), loginToken.getEmail())
                .b(cum.a())
                .a(cum.a())
                .a(new cve<SsoTokenFetcher.SsoResult>() {
                    @Override
                    public void a(SsoTokenFetcher.SsoResult ssoResult) throws Exception {
                        if (ssoResult.isSuccess()) {
                            if (ssoResult.getToken() instanceof SsoLoginToken) {
                                loginToken = (SsoLoginToken) ssoResult.getToken();
                            }
                        }
                    }
                }, new cve<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        String username = loginToken.getUsername();
                        SsoLoginProcessor.super.processLogin(pendingResponse, username, loginCallback);
                    }
                }, new cuz() {
                    @Override
                    public void a() throws Exception {
                        String username = loginToken.getUsername();
                        SsoLoginProcessor.super.processLogin(pendingResponse, username, loginCallback);
                    }
                });
    }

    private void loginWithEncryptedData(JSONObject response, String encryptionKey) {
        // Built first but only returned in the fourth step, after the response has been switched,
        // saved and built into a request.
        cua<SsoTokenFetcher.SsoResult> tokenObservable = SsoRequests.commitSsoPassword(context, providerDescription.getUrl(), loginToken.getEmail());
        cua.b(() -> {
                    // Switches the response to server encryption using the key, then passes the
                    // same response object along.
                    new EncryptionSwitcher().switchToServerEncryption(response, encryptionKey);
                    return response;
                })
                .b(dao.b())
                .c(new cvf<JSONObject, cua<JSONObject>>() {
                    @Override
                    public cua<JSONObject> a(JSONObject jsonObject) {
                        SettingsSaver settingsSaver = new SettingsSaver();
                        settingsSaver.save(jsonObject, EncryptionManager.instance);
                        return cua.b(jsonObject);
                    }
                })
                .c((cvf<JSONObject, cua<JSONObject>>) jsonObject -> {
                    try {
                        SsoRequestBuilder ssoRequestBuilder = new SsoRequestBuilder(EncryptionManager.instance, ClientKeyManager.instance, new SettingsStore(DatabaseManager.getDatabase(),CipherFactory.instance));
                        ssoRequestBuilder.build(jsonObject, encryptionKey);
                    } catch (GeneralSecurityException ex) {
                        // Wrapping the checked exception lets it reach the Throwable handler,
                        // which shows a toast and releases.
                        throw new RuntimeException(ex);
                    }
                    return cua.b(jsonObject);
                }).a(cum.a())
                .c(new cvf<JSONObject, cua<SsoTokenFetcher.SsoResult>>() {
                    @Override
                    public cua<SsoTokenFetcher.SsoResult> a(JSONObject o) {
                        return tokenObservable;
                    }
                }).a(new cve<SsoTokenFetcher.SsoResult>() {
                    @Override
                    public void a(SsoTokenFetcher.SsoResult ssoResult) throws Exception {
                        if (ssoResult.isSuccess()) {
                            if (ssoResult.getToken() instanceof SsoLoginToken) {
                                loginToken = (SsoLoginToken) ssoResult.getToken();
                            }
                        }
                    }
                }, new cve<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        // On any failure in the chain, the user sees a toast and release() also
                        // triggers host.finish2.
                        showToast(context.getString(R.string.could_not_authenticate_device));
                        release();
                    }
                }, new cuz() {
                    @Override
                    public void a() throws Exception {
                        // Resumes with the response passed to this method, which processLogin also
                        // stored as pendingResponse.
                        String username = loginToken.getUsername();
                        SsoLoginProcessor.super.processLogin(response, username, loginCallback);
                    }
                });
    }

    private void showToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }

    private void fallbackLogin() {
        // Changes the master password from the token's username and new password. requireSuccess
        // then gates the commit request, and requireSsoToken checks its result.
        cua<PasswordChangeResult> changeObservable =
                SsoRequests.changeMasterPassword(context, loginToken.getUsername(), loginToken.getNewPassword());
        cua<SsoTokenFetcher.SsoResult> tokenObservable =
                SsoRequests.commitSsoPassword(context, providerDescription.getUrl(), loginToken.getEmail());

        changeObservable
                .b(dao.b())
                .c(new cvf<PasswordChangeResult, cua<PasswordChangeResult>>() {
                    @Override
                    public cua<PasswordChangeResult> a(PasswordChangeResult passwordChangeResult) {
                        return SsoRequests.requireSuccess(passwordChangeResult);
                    }
                }).a(cum.a())
                .c(new cvf<PasswordChangeResult, cua<SsoTokenFetcher.SsoResult>>() {
                    @Override
                    public cua<SsoTokenFetcher.SsoResult> a(PasswordChangeResult passwordChangeResult) {
                        return tokenObservable;
                    }
                })
                .c(new cvf<SsoTokenFetcher.SsoResult, cua<? extends LoginToken>>() {
                    @Override
                    public cua<? extends LoginToken> a(SsoTokenFetcher.SsoResult ssoResult) {
                        return SsoRequests.requireSsoToken(ssoResult);
                    }
                }).a(new cve<LoginToken>() {

                    // This handler does nothing with the token. The login resumes only in the next
                    // two handlers.
                    @Override
                    public void a(LoginToken loginToken) throws Exception {

                    }
                }, new cve<Throwable>() {

                    @Override
                    public void a(Throwable throwable) throws Exception {
                        // On failure the base login resumes with the token's username as the key.
                        SsoLoginProcessor.super.processLogin(pendingResponse, loginToken.getUsername(), loginCallback);
                    }
                }, new cuz() {

                    @Override
                    public void a() throws Exception {
                        // When the no-argument handler runs, the new password becomes the key
                        // passed to the base login.
                        SsoLoginProcessor.super.processLogin(pendingResponse, loginToken.getNewPassword(), loginCallback);
                    }
                });
    }

    private boolean matchesStoredUser(String encryptionKey) {
        // Example: pendingUsername "u", token username "u", new password "p" and key "p" give
        // true. A blank or differing value in any of these gives false.
        return StringUtils.isNotBlank(pendingUsername)
                && pendingUsername.equals(loginToken.getUsername())
                && StringUtils.isNotBlank(loginToken.getNewPassword())
                && loginToken.getNewPassword().equals(encryptionKey);
    }

    private boolean hasSsoToken() {
        return loginToken != null && StringUtils.isNotBlank(loginToken.getNewPassword());
    }

    private boolean isProviderAutoLogin() {
        // Null-safe for a missing token. A null password compares unequal, so the result is false.
        String password = loginToken == null ? null : loginToken.getNewPassword();
        return EncryptionManager.instance.getPasswordString().equals(password);
    }

    /**
     * Implemented by the screen that hosts the login. It supplies the activity and receives the
     * token, a cancel, and finish2.
     */
    public interface SsoLoginHost {
        void onTokenReady(final SsoLoginToken ssoLoginToken);

        void onCancel();

        AppCompatActivity getActivity();

        void finish2();
    }

}
