/*
 * Adapts the shared login processor to the fast-fill input method service, driving the fill-login
 * view's progress animation around each step. Most overrides stop the animation first and then
 * hand over to the base class. processLogin starts the animation, runs the login flow against
 * MainService, and on success refreshes state, tries to fill and starts an emergency check. On
 * failure it shows a toast and logs out. Messages appear either as a toast or as an alert dialog
 * whose window type comes from UrlMatcher.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.EmergencyCheck;
import com.peldenia.android_apps.keeper.EmergencyCheckState;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.layouts.KeeperFillLogin;

import org.json.JSONObject;

public class FastFillLoginHandler extends BaseLoginProcessor implements LoginCallbacks {
    public static final String TAG = FastFillLoginHandler.class.getSimpleName();

    private final KeeperFillLogin fillLogin;

    /**
     * Runs when NotificationChecker reports back and opens the emergency dialog only when the
     * holder's static check is in the PAY_NOW state.
     */
    private final cve<Object> emergencyCheckCallback = o -> {
        if(EmergencyCheckState.getState(EmergencyCheckHolder.emergencyCheck, AccountState.INSTANCE) == EmergencyCheckState.State.PAY_NOW) {
            openEmergencyEvent(EmergencyCheckHolder.emergencyCheck);
        }
    };

    /**
     * Errors from the emergency check are ignored.
     */
    private final cve<Throwable> errorCallback = e ->{};

    public FastFillLoginHandler(KeeperFillLogin fillLogin) {
        super(fillLogin.getInputMethodServiceContext());
        this.fillLogin = fillLogin;
    }

    @Override
    public void loginWithSession(String username, AccountState.LoginState loginState) {
        AnalyticsTracker.track(context);

        FastFillInputMethodService.updateState(true);
        fillLogin.animateProgress(false);

        // Hand over to the base login after a short delay
        Handler mainHandler = new Handler();
        // new Handler() binds to the calling thread's looper, so the base login runs on that
        // thread 500 ms later.
        mainHandler.postDelayed(() -> FastFillLoginHandler.super.loginWithSession(username,loginState),500L);
    }

    @Override
    public void loginWithAccount(String username, String errorMessage, AccountState.LoginMode loginSource) {
        // Without a fill-login view there is nothing to update, so the base login is not started
        // either.
        if(fillLogin == null){
            return;
        }

        fillLogin.animateProgress(false);
        super.loginWithAccount(username, errorMessage, loginSource);
    }

    @Override
    public void hideProgress() {
        fillLogin.animateProgress(false);
        super.hideProgress();
    }

    @Override
    public void showLoginMessage(String errorMessage, String username, MessageStyle style, KeeperApp.ExitAction exitAction, AccountState.LoginState loginState) {
        if(fillLogin == null){
            return;
        }

        fillLogin.animateProgress(false);
        final FastFillInputMethodService ims = fillLogin.getInputMethodServiceContext();

        // The toast style returns right after showing, so no exit action runs.
        if (MessageStyle.TOAST == style) {
            Toast toast = Toast.makeText(ims, errorMessage, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        // Built on the application context and shown only if create yields a window to set the
        // type on.
        AlertDialog.Builder builder = new AlertDialog.Builder(KeeperApp.getAppContext());
        builder.setTitle(ims.getString(R.string.app_name));
        builder.setMessage(errorMessage);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // QUIT clears the logged-in flag and restarts the process. A required reauth also
            // restarts. Otherwise only the typed and stored password are cleared so the user can
            // retry.
            if (KeeperApp.ExitAction.QUIT == exitAction) {
                AccountState.INSTANCE.setLoggedIn(false);
                AppHelper.restartProcess(ims);
            } else {
                if (AccountState.INSTANCE.isReauthRequired()) {
                    dialog.dismiss();
                    AppHelper.restartProcess(ims);
                } else {
                    // Clears the password field inherited from the base processor along with the
                    // visible field.
                    password = "";
                    fillLogin.getPassword().setText("");
                    dialog.dismiss();
                }
            }
        });

        // Not cancelable, so the OK button is the only way to close it and its exit action always
        // runs.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setType(UrlMatcher.getWindowType());
            alertDialog.show();
        }
    }

    @Override
    void deliverResult(JSONObject result) {
        // Marks the service state and stops progress before the base class handles the result.
        FastFillInputMethodService.updateState(true);
        fillLogin.animateProgress(false);

        super.deliverResult(result);
    }

    @Override
    void processLogin(JSONObject login) {
        // onLoginSuccess is called before the login flow's response arrives.
        AccountState.INSTANCE.onLoginSuccess();
        fillLogin.animateProgress(true);

        LoginFlow.startLoginWithCallback(MainService.getInstance(), (r, c) -> {
            if (ResponseUtil.isResponseSuccess(r)) {
                LoginFlow.onLoginComplete(r, c, MainService.getInstance(), EncryptionManager.instance.getPasswordString());
                MainService.refresh();
                // A null activity is passed because this runs from the input method service.
                ThemeUtil.refreshTheme((Activity) null);
                fillLogin.tryFill();
                startEmergencyCheck();
            } else {
                LoginFlow.handleLoginFailure(r, c, MainService.getInstance(), EncryptionManager.instance.getPasswordString());
                MainService.refresh();
                Toast.makeText(c, ResponseUtil.getErrorMessage(r), Toast.LENGTH_LONG).show();
                AccountState.INSTANCE.logout();
            }

            // Progress stops after either branch.
            fillLogin.animateProgress(false);
        });

    }

    private void startEmergencyCheck() {
        // The application context is handed to the checker, not the service context.
        NotificationChecker checker = new NotificationChecker(context.getApplicationContext());
        checker.checkNotification(emergencyCheckCallback, errorCallback);
    }

    private void openEmergencyEvent(EmergencyCheck emergencyCheck) {
        EmergencyDialogs.showAlertDialog(context, emergencyCheck.getEventId());
    }

    @Override
    public void onSelfDestruct() {
        fillLogin.animateProgress(false);
        // A quiet logout runs first, then the self-destruct on the service context, then
        // MainService is reset.
        AccountState.INSTANCE.logoutQuietly();
        SelfDestruct.selfDestruct(fillLogin.getInputMethodServiceContext());
        MainService.reset(true);
    }

}
