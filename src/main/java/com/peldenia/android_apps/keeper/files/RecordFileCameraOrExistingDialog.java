/*
 * Shows a titled list from the camera_or_existing array and forwards the tapped index to a
 * listener. onAttach resolves the listener from the host activity first, then from the target
 * fragment, and fails attachment if neither implements the interface. The click handler checks the
 * target fragment again before it falls back to the stored listener. The dialog is built with a
 * builder that dismisses it on pause.
 */
package com.peldenia.android_apps.keeper.files;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;

/**
 * Chooser for adding a file or photo; the tapped item's index is passed to the target fragment
 * or, failing that, to the listening host activity.
 */
public class RecordFileCameraOrExistingDialog extends DialogFragment {
    public interface RecordFileCameraOrExistingDialogListener {
        public void onCameraOrExistingDialogClick(int which);
    }
    /**
     * Set in onAttach, and it may refer to either the host activity or the target fragment.
     */
    RecordFileCameraOrExistingDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the interface throws here and moves the
            // lookup on to the target fragment.
            mListener = (RecordFileCameraOrExistingDialogListener) activity;
        } catch (ClassCastException e) {
            // Returning here keeps the target fragment that fragmentHasListener assigned to
            // mListener.
            if (getTargetFragment() != null && fragmentHasListener()) {
                return;
            }
            // Attachment fails when neither the activity nor a target fragment implements the
            // interface.
            throw new ClassCastException(activity.toString() + " must implement RecordFileCameraOrExistingDialogListener");
        }
    }

    private boolean fragmentHasListener() {
        try {
            // Casting null succeeds, so this would also return true with no target fragment; the
            // caller checks for null first.
            mListener = (RecordFileCameraOrExistingDialogListener) getTargetFragment();
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DismissOnPauseAlertDialogBuilder builder = new DismissOnPauseAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.files_add_file_or_photo)
                .setItems(R.array.camera_or_existing, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clicks go to a target fragment that implements the listener; otherwise
                        // they go to mListener.
                        if (getTargetFragment() instanceof RecordFileCameraOrExistingDialogListener) {
                            ((RecordFileCameraOrExistingDialogListener) getTargetFragment()).onCameraOrExistingDialogClick(which);
                        } else if (mListener != null) {
                            mListener.onCameraOrExistingDialogClick(which);
                        }
                    }
                });
        return builder.create();
    }
}
