/*
 * Lets the user change the account email through a form holding the master password and the new
 * address typed twice. On save, the password must equal the one EncryptionManager holds, and the
 * emails must be present, well formed and equal ignoring case; each failed check shows an alert
 * and stops. A valid address goes to the server through a blocking LoginTask. On success, the
 * stored email is rewritten, the local database is migrated from the old login to the new one and
 * the session moves to the new account. The UI then logs out and finishes the activity, or shows
 * the server's error.
 */
package com.peldenia.android_apps.keeper.options;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ApiResults;
import unnamed.DatabaseManager;
import unnamed.DialogHelper;
import unnamed.EncryptionManager;
import unnamed.CipherFactory;
import unnamed.LoginTask;
import unnamed.SessionManager;
import unnamed.SettingsStore;
import unnamed.ToolbarFragment;
import unnamed.ToolbarUtils;
import unnamed.UrlValidator;
import unnamed.cua;
import unnamed.cum;
import unnamed.dao;

public class ChangeEmailFragment extends ToolbarFragment {

    public static final String TAG = "ChangeEmailFragment";

    private Unbinder unbinder;

    /**
     * Despite its view id, this field holds the current master password, which onSaveClick checks.
     */
    @BindView(R.id.newPassword) EditText masterPasswordField;
    @BindView(R.id.newEmail) EditText newEmailField;
    @BindView(R.id.newConfirmEmail) EditText newConfirmEmailField;

    public static ChangeEmailFragment updateTitle() {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_email_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any click handler reads the fields; the Unbinder is kept so
        // onDestroyView can release these view references.
        unbinder = ButterKnife.bind(this, view);
        ToolbarUtils.setToolbarTitle(getActivity(), getString(R.string.settings_change_email_screen_label));
    }

    @OnClick(R.id.save_button)
    public void onSaveClick(View view) {
        String password = masterPasswordField.getText().toString();

        // The password is compared exactly and untrimmed, unlike the email fields, so a trailing
        // space fails the check.
        if (!password.equals(EncryptionManager.INSTANCE.getPasswordString())) {
            DialogHelper.showSyncDialog((BaseFragmentActivity) getActivity(), getActivity().getString(R.string.pass_not_match), false);
            return;
        }

        String email = newEmailField.getText().toString().trim();
        String confirmEmail = newConfirmEmailField.getText().toString().trim();

        if (validateEmails(email, confirmEmail))
            submitEmailChange(email);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are cleared, so no handler should touch them once the view
        // is destroyed.
        unbinder.unbind();
    }

    private void submitEmailChange(final String newEmail) {
        // run the server call off the main thread, handle the result on it
        cua.b(() -> changeEmailOnServer(newEmail))
                .b(dao.b())
                .a(cum.a())
                .a(
                        (JSONObject jo) -> {
                            // On success, the session is logged out and the activity is finished.
                            if (ApiResults.isSuccess(jo)) {
                                SessionManager.INSTANCE.logout();
                                getActivity().finish();
                            } else if (!ApiResults.isSuccess(jo)) {
                                showError(ApiResults.getErrorMessage(jo));
                            }
                        }, (Throwable e) -> showError(e.getMessage() != null ? e.getMessage() : e.toString())
                );
    }

    private JSONObject changeEmailOnServer(String newEmail) {
        JSONObject userJSON = ApiRequests.buildEditUser(newEmail);
        // executeSync blocks until the server answers, so this method must run off the main
        // thread, as submitEmailChange arranges.
        JSONObject result = new LoginTask(getActivity(), LoginTask.DialogStyle.NONE).executeSync(userJSON);

        if (ApiResults.isSuccess(result)) {
            // The old login is read before the new address is written, because migrateDatabase and
            // removeAccount both need it.
            String oldLogin = DatabaseManager.getString("email_address");
            SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.INSTANCE);
            settingsStore.putString("email_address", newEmail, SettingsStore.EncryptionMode.PLAINTEXT);
            DatabaseManager.migrateDatabase(oldLogin, newEmail);
            // The new account becomes current before the old one is removed.
            SessionManager.INSTANCE.switchAccount(newEmail);
            SessionManager.INSTANCE.removeAccount(oldLogin);
        }
        // The result is returned whether or not it succeeded, so the subscriber in
        // submitEmailChange decides between logout and an error alert.
        return result;
    }

    private boolean validateEmails(String email, String confirmEmail) {
        if (TextUtils.isEmpty(email)) {
            showError(getString(R.string.provide_email_msg));
            return false;
        }
        if (!UrlValidator.isEmailAddress(email)) {
            showError(getString(R.string.invalid_email_msg));
            return false;
        }
        if (!confirmEmail.equalsIgnoreCase(email)) {
            showError(getString(R.string.emails_must_match_msg));
            return false;
        }
        return true;
    }

    protected void showError(String error) {
        // When the fragment is detached, for example because a server error arrives after the user
        // left the screen, the message is dropped.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(error);

        // OK closes the dialog and gives focus back to the fragment's root view if it still
        // exists.
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> {
            dialog.cancel();
            if(getView() != null)
                getView().requestFocus();
        });

        // show() throws BadTokenException when the activity's window is no longer valid; the alert
        // is then skipped.
        try {
            builder.show();
        } catch (WindowManager.BadTokenException ignored) {}
    }
}
