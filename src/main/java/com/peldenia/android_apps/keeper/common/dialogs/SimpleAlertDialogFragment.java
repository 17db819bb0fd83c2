/*
 * Shows a one-button alert built from a message and an optional title string resource. Both values
 * travel in the fragment arguments, so onCreateDialog can read them again when the dialog is
 * recreated. One of the two factories must create the fragment, because onCreateDialog reads the
 * arguments without checking them.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.common.R;

public class SimpleAlertDialogFragment extends DialogFragment {
    public static SimpleAlertDialogFragment newInstance(String message) {
        SimpleAlertDialogFragment fragment = new SimpleAlertDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static SimpleAlertDialogFragment newInstance(int titleResource, String message) {
        SimpleAlertDialogFragment fragment = new SimpleAlertDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("title", titleResource);
        bundle.putString("message", message);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message-only factory never stores "title", so getInt returns the default 0, and 0
        // means the dialog has no title.
        int titleResource = getArguments().getInt("title", 0);
        String message = getArguments().getString("message");

        AlertDialog.Builder alertDialogBuilder = new SecureAlertDialogBuilder(getActivity());

        // The OK button only cancels the dialog and sends nothing back to the caller.
        alertDialogBuilder.setMessage(message).setPositiveButton(getActivity().getString(R.string.OK), (dialog, id) -> dialog.cancel());

        if(titleResource != 0)
            alertDialogBuilder.setTitle(titleResource);

        return  alertDialogBuilder.create();
    }
}
