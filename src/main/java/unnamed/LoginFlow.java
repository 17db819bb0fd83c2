/*
 * Sends login requests and routes the server's replies to UI callbacks, logout, or the
 * registration, two-factor, enrollment and security-question screens. performLogin chooses one of
 * two paths. PASSED_CLIENT_LOGIN goes through startLoginFlow with its own result listener; any
 * other state goes through executeLogin, which sends a login request carrying a new key blob. When
 * startLoginFlow has no caller listener, its default listener sends successes to onLoginComplete
 * and failures to handleLoginFailure. An "account_locked" flag kept in DatabaseManager persists
 * between calls and decides which failure branch performLogin takes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.login.sso.update_password.SsoUpdatePasswordActivity;
import com.peldenia.android_apps.keeper.registration.NewRegistrationActivity;
import com.peldenia.android_apps.keeper.registration.SecurityQuestionActivity;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorActivity;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentRequiredActivity;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class LoginFlow {

    private static final String TAG = "bii";

    /**
     * PASSED_CLIENT_LOGIN uses startLoginFlow with responseListener and the given dialog style.
     * Any other state uses executeLogin, whose own listener reports back through loginWithSession
     * or onLoginRejected.
     */
    void performLogin(Context context, LoginCallbacks callback, String email,
                      AccountState.LoginState result, LoginTask.DialogStyle dialogStyle){

        final String username = email;
        boolean twoFactorLogin = AccountState.LoginState.PASSED_CLIENT_LOGIN == result;

        // Branch order matters. Success clears the locked flag first. A locked result code, or a
        // flag already set, goes straight to handleLoginError. Example: a bad_password reply with
        // the flag false and an SsoLoginProcessor callback keeps the incoming state in
        // onLoginRejected; with any other callback it falls to the last branch with
        // UNAUTHENTICATED.
        LoginTask.LoginResultListener responseListener = (response, ctx) -> {
            String resultCode = ApiResults.getResultCode(response);
            boolean passwordRejected = "bad_password".equals(resultCode);

            if (ApiResults.isSuccess(response)) {
                DatabaseManager.putBoolean("account_locked", false);
                notifyPasswordAccepted(callback, ctx, response, username);

            } else if (!"account_locked".equals(ApiResults.getResultCode(response))
                    && !DatabaseManager.getBoolean("account_locked")) {

                if ("Failed_to_find_user".equals(ApiResults.getResultCode(response))) {
                    // selfDestructAsync runs first. Logout and registration happen only in its
                    // success handler; an error from it triggers neither.
                    SelfDestruct.selfDestructAsync(context)
                            .b(dao.b())
                            .a((cve<Boolean>) r -> {
                                callback.onLogout();
                                openRegistration(context);

                            }, (cve<Throwable>) e -> {
                            });

                } else if (passwordRejected && callback instanceof SsoLoginProcessor) {
                    callback.onLoginRejected(response, username, result);
                } else if ("incorrect_authentication_method".equals(ApiResults.getResultCode(response))) {
                    // Both incorrect_authentication_method and offline_access_only show a dialog
                    // whose exit action is QUIT; only offline_access_only also logs out.
                    notifyFailure(callback, response);
                } else if ("offline_access_only".equals(ApiResults.getResultCode(response))) {
                    notifyFailure(callback, response);
                    AccountState.INSTANCE.logout();
                } else {
                    // Every other result code is rejected with UNAUTHENTICATED, whatever the
                    // incoming state.
                    callback.onLoginRejected(response, username, AccountState.LoginState.UNAUTHENTICATED);
                }

            } else {
                // The flag is set before handleLoginError, which reads it. This routes every reply
                // except invalid_client_version to the locked-account toast.
                DatabaseManager.putBoolean("account_locked", true);
                handleLoginError(callback, response);
                callback.hideProgress();
            }
        };

        // The stored email is passed as executeLogin's email parameter, while the caller's email
        // becomes its username parameter.
        final String memoryId = DatabaseManager.getString("email_address");
        if(twoFactorLogin) {
            startLoginFlow(context, username, responseListener, dialogStyle);

        } else {
            executeLogin(context, memoryId, callback, email, twoFactorLogin);
        }
    }

    /**
     * Shows the server's error message in a dialog with exit action QUIT and reports
     * UNAUTHENTICATED.
     */
    private void notifyFailure(LoginCallbacks callback, JSONObject response) {
        callback.showLoginMessage(ApiResults.getErrorMessage(response),
                ApiResults.getResultCode(response),
                BaseLoginProcessor.MessageStyle.DIALOG,
                KeeperApp.ExitAction.QUIT,
                AccountState.LoginState.UNAUTHENTICATED);
    }

    /**
     * With a null listener, startLoginFlow uses its default listener and a task with no dialog.
     */
    public static void startLogin(Context context) {
        startLoginWithCallback(context, null);
    }

    /**
     * The current in-memory password string is passed as startLoginFlow's username, which
     * initializes the token store. PROGRESS_BAR applies only when the listener is non-null.
     */
    public static void startLoginWithCallback(Context context, LoginTask.LoginResultListener callback) {

        startLoginFlow(context,
                EncryptionManager.instance.getPasswordString(),
                callback,
                LoginTask.DialogStyle.PROGRESS_BAR);
    }

    /**
     * Accepts the login only when RecordRepository2 reports the record-uid column. Otherwise it
     * shows a quitting dialog with the start message, replacing each "XXX" with the product-name
     * resource, and reports PASSED_CLIENT_LOGIN.
     */
    private void notifyPasswordAccepted(LoginCallbacks callback, Context context,
                                        JSONObject response, final String email) {
        if(RecordRepository2.hasRecordUidColumn()) {
            callback.onLoginAccepted(response, email, AccountState.LoginState.ACCOUNT_UNLOCKED);

        } else {
            String message = context.getString(R.string.start_keeper_message)
                    .replaceAll("XXX", AppHelper.getIntegerResourceString(R.integer.product_name));

            callback.showLoginMessage(message, LoginController.TAG,
                    BaseLoginProcessor.MessageStyle.DIALOG,
                    KeeperApp.ExitAction.QUIT,
                    AccountState.LoginState.PASSED_CLIENT_LOGIN);
        }
    }

    /**
     * Saves the current in-memory password, stores the username argument in memory, and builds a
     * key blob from it using the current iteration count and a fresh IV. The request runs on the
     * thread-pool executor with no dialog. A rejection restores the saved password before calling
     * onLoginRejected.
     */
    private void executeLogin(Context context, String email, LoginCallbacks callback, String username,
                              boolean twoFactorLogin) {
        String savedPassword = EncryptionManager.instance.getPasswordString();
        EncryptionManager.instance.storePassword(username, EncryptionManager.SaveMode.ToMemory);

        int iterations = EncryptionManager.instance.getIterations();
        PbkdfKeyBlob newKeyBlob = TwoFactorState.INSTANCE.createTokenStore(username, iterations, EncryptionUtil.generateIv());

        LoginTask.LoginResultListener listener = (response, ctx) -> {
            if(ApiResults.isSuccess(response)) {
                // Switches to server encryption only when hasStoredKey finds no derived key
                // matching the current password.
                if(!hasStoredKey()) {
                    EncryptionSwitcher encryptionSwitcher = new EncryptionSwitcher();
                    encryptionSwitcher.switchToServerEncryption(response, username);
                }

                persistSession(response);

                // A GeneralSecurityException while storing SSO data is caught, so loginWithSession
                // still runs with AUTHENTICATED.
                try {
                    SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
                    SsoRequestBuilder builder = new SsoRequestBuilder(
                            EncryptionManager.instance,
                            ClientKeyManager.instance,
                            settingsStore);
                    builder.store(response, username);

                } catch (GeneralSecurityException ignored){
                }

                callback.loginWithSession(username, AccountState.LoginState.AUTHENTICATED);

            } else {
                EncryptionManager.instance.storePassword(savedPassword, EncryptionManager.SaveMode.ToMemory);
                callback.onLoginRejected(response, username, AccountState.LoginState.UNAUTHENTICATED);
            }
        };

        // Sends two empty strings together with the stored email and the new key blob.
        JSONObject request = ApiRequests.buildLoginRequest(email, "", "", newKeyBlob);

        LoginTask task = new LoginTask(context, LoginTask.DialogStyle.NONE);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, listener);
    }

    private static void persistSession(JSONObject response) {
        SettingsSaver settingsSaver = new SettingsSaver();
        settingsSaver.save(response, EncryptionManager.instance);
    }

    /**
     * Returns false for a blank password or a null or empty derived key. Otherwise PasswordHasher
     * decides whether the key matches the password.
     */
    private static boolean hasStoredKey() {
        String password = EncryptionManager.instance.getPasswordString();
        byte[] tempKey = EncryptionManager.instance.getDerivedKey();
        if(StringUtils.isBlank(password) ||
                tempKey == null || tempKey.length < 1) {
            return false;
        }

        return PasswordHasher.checkPasswordBytes(password, tempKey);
    }

    /**
     * Conditions are checked in order. invalid_client_version shows a dialog, a set locked flag
     * shows the locked-account toast, and any other non-blank error message shows a toast. If none
     * applies, nothing is shown.
     */
    private void handleLoginError(LoginCallbacks callback, JSONObject response) {
        if ("invalid_client_version".equals(response.optString("result_code"))) {
            callback.showLoginMessage(ApiResults.getErrorMessage(response), ApiResults.getResultCode(response),
                    BaseLoginProcessor.MessageStyle.DIALOG,
                    KeeperApp.ExitAction.NONE,
                    AccountState.LoginState.UNAUTHENTICATED);
        } else if (DatabaseManager.getBoolean("account_locked")) {
            callback.showLoginMessage(KeeperApp.getAppContext().getString(R.string.error_account_locked), ApiResults.getResultCode(response),
                    BaseLoginProcessor.MessageStyle.TOAST,
                    KeeperApp.ExitAction.NONE,
                    AccountState.LoginState.UNAUTHENTICATED);
        } else if (!StringUtils.isBlank(ApiResults.getErrorMessage(response))) {
            callback.showLoginMessage(ApiResults.getErrorMessage(response), ApiResults.getResultCode(response),
                    BaseLoginProcessor.MessageStyle.TOAST,
                    KeeperApp.ExitAction.NONE,
                    AccountState.LoginState.UNAUTHENTICATED);
        }
    }

    /**
     * A password-login request is built from the stored email only when initTokenStore returns
     * non-null for the username. A null or empty request means no task runs and no listener is
     * called. Both tasks use the serial executor, so these logins run one after another.
     */
    private static void startLoginFlow(Context context, String username,
                                       LoginTask.LoginResultListener callback, LoginTask.DialogStyle dialogStyle) {
        TwoFactorState.INSTANCE.isOptedOut();
        final String memoryId = DatabaseManager.getString("email_address");

        LoginTask.LoginResultListener defaultListener = (response, applicationContext) -> {
            if (ApiResults.isSuccess(response)) {
                LoginFlow.onLoginComplete(response, applicationContext, context, username);
            } else {
                LoginFlow.handleLoginFailure(response, applicationContext, context, username);
            }
        };

        JSONObject request = null;
        if(TwoFactorState.INSTANCE.initTokenStore(username) != null) {
            request = ApiRequests.buildLoginWithPassword(memoryId);
        }

        if (request != null && request.length() > 0) {
            if (callback != null) {
                LoginTask loginTask = new LoginTask(context, dialogStyle);
                loginTask.
                        executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, request, callback);
            } else {
                LoginTask loginTask = new LoginTask(context, LoginTask.DialogStyle.NONE);
                loginTask.
                        executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, request, defaultListener);
            }
        }
    }

    /**
     * Applies settings, lets the two-factor prompt see the reply, saves settings and SSO data,
     * migrates the client key, refreshes suggestions and starts a login sync, in that order. The
     * data-key backup check runs last.
     */
    public static void onLoginComplete(JSONObject response, Context applicationContext, Context context, String username) {
        UserSettingsLoader.applySettings(response);
        TwoFactorPrompt twoFactorPrompt = TwoFactorPrompt.INSTANCE;
        twoFactorPrompt.handle(applicationContext, response);
        persistSession(response);
        try {
            SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
            SsoRequestBuilder builder = new SsoRequestBuilder(
                    EncryptionManager.instance,
                    ClientKeyManager.instance,
                    settingsStore);
            builder.store(response, username);

        } catch (GeneralSecurityException ignored){
        }
        // The caller's context is used for migration, suggestions and sync. The listener's context
        // is used for the two-factor prompt, the fast-fill check and the backup check.
        ClientKeyMigration clientKeyMigration = new ClientKeyMigration(context, response);
        clientKeyMigration.convertClientKey();
        HttpRequester httpRequester = new HttpRequester(context);
        SettingsStore settings = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        SuggestionRepository repository = new SuggestionRepository(context, settings, httpRequester);
        SuggestionsRefresher suggestionsRefresher = new SuggestionsRefresher(repository);
        suggestionsRefresher.refresh();

        syncAfterLogin(context);

        // needsLegacyFullSync sets the flag only after the login sync task has started.
        SyncSession.fullSync = ApiRequests.needsLegacyFullSync();
        // From the fast-fill input method service, keep-alive is turned off and a record sync task
        // runs directly.
        if(applicationContext instanceof FastFillInputMethodService) {
            AccountState.INSTANCE.setKeepAlive(false);
            RecordSaver.runSyncTask();
        }
        checkDataKeyBackup(applicationContext, response);
    }

    private static void syncAfterLogin(Context applicationContext) {
        LoginSyncTask loginSyncTask = new LoginSyncTask(applicationContext);
        loginSyncTask.start();
    }


    /**
     * The first matching result code wins; bad_password is compared case-sensitively, the other
     * codes ignore case. bad_password logs out, then opens the SSO local-password change screen if
     * the stored account has an SSO provider, or else the change-master-password dialog when the
     * context is a FragmentActivity. throttled, restricted_client_type and ip_address_not_allowed
     * log out, recreate an Activity context and show a toast.
     */
    public static void handleLoginFailure(JSONObject response, Context applicationContext, Context context, String username) {
        if ("bad_password".equals(ApiResults.getResultCode(response))) {
            String email = DatabaseManager.getString("email_address");
            LocalAccountInfo record = findRecord(context, email);
            AccountState.INSTANCE.logout();

            if(record != null && record.hasSsoProvider()) {
                Intent intent = SsoUpdatePasswordActivity.createIntent(
                        context,
                        SsoUpdatePasswordActivity.UseCase.ChangeLocalPassword,
                        response);
                context.startActivity(intent);

            } else if (applicationContext instanceof FragmentActivity) {
                AccountDialogs.showChangeMasterPasswordToMatchProfile((FragmentActivity) applicationContext, username);
            }


        } else if ("throttled".equalsIgnoreCase(ApiResults.getResultCode(response)) ||
                "restricted_client_type".equalsIgnoreCase(ApiResults.getResultCode(response))) {
            AccountState.INSTANCE.logout();
            // Only an Activity is recreated; from any other context only the toast appears.
            if (applicationContext instanceof Activity) {
                ((Activity) applicationContext).recreate();
            }

            Toast.makeText(applicationContext, ApiResults.getErrorMessage(response), Toast.LENGTH_LONG).show();

        } else if ("Failed_to_find_user".equalsIgnoreCase(ApiResults.getResultCode(response))) {
            AccountState.INSTANCE.logout();

            if (applicationContext instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) applicationContext;
                // If a change-master-password dialog with this tag is showing, it is dismissed
                // before registration opens.
                DialogFragment dialogFragment = (DialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("change_master_password_to_match_profile");
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
            // Marks migration as NONE and sets skipPauseLock before registration starts.
            DatabaseManager.putPlainString("migrated", "NONE");
            NewRegistrationActivity.skipPauseLock = true;
            openRegistration(applicationContext);

        } else if (isPinRequired(response)) {
            openTwoFactor(response, applicationContext);
        } else if(isTwoFactorSessionOnly(response)){
            // A reply flagged as two-factor session only restarts login with the current password
            // and no listener.
            startLogin(applicationContext);

        } else if(DeviceEnrollmentCheck.isDuoNotEnrolled(response)) {
            openDuoEnrollment(response, applicationContext);
        } else if(isIpNotAllowed(response)) {
            AccountState.INSTANCE.logout();
            if (applicationContext instanceof Activity) {
                ((Activity) applicationContext).recreate();
            }

            Toast.makeText(applicationContext, ApiResults.getErrorMessage(response), Toast.LENGTH_LONG).show();
        } else {
            // Unmatched result codes always show the server message as a toast. Logout and
            // recreate happen only when the two-factor-required restriction is set.
            if(RestrictionSettings.getBoolean(RestrictionKey.twoFactorRequiredSetting)) {
                AccountState.INSTANCE.logout();
                if (applicationContext instanceof Activity) {
                    ((Activity) applicationContext).recreate();
                }
            }
            Toast.makeText(applicationContext, ApiResults.getErrorMessage(response), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only an Activity, which starts registration for a result, or the fast-fill service can open
     * it; any other context does nothing.
     */
    private static void openRegistration(Context context) {
        Intent intent = new Intent(context, NewRegistrationActivity.class);

        if (context instanceof Activity) {
            Activity currentActivity = (Activity) context;
            currentActivity.startActivityForResult(intent, RequestCode.RESULTS_ACTIVITY_REQUEST.getCode());
        } else if (context instanceof FastFillInputMethodService) {
            context.startActivity(intent);
        }
    }

    /**
     * Uses substring matching, so any result code that contains either marker counts.
     */
    private static boolean isPinRequired(JSONObject response) {
        return response.optString("result_code").contains("NEW_PIN_REQUIRED") ||
                response.optString("result_code").contains("PIN_ACCEPTED");
    }

    /**
     * Acts only when logged in. A blank backup date is recorded as no backup and also counts as
     * stale.
     */
    private static void checkDataKeyBackup(Context context, JSONObject response) {
        if (!AccountState.INSTANCE.isLoggedIn()) {
            return;
        }

        String lastBackup = response.optJSONObject("keys").optString("data_key_backup_date");
        // The exists flag is written before the staleness check, so it is updated even when the
        // security-question screen then opens.
        DatabaseManager.putBoolean("data_key_backup_exists", !StringUtils.isBlank(lastBackup));

        if (isBackupStale(lastBackup)) {
            openSecurityQuestions(context);
        }
    }

    /**
     * The parsed date is compared with the current time in seconds, plus 31,536,000 s (365 days).
     * Example: a backup dated 1,000,000,000 expires at 1,031,536,000; from that second on it is
     * stale.
     */
    private static boolean isBackupStale(String lastBackup) {
        if (StringUtils.isBlank(lastBackup)) {
            return true;

        } else {
            final float oneYear = 3.1536E7F;
            final long timeNow = System.currentTimeMillis() / 1000;
            final float snapshotLifetime = Float.parseFloat(lastBackup) + oneYear;

            return snapshotLifetime <= timeNow;
        }
    }

    /**
     * NEW_TASK is added only for non-Activity contexts, because Android requires it to start an
     * activity from outside an activity. Among those contexts, only the fast-fill service actually
     * starts the screen.
     */
    private static void openSecurityQuestions(Context context) {
        Intent intent = new Intent(context, SecurityQuestionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("REGISTRATION_FLOW", true);

        boolean fromActivity = context instanceof Activity;
        if (!fromActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (fromActivity) {
            Activity currentActivity = (Activity) context;
            currentActivity.startActivityForResult(intent, RequestCode.SECURITY_QUESTION_REQUEST.getCode());
        } else if (context instanceof FastFillInputMethodService) {
            context.startActivity(intent);
        }
    }

    /**
     * The intent is built with the application context but started from the given one. It carries
     * the reply's message and the stored email as extras.
     */
    private static void openTwoFactor(JSONObject response, Context context) {
        Intent intent = new Intent(KeeperApp.getAppContext(), TwoFactorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resultMessage", response.optString("message"));
        intent.putExtra("username", DatabaseManager.getString("email_address"));
        context.startActivity(intent);
    }

    /**
     * Both checks are required: a missing key or a false value gives false.
     */
    private static boolean isTwoFactorSessionOnly(JSONObject response) {
        return response.has("2fa_session_only") &&
                response.optBoolean("2fa_session_only");
    }

    private static boolean isIpNotAllowed(JSONObject response) {
        return "ip_address_not_allowed".equalsIgnoreCase(ApiResults.getResultCode(response));
    }

    private static void openDuoEnrollment(JSONObject response, Context context) {

        Intent duoEnrollmentIntent = DuoEnrollmentRequiredActivity.createIntent(response, DuoEnrollmentRequiredActivity.EnrollmentUseCase.Login);
        context.startActivity(duoEnrollmentIntent);
    }

    /**
     * May return null; handleLoginFailure checks for that before reading the SSO provider.
     */
    private static LocalAccountInfo findRecord(Context context, String email) {
        return new AccountStore(context, SharedSettings.INSTANCE).findAccount(email);
    }
}
