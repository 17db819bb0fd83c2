/*
 * A yes/no compliance sync prompt. Each button forwards to the listener inherited from
 * PromptDialog when one is set, and otherwise only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class ConfirmationDialog extends PromptDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class's dialog is not returned; the builder below makes the one shown.
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setIcon(R.drawable.compliance);
        alertDialogBuilder.setTitle(getString(R.string.compliance_sync_title));
        alertDialogBuilder.setMessage(getString(R.string.compliance_sync_message));
        alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, id) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.no), (dialog, id) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        return alertDialogBuilder.create();
    }
}
