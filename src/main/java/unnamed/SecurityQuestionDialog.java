/*
 * Shows the security question with an answer field. Apply hands the typed text, which may be
 * empty, to the listener, and Cancel calls the listener's onCancel. The listener is static, so
 * newInstance replaces it for all instances and must run before the dialog is shown. Back
 * dismisses the dialog and unblocks recovery without notifying the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class SecurityQuestionDialog extends DialogFragment {
  private static SecurityQuestionListener listener;
  private AlertDialog.Builder builder;

  public interface SecurityQuestionListener {
    void onAnswerSubmitted(String answer);
    void onCancel();
  }

  public static SecurityQuestionDialog newInstance(String securityQuestion, SecurityQuestionListener l) {
    SecurityQuestionDialog fragment = new SecurityQuestionDialog();
    Bundle args = new Bundle();
    args.putString("security_question", securityQuestion);
    fragment.setArguments(args);
    listener = l;
    return fragment;
  }

  @Override
  public void onPause() {
    super.onPause();
    dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog);
    builder.setIcon(2131230813);
    builder.setNegativeButton(getString(R.string.Cancel), (dialog, which) -> listener.onCancel());

    setupView();

    Dialog dialog = builder.create();
    // Returning true consumes the back key, so the default cancel handling does not also run.
    dialog.setOnKeyListener((dialog1, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        AccountRecovery.setBlocked(false);
        SecurityQuestionDialog.this.dismiss();
        return true;
      }

      return false;
    });
    return dialog;
  }

  /**
   * Must run after the builder exists, since it sets the title, view and Apply button on it; the
   * question text comes from the arguments set in newInstance.
   */
  private void setupView() {
    String securityQuestion = getArguments().getString("security_question");
    View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_security_question, null);
    TextView securityQuestionTextView = (TextView) layout.findViewById(R.id.security_question);
    EditText securityAnswerEditText = (EditText) layout.findViewById(R.id.security_answer);

    securityQuestionTextView.setText(securityQuestion);
    builder.setTitle(getString(R.string.Authentication));
    builder.setView(layout);
    builder.setPositiveButton(getString(R.string.Apply), (dialog, whichButton) -> {
      String answer = securityAnswerEditText.getText().toString();
      listener.onAnswerSubmitted(answer);
    });
  }
}
