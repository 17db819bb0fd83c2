/*
 * Shows a dialog with an empty title, the fill-out-backup-fields message and an OK button, added
 * to the activity's support fragment manager under the MISSING_FIELDS_ERROR tag.
 */
package com.peldenia.android_apps.keeper.sync;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;

public class SyncDialogs {

    public static final String MISSING_FIELDS_ERROR = "missing_fields_error";

    public static void showMissingFieldsError(FragmentActivity activity) {
        new KeeperDialogFragment.Builder()
                .title("")
                .message(activity.getString(R.string.Please_fill_out_backup_fields))
                .positiveButtonText(activity.getString(R.string.OK))
                .show(activity.getSupportFragmentManager(), MISSING_FIELDS_ERROR);
    }
}
