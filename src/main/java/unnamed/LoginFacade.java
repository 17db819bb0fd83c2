package unnamed;

import android.content.Context;

/**
 * A facade to provide a single point of contact for any external clients that require access to log in functionality.
 */
public class LoginFacade {

    private final LoginController loginController;
    private final LoginFlow fastFillHelper;
    private LoginCallbacks callback;


    public LoginFacade(LoginCallbacks callback) {

        this.callback = callback;
        this.loginController = new LoginController();
        this.fastFillHelper = new LoginFlow();

    }

    void startLogin(String username, AccountState.LoginMode loginMode) {

        loginController.startLogin(callback, username, loginMode);

    }

    public void login(Context ctx, String errorMessage, AccountState.LoginState state, LoginTask.DialogStyle dialogStyle) {

        fastFillHelper.performLogin(ctx, callback, errorMessage, state, dialogStyle);

    }


}
