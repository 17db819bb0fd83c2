/*
 * Builds AlertDialogs that are passed to DismissAlertDialogRefs.addDialog, get the Keeper typeface
 * and screen preferences on show, and report dismissal to the host when the context implements
 * GlobalDialogListener. Reporting works by chaining: each setOnDismissListener call wraps the
 * caller's listener so it runs first and the internal dismissListener runs after it. create,
 * createCancelable and show store their dialog in a field that getDialog and the radio callback
 * read later.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.dialogs.DismissAlertDialogRefs;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

@Deprecated
public class DismissOnPauseAlertDialogBuilder extends AlertDialog.Builder {
    private static final String TAG = DismissOnPauseAlertDialogBuilder.class.getSimpleName();

    private Context mContext;
    private AlertDialog dialog;
    private GlobalDialogListener globalDialogListener;
    /**
     * Internal listener at the end of every chain; it does nothing when the context is not a
     * GlobalDialogListener.
     */
    private DialogInterface.OnDismissListener dismissListener = dialogInterface -> {
        if (globalDialogListener != null) {
            globalDialogListener.onDialogDismissed();
        }
    };

    public DismissOnPauseAlertDialogBuilder(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DismissOnPauseAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        if (mContext instanceof GlobalDialogListener) {
            globalDialogListener = (GlobalDialogListener) mContext;

            // Installs the chain with no caller listener, so the host hears about dismissal even
            // if setOnDismissListener is never called.
            setOnDismissListener(null);

        }
    }

    @Override
    public AlertDialog show() {
        // A BadTokenException from showing is swallowed, which skips the typeface and addDialog
        // steps for that call.
        try {
            this.dialog = super.show();
            DialogUtils.applyKeeperTypeface(mContext , this.dialog);
            DismissAlertDialogRefs.addDialog(dialog);
        } catch (WindowManager.BadTokenException ignoredException) { }
        DisplayUtils.setScreenPreferences(dialog);
        return dialog;
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        DialogInterface.OnDismissListener dismissListener = dialogInterface -> {
            if (listener != null) {
                listener.onDismiss(dialogInterface);
            }

            this.dismissListener.onDismiss(dialogInterface);
        };
        return super.setOnDismissListener(dismissListener);
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        // Touching outside does not cancel dialogs from create; createCancelable is the variant
        // that allows it.
        dialog.setCanceledOnTouchOutside(false);
        DismissAlertDialogRefs.addDialog(dialog);
        return dialog;
    }

    //use this method to create cancelable dialogs.
    public AlertDialog createCancelable() {
        dialog = super.create();
        dialog.setCanceledOnTouchOutside(true);
        DismissAlertDialogRefs.addDialog(dialog);
        return dialog;
    }

    public void setCustomSingleChoiceItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_simple_choice, null, false);
        RadioGroup group = (RadioGroup) v.findViewById(R.id.custom_group);
        // Each button's id is its item index, so the checkedId passed on is the position: for
        // items A, B, C, checking B reports 1.
        RadioButton[] radio = new RadioButton[items.length];
        if(items.length > 0){
            for(int i = 0; i < items.length; i++){
                radio[i] = new RadioButton(mContext);
                radio[i].setText(items[i]);
                radio[i].setId(i);
                group.addView(radio[i]);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // dialog is read when the click happens, so the listener gets the dialog from the
                // latest create, createCancelable or show, or null before any of them.
                listener.onClick(dialog, checkedId);
            }
        });
        setView(v);
    }
    public AlertDialog getDialog(){
        return dialog;
    }
}
