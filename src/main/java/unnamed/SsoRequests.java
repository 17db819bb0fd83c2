package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.login.LoginToken;

import org.json.JSONObject;

/**
 * Static helpers that wrap the SSO fetcher and the master password tasks so callers can chain
 * them; requireSuccess and requireSsoToken turn failed results into errors.
 */
public class SsoRequests {

    /**
     * Uses {@link SsoTokenFetcher} to perform the SSO commit_password action.
     *
     * @param context the context
     * @param loginUrl the login url
     * @param email the email address
     * @return an observable which returns the result of performing the commit_password action using
     * {@link SsoTokenFetcher}
     */
    public static cua<SsoTokenFetcher.SsoResult> commitSsoPassword(final Context context, final String loginUrl, final String email) {
        return cua.a(new cuc<SsoTokenFetcher.SsoResult>() {
            @Override
            public void a(final cub<SsoTokenFetcher.SsoResult> e) throws Exception {
                // The fetcher creates a WebView, which Android only allows on the main thread, so
                // this must be subscribed on that thread.
                new SsoTokenFetcher(context, loginUrl, email, SsoTokenFetcher.SsoAction.CommitPassword, new SsoTokenFetcher.SsoCallback() {
                    @Override
                    public void onResult(final SsoLoginToken token, final SsoTokenFetcher.SsoAction action, final SsoTokenFetcher.SsoResult result) {
                        // Every result, failed or not, is emitted and then followed by completion.
                        // Failure is judged later by requireSsoToken.
                        e.a(result);
                        e.c();
                    }
                }).start();
            }
        });
    }

    /**
     * Uses a ChangeMasterPasswordTask to change the master password.
     *
     * @param email the email address
     * @param masterPassword the new pass phrase
     * @return an observable which returns the result of ChangeMasterPasswordTask
     */
    public static cua<PasswordChangeResult> changeMasterPassword(final Context context, final String email, final String masterPassword) {
        return cua.b(() -> {
            ChangeMasterPasswordTask task = new ChangeMasterPasswordTask(context, email, masterPassword);
            return task.execute();
        });
    }

    /**
     * Uses a ChangeMasterPasswordWithDataTask to change the master password.
     *
     * @param email the email address
     * @param masterPassword the new pass phrase
     * @param masterPasswordData the master password data to continue changing the master password
     * with.
     * @return an observable which returns the result of ChangeMasterPasswordWithDataTask
     */
    public static cua<PasswordChangeResult> changeMasterPasswordWithData(final Context context, final String email, final String masterPassword,
                                                                         final JSONObject masterPasswordData, final boolean isTwoFactorChanged) {
        return cua.b(() -> {
            ChangeMasterPasswordWithDataTask task = new ChangeMasterPasswordWithDataTask(context, email, masterPassword, masterPasswordData, isTwoFactorChanged);
            return task.execute();
        });
    }

    /**
     * Ensures that the master password change was a success.
     *
     * @param result The result from performing the password change
     * @return an observable with the result if successful, otherwise an error.
     */
    public static cua<PasswordChangeResult> requireSuccess(final PasswordChangeResult result) {
        if (result.getStatus() == PasswordChangeResult.ResultStatus.Success) {
            return cua.b(result);
        } else {
            // A null message falls back to fixed text. An empty message is passed on as it is.
            String error = result.getMessage() != null ?
                    result.getMessage() :
                    "failed to change master password";

            return cua.b(new PasswordChangeException(error));
        }
    }

    /**
     * Ensures that a {@link SsoLoginToken} is associated with the result of an SSO commit_password action
     *
     * @param result The result of performing an SSO commit_password action using the
     * {@link SsoTokenFetcher} class
     * @return an observable with the resulting token
     */
    public static cua<? extends LoginToken> requireSsoToken(final SsoTokenFetcher.SsoResult result) {
        // A null result counts as a failure, the same as an unsuccessful one.
        if (result == null || !result.isSuccess()) {
            return cua.b(new BridgeException("failed to commit SSO password"));
        } else {
            return cua.b(result.getToken());
        }
    }
}
