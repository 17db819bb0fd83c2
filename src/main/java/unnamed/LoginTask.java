/*
 * Runs a login or authenticated account request on a background thread. Along the way it handles
 * password re-authentication, second-factor prompts and expired-password screens, then hands the
 * final JSON to a listener. performRequest is the core: it stops early when offline, takes a
 * shared login lock for ordinary commands and injects session data. processLogin then sends the
 * request and walks through resolveAuth, runTwoFactorFlow and checkAuthResult, each of which may
 * resend requests through sendRequest. Shared state lives in TwoFactorState.INSTANCE, and the
 * worker thread waits on its monitors and lock until another thread signals them after a launched
 * screen. Results and cancellations reach the UI thread through deliverResult and
 * deliverCancelled, which also close the progress dialog opened in onPreExecute.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.login.ChangeMasterPasswordActivity;
import com.peldenia.android_apps.keeper.login.sso.update_password.SsoUpdatePasswordActivity;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorActivity;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is one AsyncTask run: the request JSON is the first execute argument and an
 * optional LoginResultListener is the second; executeSync and the async wrappers can also be
 * called directly without the AsyncTask callbacks.
 */
public class LoginTask extends AsyncTask<Object, String, JSONObject> {
    /**
     * Created on the UI thread in onPreExecute only when canShowProgress holds, so it stays null
     * otherwise.
     */
    private ProgressDialog progressDialog;

    private final boolean showProgress;
    private boolean cancelable;
    /**
     * Held weakly so a long, blocking login does not keep an Activity alive; every use re-reads
     * it, and several paths fall back to the application context once it is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Set only by processRequest when a second argument is a LoginResultListener; while it is
     * null, results reach no one.
     */
    private WeakReference<LoginResultListener> listener;
    private final LoginStateMachine loginHelper;

    /**
     * Result codes meaning the server still wants a second factor; handleTwoFactor opens the
     * two-factor screen for any of them.
     */
    private static final List<String> SECOND_FACTOR_CODES = Arrays.asList(
            "need_totp",
            "invalid_totp",
            "invalid_backup_code",
            "invalid_device_token",
            "invalid_code_length",
            "NEXT_CODE_REQUIRED",
            "NEW_PIN_REQUIRED",
            "PIN_ACCEPTED"
    );

    /**
     * Commands that are themselves steps of the two-factor exchange: responses to them never open
     * another two-factor screen, and they skip both the login lock in prepareRequest and the state
     * reset in processLogin.
     */
    private static final List<String> TWO_FACTOR_COMMANDS = Arrays.asList(
            "send_totp",
            "set_two_factor_auth",
            "verify_user"
    );

    @Override
    public JSONObject doInBackground(Object... objects) {
        return processRequest(objects);
    }

    @Override
    protected void onCancelled(JSONObject jsonObject) {
        deliverCancelled(jsonObject);
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        deliverResult(jsonObject);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        handleProgress(progress);
    }

    /**
     * With this constructor the dialog is never cancelable, because cancelable keeps its default
     * of false.
     */
    public LoginTask(Context context, DialogStyle style) {
        contextRef = new WeakReference<>(context);
        showProgress = style == DialogStyle.PROGRESS_BAR;
        loginHelper = createHelper(context);
    }

    public LoginTask(Context context, DialogStyle style, Choice toCancel) {
        contextRef = new WeakReference<>(context);
        showProgress = style == DialogStyle.PROGRESS_BAR;
        cancelable = toCancel == Choice.YES;
        loginHelper = createHelper(context);
    }

    private LoginStateMachine createHelper(Context context) {
        // The helper gets the application context, so it does not hold the Activity passed in.
        ResourceProvider resourceProvider = new ResourceProvider(context.getApplicationContext());
        return new LoginStateMachine(resourceProvider);
    }

    /**
     * Pauses the idle timer and shows a re-authenticating dialog; errors from a window that has
     * already gone are swallowed so the request still runs.
     */
    @Override
    public void onPreExecute() {
        try {
            if (canShowProgress()) {
                pauseTimer();
                if (contextRef.get() instanceof Activity) {
                    ((Activity) contextRef.get()).runOnUiThread(() -> {
                        progressDialog = new ProgressDialog(contextRef.get());
                        progressDialog.setMessage(contextRef.get().getString(R.string.re_authenticating));
                        progressDialog.setCancelable(cancelable);
                        progressDialog.show();
                    });
                }
            }
        } catch (WindowManager.BadTokenException | IllegalArgumentException ignored){}

    }

    /**
     * Only a BaseFragmentActivity has an idle timer, so other contexts are left alone;
     * deliverResult stops the timer afterwards, while deliverCancelled does not.
     */
    private void pauseTimer() {
        if (contextRef.get() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = ((BaseFragmentActivity) contextRef.get());
            activity.pauseIdleTimer();
        }
    }

    private void stopTimer() {
        if (contextRef.get() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) contextRef.get()).stopIdleTimer();
        }
    }

    /**
     * False for the NONE style, for a cleared or non-Activity context, and for an Activity that is
     * already finishing.
     */
    private boolean canShowProgress() {
        if (!showProgress || !(contextRef.get() instanceof Activity)) return false;
        return !((Activity) contextRef.get()).isFinishing();
    }

    public JSONObject processRequest(Object... params) {
        // params[0] must be the request JSONObject; anything else fails this cast.
        JSONObject requestParams = (JSONObject) params[0];
        if (params.length > 1 && params[1] instanceof LoginResultListener) {
            listener = new WeakReference<>((LoginResultListener) params[1]);
        }
        // Runs the whole flow on the calling thread, and that thread may block in wait() until
        // another thread notifies it.
        return executeSync(requestParams);
    }

    /**
     * Re-authenticates after an auth failure. When the failure carries iterations and salt, it
     * derives a key blob from the cached password and stores it. It then answers any second-factor
     * demand and sends a password login for the request's username, whose response replaces the
     * failed one.
     */
    private ApiResponse handleAuthResponse(ApiResponse apiResponse, JSONObject requestParams) {
        JSONObject authResult = apiResponse.getResponse();
        if (authResult.has("iterations") && authResult.has("salt")) {
            // Both keys were just checked, so -1 appears only when iterations is not numeric.
            int iterations = authResult.optInt("iterations", -1);
            EncryptionManager.instance.setIterations(iterations);
            String saltString = authResult.optString("salt");
            PbkdfKeyBlob keyBlob = deriveKey(EncryptionManager.instance.getPasswordString(),
                    authResult.optInt("iterations"), saltString);
            TwoFactorState.INSTANCE.storeKeyBlob(keyBlob);
        }

        handleTwoFactor(apiResponse, requestParams);
        JSONObject requestPayload = ApiRequests.buildLoginWithPassword(requestParams.optString("username"));
        return sendRequest(requestPayload);
    }

    private PbkdfKeyBlob deriveKey(String password, int iterations, String salt) {
        // The salt arrives as unpadded, URL-safe Base64 on one line, so these three flags must
        // match or decoding yields the wrong bytes or throws.
        byte[] saltBytes = Base64.decode(salt, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return TwoFactorState.INSTANCE.createTokenStore(password, iterations, saltBytes);
    }

    /**
     * Returns true only after it has started the two-factor screen and the worker has been woken
     * from denyLock; false means the response needed no second factor or came from a two-factor
     * command.
     */
    private boolean handleTwoFactor(ApiResponse apiResponse, JSONObject requestParams) {
        JSONObject jsonResponse = apiResponse.getResponse();
        String command = getCommand(requestParams);
        String code = ApiResults.getResultCode(jsonResponse);
        if (SECOND_FACTOR_CODES.contains(code) && !TWO_FACTOR_COMMANDS.contains(command)) {
            String channel = jsonResponse.optString("channel");
            // For a data-key backup the channel is stored as the session label instead of the
            // preferred channel.
            if (command.equals("get_data_key_backup")) {
                TwoFactorState.INSTANCE.setSessionLabel(channel);
            } else {
                TwoFactorState.INSTANCE.setPreferredChannel(channel);
            }

            try {
                // The screen is started while this thread holds denyLock, so a notify from another
                // thread cannot get the monitor until wait() below has released it, and the signal
                // cannot be missed.
                synchronized (TwoFactorState.INSTANCE.denyLock) {
                    TwoFactorState.INSTANCE.setSkipOnboarding(true);
                    startTwoFactorActivity(
                            ApiResults.getErrorMessage(jsonResponse),
                            requestParams.optString("username"),
                            jsonResponse.optString("prompt"),
                            channel,
                            jsonResponse.optString("phone")
                    );
                    // Blocks the worker until another thread notifies denyLock; an interrupt ends
                    // the wait silently and the method still returns true.
                    TwoFactorState.INSTANCE.denyLock.wait();
                }
            } catch (InterruptedException ignored) {}

            return true;
        }
        return false;
    }

    /**
     * NEW_TASK is needed because the context may be the application context rather than an
     * Activity; SINGLE_TOP reuses a two-factor screen already on top instead of stacking a second
     * one.
     */
    private void startTwoFactorActivity(String resultMessage, String username, String prompt, String channel, String phoneNumber) {
        Context context;
        if (contextRef.get() == null) {
            context = KeeperApp.getAppContext();
        } else {
            context = contextRef.get();
        }

        Intent twoFactorIntent = new Intent(context, TwoFactorActivity.class);
        twoFactorIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        twoFactorIntent.putExtra("resultMessage", resultMessage);
        twoFactorIntent.putExtra("username", username);
        twoFactorIntent.putExtra("prompt", prompt);
        twoFactorIntent.putExtra("channel",channel);
        twoFactorIntent.putExtra("phone_number",phoneNumber);
        // With no context at all no screen can open, so skip-onboarding is turned back off and
        // loginLock waiters are notified instead.
        if (context == null) {
            TwoFactorState.INSTANCE.setSkipOnboarding(false);
            TwoFactorState.INSTANCE.loginLock.notifyAll();
        } else {
            context.startActivity(twoFactorIntent);
        }

    }

    /**
     * Stores the new session token and any device token. For a login command the success response
     * itself is the result; any other command is resent with the updated session and that response
     * is returned.
     */
    private ApiResponse handleSuccessResponse(ApiResponse apiResponse, JSONObject requestParams) {
        JSONObject successResult = apiResponse.getResponse();
        TwoFactorState.INSTANCE.setSessionToken(successResult.optString("session_token"));
        if (successResult.has("device_token")) {
            TwoFactorState.INSTANCE.saveDeviceToken(successResult.optString("device_token"), successResult.optString("dt_scope"));
            // onProgressUpdate turns this into the two-factor success toast on the UI thread.
            publishProgress("SHOW_SUCCESS");
        }

        if ("login".equalsIgnoreCase(requestParams.optString("command"))) {
            return apiResponse;
        }
        // Re-applies TwoFactorState's session data, updated just above, before the original
        // request is sent again.
        new SessionInjector(TwoFactorState.INSTANCE).applySession(requestParams);
        return sendRequest(requestParams);
    }

    /**
     * Runs on the UI thread after a normal finish: it closes the dialog, stops the idle timer
     * paused in onPreExecute and passes the result and current context to the listener.
     */
    public void deliverResult(JSONObject result) {
        if (showProgress && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {}
        }

        stopTimer();

        if (listener != null && listener.get() != null) {
            try {
                listener.get().onResult(result, contextRef.get());
            } catch (KeyUnlockException | CipherException e) {
                // A key-unlock or cipher failure in the listener ends the whole process at once.
                System.exit(0);
            }
        }

    }

    /**
     * Runs after cancel(true), which performRequest, resolveAuth and runTwoFactorFlow call. Unlike
     * deliverResult it leaves the idle timer paused. After informing the listener, it clears the
     * device-verified flag that led to the locked response and resets the shared login state.
     */
    protected void deliverCancelled(JSONObject result) {
        if (showProgress && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {}
        }

        if(listener != null && listener.get() != null) {
            try {
                listener.get().onResult(result, contextRef.get());
            } catch (KeyUnlockException | CipherException e) {
                System.exit(0);
            }
        }

        TwoFactorState.INSTANCE.setDeviceVerified(false);
        TwoFactorState.INSTANCE.resetLoginState();
        super.onCancelled(result);
    }

    /**
     * Only values[0] is read, and SHOW_SUCCESS is the only message acted on.
     */
    protected void handleProgress(String... values) {
        super.onProgressUpdate(values);
        if ("SHOW_SUCCESS".equals(values[0])) {
            Toast.makeText(contextRef.get(), R.string.turn_two_factor_auth_on_successful_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the full login flow like doInBackground, but outside the AsyncTask callbacks, so no
     * dialog or listener is involved.
     */
    public cua<JSONObject> executeAsync(JSONObject requestParams) {
        return cua.b(() -> executeSync(requestParams));
    }

    public JSONObject executeSync(JSONObject requestParams) {
        return performRequest(requestParams).getResponse();
    }

    /**
     * Order matters: the offline check comes before the login lock is taken, and the lock and
     * session injection come before the device token. The device-verified check comes last, so a
     * run that hits it never reaches the network.
     */
    public ApiResponse performRequest(JSONObject requestParams) {
        if (!isOnline()) {
            // Returns before prepareRequest, so the login lock is not taken on this path.
            return loginHelper.offlineResponse();
        }

        prepareRequest(requestParams);
        // opt returns the raw value, so only the exact lower-case string "login" matches here,
        // unlike the case-insensitive check in handleSuccessResponse.
        if ("login".equals(requestParams.opt("command"))) {
            injectDeviceToken(requestParams);
        }

        // A device-verified flag still set short-circuits into the helper's locked response;
        // cancel(true) routes completion through deliverCancelled, which clears that flag.
        if (TwoFactorState.INSTANCE.isDeviceVerified()) {
            ApiResponse response = loginHelper.lockedResponse();
            cancel(true);
            return response;
        }

        return processLogin(requestParams);
    }

    private ApiResponse processLogin(JSONObject requestParams) {
        ApiResponse apiResponse = sendRequest(requestParams);
        // Any session token in the first response is stored before follow-up requests are built.
        saveSessionToken(apiResponse.getResponse());

        String command = requestParams.optString("command");
        // Data-key backup requests skip password re-authentication and go straight to the
        // two-factor step.
        if (command != null && !command.equals("get_data_key_backup")) {
            apiResponse = resolveAuth(requestParams, apiResponse);
        }

        // A cancel from resolveAuth, such as for an unknown user, stops here before any two-factor
        // screen can open.
        if(isCancelled()) return apiResponse;

        apiResponse = runTwoFactorFlow(requestParams,apiResponse);

        // The same condition under which prepareRequest took the login lock, so only runs that
        // took it reset the shared login state.
        if(!TWO_FACTOR_COMMANDS.contains( requestParams.optString("command"))
                && !(TwoFactorState.INSTANCE.isInProgress() && "change_master_password".equals(getCommand(requestParams)) )) {
            TwoFactorState.INSTANCE.resetLoginState();
        }

        // For a login with an expired password, checkAuthResult first takes the user through the
        // update screen; once it returns false, a fresh password login for the stored email
        // address replaces the result.
        if (!checkAuthResult(requestParams, apiResponse.getResponse())) {
            JSONObject requestPayload = ApiRequests.buildLoginWithPassword(DatabaseManager.getString("email_address"));
            return sendRequest(requestPayload);
        }

        return apiResponse;
    }

    private boolean isOnline() {
        return new NetworkChecker(contextRef.get()).isConnected();
    }

    /**
     * Mutates the caller's request; the letter a is joined to the version, giving "a12.1.1".
     */
    private void addClientVersion(JSONObject requestParam) {
        try {
            requestParam.put("client_version", "a" + "12.1.1");
        } catch (JSONException ignored) {}
    }

    /**
     * Returns false only for a login whose result is auth_expired or auth_expired_transfer_code,
     * after handling it; a successful account_summary also applies license settings, and every
     * other case returns true.
     */
    private boolean checkAuthResult(JSONObject requestParams, JSONObject authResult) {
        String command = getCommand(requestParams);
        if (ApiResults.isSuccess(authResult)) {
            switch (command) {
                case "account_summary":
                    applyLicenseSettings(authResult);
                    break;
            }
        } else if (isAuthExpired(requestParams, authResult)) {
            handleAuthExpired(authResult);

            return false;
        }

        return true;
    }

    /**
     * Only the two expiry codes accepted by isAuthExpired reach here; any other code is ignored.
     */
    private void handleAuthExpired(JSONObject result) {
        switch (ApiResults.getResultCode(result)) {
            case "auth_expired":
                waitForPasswordUpdate(result);
                break;
            case "auth_expired_transfer_code":
                showTransferCodeDialog();
                break;
        }
    }

    private void waitForPasswordUpdate(JSONObject result) {
        saveSessionToken(result);
        try {
            // Launching inside the lock means a notify from another thread cannot arrive before
            // wait() starts.
            synchronized (TwoFactorState.INSTANCE.passcodeWaitLock) {
                if (SsoUtils.isSsoConfigured()) {
                    launchSsoUpdatePassword(result);
                } else {
                    launchChangeMasterPassword(result);
                }
                // A screen was launched only if the context is still reachable.
                if (contextRef.get() != null) {
                    TwoFactorState.INSTANCE.passcodeWaitLock.wait();
                }
            }
        } catch (InterruptedException ignore) { }
    }

    private void launchChangeMasterPassword(JSONObject result) {
        boolean registering = SessionManager.INSTANCE.isEmergencyCheckRunning();
        if(contextRef.get() != null) {
            Intent intent = ChangeMasterPasswordActivity.createIntent(contextRef.get(), result, registering, ChangeMasterPasswordActivity.ChangeType.expired);
            contextRef.get().startActivity(intent);
        }
    }

    private void launchSsoUpdatePassword(JSONObject result) {
        if(contextRef.get() != null) {
            // The same emergency-check flag that launchChangeMasterPassword passes picks the
            // registration use case here.
            SsoUpdatePasswordActivity.UseCase useCase = SessionManager.INSTANCE.isEmergencyCheckRunning() ? SsoUpdatePasswordActivity.UseCase.ExpiredPasswordDuringRegistration : SsoUpdatePasswordActivity.UseCase.ExpiredPassword;
            Intent intent = SsoUpdatePasswordActivity.createIntent(contextRef.get(), useCase, result);
            contextRef.get().startActivity(intent);
        }
    }

    /**
     * The dialog needs an AppCompatActivity to host it; otherwise nothing is shown. In both cases
     * the caller carries on without waiting.
     */
    private void showTransferCodeDialog() {
        if (contextRef.get() instanceof AppCompatActivity) {
            JSONObject blankJson = new JSONObject();
            new AccountShareHandler((AppCompatActivity) contextRef.get(), blankJson).showDialog(true);
        }
    }

    /**
     * An existing token is overwritten only when the response carries a new one.
     */
    private void saveSessionToken(JSONObject authResult) {
        if (authResult.has("session_token")) {
            TwoFactorState.INSTANCE.setSessionToken(authResult.optString("session_token"));
        }
    }

    /**
     * A missing product_type_id or file_plan_type is reported as 0, and audit defaults to false;
     * is_group_user is only ever set to true here, never cleared.
     */
    private void applyLicenseSettings(JSONObject authResult) {
        if (authResult.has("license")) {
            JSONObject license = authResult.optJSONObject("license");
            int productTypeId = license.optInt("product_type_id", 0);
            int filePlanType = license.optInt("file_plan_type", 0);
            AnalyticsTracker.trackLicense(contextRef.get(), productTypeId, filePlanType);
        }

        if (authResult.has("settings")) {
            JSONObject settings = authResult.optJSONObject("settings");
            DatabaseManager.putBoolean("audit", settings.optBoolean("audit"));
        }

        if (authResult.has("group")) {
            DatabaseManager.putBoolean("is_group_user", true);
        }
    }

    /**
     * A device_token already in the request wins; otherwise a stored, non-blank token is sent both
     * as device_token and as a 2fa_token of type device_token.
     */
    private void injectDeviceToken(JSONObject requestParams) {
        if (StringHelper.isBlank(requestParams.optString("device_token"))) {
            try {
                if (!StringHelper.isBlank(TwoFactorState.INSTANCE.getDeviceToken())) {
                    requestParams.put("device_token", TwoFactorState.INSTANCE.getDeviceToken());
                    requestParams.put("2fa_type", "device_token");
                    requestParams.put("2fa_token", TwoFactorState.INSTANCE.getDeviceToken());
                }
            } catch (JSONException ignored) {}
        }
    }

    /**
     * Reacts to an auth failure by re-authenticating through handleAuthResponse. Success is resent
     * through handleSuccessResponse, and incorrect_authentication_method is returned as it is. A
     * second failure becomes the helper's retry response unless it is throttled or account_locked,
     * and non-login commands get one extra re-authentication round first. An unknown user cancels
     * the task and restarts app initialisation, and an expired login becomes the helper's expired
     * response.
     */
    private ApiResponse resolveAuth(JSONObject requestParams, ApiResponse apiResponse) {
        JSONObject response = apiResponse.getResponse();
        if (isAuthFailure(response)) {
            apiResponse = handleAuthResponse(apiResponse, requestParams);
            JSONObject passwordAuthResult = apiResponse.getResponse();
            if (ApiResults.isSuccess(passwordAuthResult)) {
                apiResponse = handleSuccessResponse(apiResponse, requestParams);
            } else if ("incorrect_authentication_method".equals(ApiResults.getResultCode(passwordAuthResult))) {
                return apiResponse;
            } else if (isAuthFailure(passwordAuthResult)) {
                boolean isLoginCommand = "login".equalsIgnoreCase(requestParams.optString("command"));
                if (isLoginCommand) {
                    // Throttled and account_locked replies are passed through unchanged instead of
                    // becoming the generic retry response.
                    if (!"throttled".equals(ApiResults.getResultCode(passwordAuthResult))
                            && !"account_locked".equals(ApiResults.getResultCode(passwordAuthResult))) {
                        apiResponse = loginHelper.retryResponse();
                    }
                } else {
                    apiResponse = handleAuthResponse(apiResponse, requestParams);
                    passwordAuthResult = apiResponse.getResponse();
                    if (ApiResults.isSuccess(passwordAuthResult)) {
                        apiResponse = handleSuccessResponse(apiResponse, requestParams);
                    } else if (!"throttled".equals(ApiResults.getResultCode(passwordAuthResult))
                            && !"account_locked".equals(ApiResults.getResultCode(passwordAuthResult))) {
                        apiResponse = loginHelper.retryResponse();
                    }
                }
            } else {
                if (ApiResults.isFailedToFindUser(passwordAuthResult)) {
                    // Falls back to the application context when the weak reference has been
                    // cleared.
                    Context context = contextRef.get() != null ? contextRef.get() : KeeperApp.getAppContext();
                    // Cancelling first makes completion go through deliverCancelled while
                    // initialisation starts over.
                    cancel(true);
                    AppInitializer.start(context);
                }
            }
        } else if (isAuthExpired(requestParams, response)) {
            apiResponse = loginHelper.expiredResponse();
        }
        return apiResponse;
    }

    /**
     * Answers a second-factor demand after the user has acted on the two-factor screen: it resends
     * a data-key backup request with the token, or sends a two-factor login for the username.
     * Example: need_totp opens the screen and the user enters a wrong code. The login returns
     * invalid_totp, so the recursive call reopens the screen, and a later success goes through
     * handleSuccessResponse.
     */
    private ApiResponse runTwoFactorFlow(JSONObject requestParams, ApiResponse apiResponse) {
        if (handleTwoFactor(apiResponse, requestParams)) {
            // The device may have been marked verified while the screen was open; the locked
            // response then returns at once and the task is cancelled, skipping the cleanup at the
            // end.
            if (TwoFactorState.INSTANCE.isDeviceVerified()) {
                ApiResponse response = loginHelper.lockedResponse();
                cancel(true);
                return response;
            }

            String username = requestParams.optString("username");
            boolean isGetDataKeyBackup = "get_data_key_backup".equals(requestParams.optString("command"));
            if (isGetDataKeyBackup) {
                return retryWithTwoFactorToken(requestParams);
            }

            JSONObject twoFactorLoginPayload = ApiRequests.buildTwoFactorLogin(username);
            apiResponse = sendRequest(twoFactorLoginPayload);

            JSONObject twoFactorLoginResponse = apiResponse.getResponse();
            if (ApiResults.isSuccess(twoFactorLoginResponse)) {
                apiResponse = handleSuccessResponse(apiResponse, requestParams);
            } else if (!TwoFactorState.INSTANCE.isDeviceVerified()) {
                // An expired password found at this stage is updated first, and the two-factor
                // login is then sent again before recursing.
                if (isAuthExpired(requestParams, twoFactorLoginResponse)) {
                    handleAuthExpired(twoFactorLoginResponse);
                    twoFactorLoginPayload = ApiRequests.buildTwoFactorLogin(username);
                    apiResponse = sendRequest(twoFactorLoginPayload);
                }

                // The recursion ends when a response no longer carries a second-factor code,
                // because handleTwoFactor then returns false.
                apiResponse = runTwoFactorFlow(requestParams, apiResponse);
            } else if (TwoFactorState.INSTANCE.isDeviceVerified()) {
                apiResponse = loginHelper.lockedResponse();
            }
        }
        // Clears the pending secret and last auth token on every path that reaches here; the early
        // returns above skip this.
        TwoFactorState.INSTANCE.setPendingSecret(null);
        TwoFactorState.INSTANCE.clearLastAuthToken();
        return apiResponse;
    }

    /**
     * Serializes ordinary commands through loginLock, then injects session data into every
     * request, two-factor commands included.
     */
    private void prepareRequest(JSONObject requestParams) {
        // Only one such request may run at a time; wait until the previous one has finished.
        if (shouldClearSession(getCommand(requestParams))) {
            synchronized (TwoFactorState.INSTANCE.loginLock) {
                // A loop rather than an if, so a wakeup while another task still holds the flag
                // waits again; interrupts are ignored and the wait resumes.
                while (TwoFactorState.INSTANCE.isLoginLocked()) {
                    try {
                        TwoFactorState.INSTANCE.loginLock.wait();
                    } catch (InterruptedException ignored) {}
                }
                // Set while still holding the monitor, so two tasks cannot both see the flag clear
                // and proceed.
                TwoFactorState.INSTANCE.setLoginLocked(true);
            }
        }
        new SessionInjector(TwoFactorState.INSTANCE).applySession(requestParams);
    }

    /**
     * Also lets change_master_password through while a two-factor exchange is in progress.
     */
    private boolean shouldClearSession(String command) {
        return !TWO_FACTOR_COMMANDS.contains(command)
                && !(TwoFactorState.INSTANCE.isInProgress() && "change_master_password".equals(command));
    }

    /**
     * Sends the request once, without re-authentication, two-factor handling or the login lock,
     * and yields only the response JSON.
     */
    public cua<JSONObject> executeAsyncParsed(JSONObject requestParams) {
        return cua.b(() -> sendRequest(requestParams))
                .e(ApiResponse::getResponse);
    }

    /**
     * Adds client_version to the request and posts it to the host from HostProvider. The reply is
     * parsed into an ApiResponse with its HTTP status, and error replies and runtime failures
     * become the helper's error responses.
     */
    private ApiResponse sendRequest(JSONObject requestParams) {
        addClientVersion(requestParams);

        ApiResponse result = null;
        String keeperHost = HostProvider.getInstance().getKeeperAppHost();

        try {
            result = (ApiResponse) cua.b(() -> new HttpRequester(contextRef.get()).postJson(keeperHost, requestParams))
                    .e(SessionEventBus.getInstance().observeType(SessionEventBus.SessionEventType.LOGOUT))
                    .e((HttpResult httpResult) -> {
                        try {
                            JSONObject jsonObject = new JSONObject(httpResult.getResponseString());
                            return new ApiResponse(jsonObject, httpResult.getStatusCode());
                        } catch (JSONException e) {
                            // A body that is not valid JSON becomes null instead of throwing.
                            return null;
                        }
                    }).g();

            if (FileIdUtils.isErrorResponse(result)) {
                return loginHelper.errorResponse(isOfflineRestricted());
            }
        } catch (RuntimeException e) {
            // A NoSuchElementException, or any failure not caused by a GeneralSecurityException,
            // gets the error response that takes the offline-access restriction into account; a
            // security failure gets the plain error response.
            if (e instanceof NoSuchElementException || !(e.getCause() instanceof GeneralSecurityException)) {
                result = loginHelper.errorResponse(isOfflineRestricted());
            } else {
                result = loginHelper.errorResponse();
            }
        }

        return result;
    }

    private boolean isOfflineRestricted() {
        return RestrictionSettings.getBoolean(RestrictionKey.restrictOfflineAccess);
    }

    /**
     * Needs a result field to be present plus one of five codes; throttled and account_locked
     * count as failures here, which is why resolveAuth checks them again.
     */
    private boolean isAuthFailure(JSONObject apiResult) {
        return (apiResult != null && apiResult.opt("result") != null
                && (apiResult.optString("result_code").equals("bad_password")
                || apiResult.optString("result_code").equals("auth_failed")
                || apiResult.optString("result_code").equals("incorrect_authentication_method")
                || apiResult.optString("result_code").equals("throttled")
                || apiResult.optString("result_code").equals("account_locked")));
    }

    /**
     * Only a login command can be auth-expired; the same codes on other commands are treated as
     * ordinary results.
     */
    private boolean isAuthExpired(JSONObject requestParams, JSONObject result) {
        String code = ApiResults.getResultCode(result);
        return "login".equals(getCommand(requestParams))
                && ("auth_expired".equals(code) || "auth_expired_transfer_code".equals(code));
    }

    /**
     * A null request gives null, while a missing command gives optString's empty string.
     */
    private String getCommand(JSONObject requestParams) {
        return requestParams != null ? requestParams.optString("command") : null;
    }

    /**
     * Resends a data-key backup request with the last token from the two-factor screen; a
     * 9-character token is labelled backup and any other length, such as a 6-digit code, one_time.
     * For a Duo need_totp reply it waits for a passcode and resends with it when it is not blank.
     */
    private ApiResponse retryWithTwoFactorToken(JSONObject requestParams) {
        requestParams.optString("command");
        String twoFactorToken = TwoFactorState.INSTANCE.getLastAuthToken();
        try {
            requestParams.putOpt("2fa_token", twoFactorToken);
            requestParams.putOpt("2fa_type", twoFactorToken.length() == 9 ? "backup" : "one_time");
            requestParams.putOpt("2fa_mode", TwoFactorState.INSTANCE.getPendingSecret());
        } catch (JSONException ignored) {}

        ApiResponse apiResponse = sendRequest(requestParams);

        if (apiResponse.getResponse() != null) {
            JSONObject jsonObject = apiResponse.getResponse();
            String resultCode = jsonObject.optString("result_code");
            String channel = jsonObject.optString("channel");
            TwoFactorState.INSTANCE.getPendingSecret();

            if ("need_totp".equals(resultCode) && TwoFactorChannel.Duo.getResourceKey().equals(channel)) {
                try {
                    // lockInterruptibly lets an interrupt abandon the wait; the passcode is then
                    // read without the lock, and if it is still blank the earlier response is
                    // returned.
                    TwoFactorState.INSTANCE.passcodeLock.lockInterruptibly();
                    try {
                        // A loop, so a wakeup before a passcode has been set waits again.
                        while(TwoFactorState.INSTANCE.getPasscode() == null) {
                            TwoFactorState.INSTANCE.passcodeReady.await();
                        }

                        StringHelper.isBlank(TwoFactorState.INSTANCE.getPasscode());
                    } finally {
                        TwoFactorState.INSTANCE.passcodeLock.unlock();
                    }
                } catch (InterruptedException ignored) {
                }

                if (!StringHelper.isBlank(TwoFactorState.INSTANCE.getPasscode())) {
                    try {
                        requestParams.putOpt("2fa_token", TwoFactorState.INSTANCE.getPasscode());
                    } catch (JSONException ignored) {
                        return apiResponse;
                    }

                    return sendRequest(requestParams);
                }
            }
        }
        return apiResponse;
    }

    /**
     * Closes the dialog whenever one was created, without the showProgress or isShowing checks
     * that deliverResult uses.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * An exception thrown from onResult ends the process in both deliverResult and
     * deliverCancelled.
     */
    public interface LoginResultListener {
        void onResult(JSONObject result, Context context) throws KeyUnlockException, CipherException;
    }

    /**
     * Only PROGRESS_BAR makes onPreExecute show a dialog.
     */
    public enum DialogStyle {
        PROGRESS_BAR, NONE
    }

    /**
     * YES lets the user cancel the progress dialog; only the three-argument constructor takes this
     * choice.
     */
    public enum Choice {
        YES, NO
    }
}
