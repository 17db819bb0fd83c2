/*
 * Builds the alert telling the user an enterprise has invited them, with Accept, Deny and a later
 * option. The caller sets the enterprise name and the listener before showing it, and
 * onCreateDialog reads both when it builds the alert. Accept and Deny pass the choice to the
 * listener, and the neutral button only dismisses the dialog.
 */
package com.peldenia.android_apps.keeper.common.enterprise;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;

public class EnterpriseInviteDialog extends DialogFragment {

    private static final String TAG = EnterpriseInviteDialog.class.getSimpleName();

    private DialogListener listener;
    private String enterpriseName;

    public interface DialogListener {
        void onAccept();

        void onDeny();
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(getActivity());

        String body = getString(R.string.enterprise_invited_body_insert);
        // Every "XXX" in the body string is replaced by the name. With a null name the body is
        // shown unchanged, placeholder and all.
        String message = enterpriseName != null ? body.replace("XXX", enterpriseName) : body;
        builder.setIcon(R.drawable.app_icon_small);
        builder.setTitle(getString(R.string.enterprise_invite_received_title));
        builder.setMessage(message);
        // If no listener is set, Accept and Deny notify no one.
        builder.setPositiveButton(getString(R.string.Accept), (dialog, which) -> {
            if (listener != null) {
                listener.onAccept();
            }
        });
        builder.setNegativeButton(getString(R.string.Deny), (dialog, which) -> {
            if (listener != null) {
                listener.onDeny();
            }
        });
        builder.setNeutralButton(R.string.files_sorry_later, (dialog, which) -> dialog.dismiss());
        return builder.create();
    }
}
