/*
 * Shows an invite confirmation dialog with the invited email put into its message, and reports the
 * positive or negative choice to an optional callback. setEmail must be called before the dialog
 * is created; the callback is read only when a button is clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class EnterpriseInviteDialog extends DialogFragment {

    private final static String TAG = "azl";

    private String email = null;
    private EnterpriseInviteCallback callback = null;

    public interface EnterpriseInviteCallback {
        void onConfirm();
        void onCancel();
    }

    public void setCallback(EnterpriseInviteCallback callback) {
        this.callback = callback;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String message = getString(2131755562);
        // The XXX placeholder in the string is replaced with the email; with a null email the
        // placeholder stays.
        if (email != null) { message = message.replace("XXX", email); }

        builder.setIcon(2131230813);
        builder.setTitle(getString(2131755561));
        builder.setMessage(message);
        builder.setPositiveButton(getString(2131755010), (dialogInterface, i) -> {
            if (callback != null) {
                callback.onConfirm();
            }
        });
        builder.setNegativeButton(getString(2131755062), (dialogInterface, i) -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        // Neutral only dismisses, so neither callback method runs.
        builder.setNeutralButton(2131755703, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        return builder.create();
    }
}
