/*
 * Shows a frameless dialog, styled with the platform Theme, that hosts a ProfileMasterPasswordView
 * built from a master password passed in the fragment arguments. newInstance stores the password
 * in the bundle. onCreateDialog reads it back, binds the layout with ButterKnife and places the
 * view inside the bound container. onDestroyView releases the binding.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.ProfileMasterPasswordView;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;

import unnamed.AppHelper;
import unnamed.SessionManager;

public class ChangeMasterPasswordDialogFragment extends DialogFragment {
    public static final String TAG = "ChangeMasterPasswordDialogFragment";

    private Unbinder unbinder;

    @BindView(R.id.changeMasterPasswordLayout)
    public LinearLayout changeMasterPasswordLayout;

    /**
     * The password travels in the arguments bundle under the key masterPassword, so it survives
     * fragment re-creation; onCreateDialog reads back only that key.
     */
    public static ChangeMasterPasswordDialogFragment newInstance(FragmentActivity activity, String masterPassword) {
        Bundle args = new Bundle();
        args.putString("masterPassword", masterPassword);

        ChangeMasterPasswordDialogFragment dialog = new ChangeMasterPasswordDialogFragment();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(2131558570,
                null);
        // Binding must happen before changeMasterPasswordLayout is used below, and the stored
        // Unbinder is the one that onDestroyView releases.
        unbinder = ButterKnife.bind(this, layout);
        ButterKnife.bind(this, layout);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout)
                .setCancelable(false);

        // getArguments() is non-null only for instances made through newInstance; a null password
        // is passed on to the view unchanged.
        String masterPassword = getArguments().getString("masterPassword");
        ProfileMasterPasswordView profileMasterPasswordView =
                new ProfileMasterPasswordView(
                        getActivity(),
                        masterPassword);

        changeMasterPasswordLayout.addView(profileMasterPasswordView);

        if (getActivity() instanceof ResultsActivity) {
            builder.setOnCancelListener((dialog) -> {
                SessionManager.INSTANCE.setLoggedIn(false);
                AppHelper.startResultsIfNotShown((Context) getActivity());
            });
        }

        AlertDialog dialog = builder.create();

        // requestFeature must be called before the dialog's content is set up, which is why it
        // comes right after create() and before the dialog is returned for showing.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Under ResultsActivity, a cancel marks the session as logged out and returns to the
        // results screen.
        if (getActivity() instanceof ResultsActivity) {
            SessionManager.INSTANCE.setLoggedIn(false);
            AppHelper.startResultsIfNotShown((Context) getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls changeMasterPasswordLayout, so the fragment keeps no reference to the
        // destroyed view.
        unbinder.unbind();
    }
}
