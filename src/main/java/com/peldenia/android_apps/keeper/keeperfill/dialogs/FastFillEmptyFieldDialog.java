/*
 * Shows a one-button alert over the keyboard when a fast-fill form is incomplete or its date is
 * badly formatted. Each showDialog call builds a new dialog and attaches it to the window of the
 * given view. dismissDialog closes it and clears the reference, and the OK button calls
 * dismissDialog.
 */
package com.peldenia.android_apps.keeper.keeperfill.dialogs;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.R;

public class FastFillEmptyFieldDialog {

    /**
     * Set by showDialog and reset to null by dismissDialog, so a second dismiss, or a dismiss
     * before any show, does nothing.
     */
    private AlertDialog dialog;
    private View view;
    private boolean regexMissMatch;

    public FastFillEmptyFieldDialog(View view, boolean regexMissMatch) {
        this.view = view;
        this.regexMissMatch = regexMissMatch;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean showDialog() {
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(view.getContext());
        builder.setMessage(regexMissMatch ? "Date should be in MM/YY format." : "Please fill all fields.");
        builder.setPositiveButton(R.string.OK, (dialog, id) -> dismissDialog());
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Borrows the keyboard view's window token, because a dialog built from a service context
        // has no activity window to attach to.
        layoutParams.token = view.getApplicationWindowToken();
        layoutParams.type = FastFillUtil.getAttachedDialogTypeForKeeperFill();
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        return true;
    }
}
