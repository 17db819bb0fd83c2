/*
 * Events a login pipeline reports back to its UI: which login path to take, lock and logout,
 * server acceptance or rejection, messages, and hiding progress. LoginController calls the first
 * four methods, and FastFillLoginHandler implements the interface.
 */
package unnamed;

import com.peldenia.android_apps.keeper.KeeperApp;

import org.json.JSONObject;

public interface LoginCallbacks {

    void loginWithAccount(String username, String errorMessage, AccountState.LoginMode state);
    void loginWithSession(String username, AccountState.LoginState state);
    void onLocked();
    void onLogout();
    void onLoginAccepted(JSONObject response, String username, AccountState.LoginState state);
    void onLoginRejected(JSONObject response, String username, AccountState.LoginState state);
    void showLoginMessage(String errorMessage, String username, BaseLoginProcessor.MessageStyle style, KeeperApp.ExitAction exitAction, AccountState.LoginState loginState);
    void hideProgress();

}
