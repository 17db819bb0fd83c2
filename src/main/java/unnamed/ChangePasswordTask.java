/*
 * Runs a password change request off the UI thread, driven by a submit button and an email and a
 * password field. onPreExecute disables the three views, validates the fields, and either copies
 * their text into email and password or shows the validation error and cancels. doInBackground
 * passes those strings and the SSO flag to the request, and onPostExecute hands the result to
 * handleResult. handleResult shows a confirmation or error dialog and re-enables the views, as
 * onCancelled also does.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.options.SettingsActivity;

public class ChangePasswordTask extends AsyncTask {
  private static final String TAG = "tg";
  private EditText emailField;
  private EditText passwordField;
  private String email = null;
  private String password = null;
  private Button submitButton;
  private Context context;

  @Override protected Object doInBackground(Object[] params) {
    return this.doRequest(params);
  }

  @Override protected void onPostExecute(Object result) {
    this.handleResult((PasswordChangeResult) result);
  }

  /**
   * inputs must hold at least three views in this order: button, email field, password field;
   * fewer throws ArrayIndexOutOfBoundsException and a wrong view type throws ClassCastException.
   */
  public ChangePasswordTask(Context context, View... inputs) {
    this.submitButton = (Button) inputs[0];
    this.emailField = (EditText) inputs[1];
    this.passwordField = (EditText) inputs[2];
    this.context = context;
  }

  @Override protected void onPreExecute() {
    this.submitButton.setText(this.context.getString(R.string.authorizingMessage));
    this.emailField.setEnabled(false);
    this.passwordField.setEnabled(false);
    this.submitButton.setEnabled(false);
    FormValidator formValidator = new FormValidator(this.context);
    FormValidator.ValidationResult validationResult =
        formValidator.validate(this.emailField, this.passwordField);
    if (validationResult.success) {
      this.email = this.emailField.getText().toString();
      this.password = this.passwordField.getText().toString();
    } else {
      // The error dialog needs a BaseFragmentActivity, so with any other context a failed
      // validation cancels silently.
      if (this.context instanceof BaseFragmentActivity) {
        DialogHelper.showSyncDialog((BaseFragmentActivity) this.context, validationResult.error,
            false);
      }

      // Cancelling before the background work starts sends completion to onCancelled instead of
      // onPostExecute, which is what re-enables the views; email and password stay null.
      this.cancel(true);
    }
  }

  @Override protected void onCancelled() {
    this.emailField.setEnabled(true);
    this.passwordField.setEnabled(true);
    this.submitButton.setEnabled(true);
    this.submitButton.setText(this.context.getString(R.string.changeButton));
  }

  protected void handleResult(PasswordChangeResult result) {
    // A success only shows its dialog when the context is a SettingsActivity, while any other
    // status shows the result's error when the context is a BaseFragmentActivity.
    if (result.getStatus() == PasswordChangeResult.ResultStatus.Success) {
      if (this.context instanceof SettingsActivity) {
        AccountDialogs.showChangedMasterPassword((SettingsActivity) this.context);
      }
    } else if (this.context instanceof BaseFragmentActivity) {
      DialogHelper.showSyncDialog((BaseFragmentActivity) this.context, result.getError(), false);
    }

    // The views are restored for every result, so the form is usable again after either outcome.
    this.emailField.setEnabled(true);
    this.passwordField.setEnabled(true);
    this.submitButton.setEnabled(true);
    this.submitButton.setText(this.context.getString(R.string.changeButton));
  }

  protected PasswordChangeResult doRequest(Object... params) {
    PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest(this.context);
    return passwordChangeRequest.execute(this.email, this.password, SsoUtils.isSsoConfigured());
  }
}
