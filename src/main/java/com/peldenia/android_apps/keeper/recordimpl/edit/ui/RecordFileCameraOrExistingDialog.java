/*
 * Shows a dialog with a title and the camera_or_existing item list, and forwards the tapped index
 * to a RecordFileCameraOrExistingDialogListener. onAttach requires such a listener, either the
 * host activity or a target fragment, and throws ClassCastException otherwise. onCreateDialog then
 * sends each click to the target fragment if it implements the interface, and otherwise to the
 * activity.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.files.RecordFileCameraOrExistingDialog.RecordFileCameraOrExistingDialogListener;
import com.peldenia.android_apps.keeper.recordimpl.R;

public class RecordFileCameraOrExistingDialog extends DialogFragment {

    /**
     * True when the target fragment casts to RecordFileCameraOrExistingDialogListener without a ClassCastException. A null target
     * also goes through this call.
     */
    public final boolean isTargetListener() {
        try {
            RecordFileCameraOrExistingDialogListener listener = (RecordFileCameraOrExistingDialogListener) getTargetFragment();
            return true;
        } catch (final ClassCastException e) {
            return false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast only tests the activity's type; the local is never read. When the cast fails, a
        // non-null target fragment that passes isTargetListener is accepted instead.
        try {
            RecordFileCameraOrExistingDialogListener listener = (RecordFileCameraOrExistingDialogListener) activity;
        } catch (final ClassCastException e) {
            // The null check comes first because isTargetListener returns true for a null target.
            if (getTargetFragment() != null && isTargetListener()) {
                return;
            }
            throw new ClassCastException(activity.toString()
                    + " must implement RecordFileCameraOrExistingDialogListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DismissOnPauseAlertDialogBuilder builder = new DismissOnPauseAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.files_add_file_or_photo);
        // which is the zero-based position of the tapped entry in the camera_or_existing array,
        // passed unchanged to the listener.
        builder.setItems(R.array.camera_or_existing, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clicks go to a target fragment that implements the listener; otherwise they go
                // to the listening host activity.
                if (getTargetFragment() instanceof RecordFileCameraOrExistingDialogListener) {
                    ((RecordFileCameraOrExistingDialogListener) getTargetFragment()).onCameraOrExistingDialogClick(which);
                } else if (getActivity() instanceof RecordFileCameraOrExistingDialogListener) {
                    ((RecordFileCameraOrExistingDialogListener) getActivity()).onCameraOrExistingDialogClick(which);
                }
            }
        });
        return builder.create();
    }
}
