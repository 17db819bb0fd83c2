/*
 * Shows a one-button error dialog attached to the anchor's window. Depending on dateFormat, it
 * tells the user either that a date must be MM/YY or that all fields must be filled.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ValidationDialog  {

    private View anchor;
    private AlertDialog dialog;
    private boolean dateFormat;

    public ValidationDialog(View anchor, boolean dateFormat) {
        this.anchor  = anchor;
        this.dateFormat = dateFormat;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(anchor.getContext());
        builder.setMessage(dateFormat ? "Date should be in MM/YY format." : "Please fill all fields.")
                .setPositiveButton(R.string.title_ok, (dialog1, id) -> {
                    dismiss();
                });

        // Each call builds a fresh dialog and keeps only the newest in dialog, which the OK button
        // and dismiss() close and clear.
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.token = anchor.getApplicationWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();

        // Always returns true once the dialog is shown.
        return true;
    }

}
