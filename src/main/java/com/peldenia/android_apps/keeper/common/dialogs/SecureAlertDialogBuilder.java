/*
 * Extends AlertDialog.Builder so that each dialog it creates gets the app's screen preferences
 * and, once shown, the Keeper typeface.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.Utils;

public class SecureAlertDialogBuilder extends AlertDialog.Builder {

    public SecureAlertDialogBuilder(Context context) {
        super(context);
    }

    public SecureAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        com.peldenia.android_apps.keeper.utilsui.DisplayUtils.setScreenPreferences(dialog);
        // The typeface is applied in the show listener, at a point where the dialog's views exist.
        dialog.setOnShowListener(dialog1 -> {
            DialogUtils.applyKeeperTypeface(getContext(), dialog);
        });
        return dialog;
    }

    @Override
    public AlertDialog show() {
        // super.show() creates the dialog through create() and then shows it, so the screen
        // preferences are applied once more after showing.
        AlertDialog dialog = super.show();
        com.peldenia.android_apps.keeper.utilsui.DisplayUtils.setScreenPreferences(dialog);
        return dialog;
    }

}
