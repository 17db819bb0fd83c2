/*
 * A compliance prompt that names the inviter, taken from the invited_by argument. Both buttons
 * forward to the inherited listener when one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class InvitedByDialog extends PromptDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // The arguments must be set and hold invited_by, because a null name makes replace throw;
        // every XXX in the message is replaced.
        String invitedByName = getArguments().getString("invited_by");
        alertDialogBuilder.setIcon(R.drawable.compliance);
        alertDialogBuilder.setTitle(getString(R.string.compliance_title));
        alertDialogBuilder.setMessage(getString(R.string.compliance_invited_message).replace("XXX", invitedByName));
        alertDialogBuilder.setPositiveButton(getString(R.string.compliance_invited_confirm), (dialog, id) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.compliance_invited_cancel), (dialog, id) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        return alertDialogBuilder.create();
    }
}
