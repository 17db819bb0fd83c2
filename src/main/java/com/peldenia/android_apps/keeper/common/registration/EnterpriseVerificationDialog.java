/*
 * Shows a dialog that cannot be cancelled, in which the user types a verification code and picks
 * Verify, Resend or Cancel. Each button only forwards to the listener set through setListener.
 * Verify also reads the text field at click time and passes its trimmed content.
 */
package com.peldenia.android_apps.keeper.common.registration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;

/**
 * Prompts the user to enter the verification code given by the verification request
 */

public class EnterpriseVerificationDialog extends DialogFragment {

    /**
     * Target of all three buttons; while it is null, any click reaches no callback.
     */
    private VerificationDialogListener listener;

    public void setListener(VerificationDialogListener listener) {
        this.listener = listener;
    }

    public static EnterpriseVerificationDialog newInstance() {
        return new EnterpriseVerificationDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // The EditText is looked up once here so the Verify handler can read whatever the user has
        // typed when the button is pressed.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_enterprise_verification_dialog,null);
        EditText txtVerificationCode = dialogView.findViewById(R.id.editTxtVerificationCode);

        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(activity);
        builder.setIcon(R.drawable.app_icon_small);
        builder.setTitle(getString(R.string.recovery_verification_code));
        builder.setView(dialogView);
        builder.setCancelable(false);
        // The builder flag alone does not stop a DialogFragment from being dismissed by back or
        // outside taps; the fragment flag does, so the user has to choose a button.
        setCancelable(false);
        builder.setNeutralButton(getString(R.string.recovery_resend_code),(dialog, id) -> {
            if (listener != null)
                listener.onResendCodeClicked();
        });
        builder.setPositiveButton(getString(R.string.verify),(dialogInterface, i) -> {
            // Surrounding whitespace is removed, so " 123456 " reaches the listener as "123456",
            // and an empty field gives an empty string rather than null.
            String verificationCode = txtVerificationCode.getText().toString().trim();
            if (listener != null)
                listener.onCodeEntered(verificationCode);
        });
        builder.setNegativeButton(getString(R.string.Cancel),(dialogInterface, i) -> {
            if (listener != null)
                listener.onDialogCancel();
        });
        return builder.create();
    }

    public interface VerificationDialogListener {
        void onCodeEntered(String verificationCode);
        void onDialogCancel();
        void onResendCodeClicked();
    }
}
