/*
 * One dialog class serves two recovery steps, chosen by the type stored in its arguments: an
 * email-verification form with a resend link, or a password-reset form with two fields. Every
 * button and the resend link report to one static listener, which each factory call replaces for
 * all instances. buttonHandled records that Apply, Save or Cancel has already reported, so
 * onDismiss calls onCancelled only for other dismissals, such as the back key.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class VerificationDialog extends DialogFragment {
  private static VerificationListener listener;
  private AlertDialog.Builder builder;
  /**
   * Set by each button handler before it calls the listener, and never cleared.
   */
  private boolean buttonHandled;

  enum VerificationType {
    EMAIL_VERIFICATION,
    PASSWORD_RESET
  }

  public interface VerificationListener {
    void onResendRequested();
    void onEmailSubmitted(String email);
    void onPasswordSubmitted(String password, String passwordVerify);
    void onCancelled();
  }

  private static VerificationDialog newInstance(VerificationType verificationType, VerificationListener l) {
    listener = l;
    VerificationDialog fragment = new VerificationDialog();
    Bundle args = new Bundle();
    args.putSerializable("type", verificationType);
    fragment.setArguments(args);
    return fragment;
  }

  public static VerificationDialog newEmailVerification(VerificationListener l) {
    return newInstance(VerificationType.EMAIL_VERIFICATION, l);
  }

  /**
   * The two strings prefill the fields when the view is built; the flow reopens this dialog with
   * what was typed after a failed validation.
   */
  public static VerificationDialog newPasswordReset(String password, String passwordVerify,
                                                    VerificationListener l) {
    VerificationDialog dialog = newInstance(VerificationType.PASSWORD_RESET, l);
    Bundle args = dialog.getArguments();
    args.putString("password", password);
    args.putString("password_verify", passwordVerify);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    VerificationType verificationType = (VerificationType) getArguments()
            .getSerializable("type");

    builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog);
    builder.setIcon(2131230813);
    // Cancel marks the dialog as handled first, so the dismissal that follows does not report
    // onCancelled a second time.
    builder.setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {
      buttonHandled = true;
      listener.onCancelled();
    });

    // Both enum values are handled; the type always comes from newInstance.
    switch(verificationType) {
      case EMAIL_VERIFICATION:
        setupEmailVerificationView();
        break;
      case PASSWORD_RESET:
        setupPasswordResetView();
        break;
    }

    Dialog dialog = builder.create();
    // Back unblocks recovery and dismisses; since no button set buttonHandled, onDismiss then also
    // calls onCancelled.
    dialog.setOnKeyListener((dialog1, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        AccountRecovery.setBlocked(false);
        dismiss();
        return true;
      }

      return false;
    });
    return dialog;
  }

  private void setupEmailVerificationView() {
    View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_email_verification, null);
    TextView resendEmailButton = (TextView) layout.findViewById(R.id.resendButton);
    EditText emailField = (EditText) layout.findViewById(R.id.email);

    // The resend link does not close the dialog; the flow's resend skips opening a new one while
    // this one is visible.
    resendEmailButton.setOnClickListener(v -> listener.onResendRequested());
    builder.setTitle(getString(R.string.verification_required_title));
    builder.setView(layout);
    builder.setPositiveButton(getString(R.string.Apply), (dialog, whichButton) -> {
      buttonHandled = true;
      String email = emailField.getText().toString();
      listener.onEmailSubmitted(email);
    });
  }

  private void setupPasswordResetView() {
    Bundle args = getArguments();
    View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_password_reset, null);
    EditText passwordField = (EditText) layout.findViewById(R.id.password);
    EditText passwordVerifyField = (EditText) layout.findViewById(R.id.passwordVerify);
    passwordField.setText(args.getString("password"));
    passwordVerifyField.setText(args.getString("password_verify"));

    builder.setTitle(getString(R.string.reset_password));
    builder.setView(layout);
    builder.setPositiveButton(getString(R.string.Save), (dialog, whichButton) -> {
      buttonHandled = true;
      String password = passwordField.getText().toString();
      String passwordVerify = passwordVerifyField.getText().toString();
      listener.onPasswordSubmitted(password, passwordVerify);
    });
  }

  /**
   * A dismissal that did not come from Apply, Save or Cancel reports onCancelled to the listener.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (listener != null && !buttonHandled) {
      listener.onCancelled();
    }
  }
}
