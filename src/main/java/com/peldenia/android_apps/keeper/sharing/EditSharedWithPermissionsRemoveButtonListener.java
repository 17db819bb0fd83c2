/*
 * Handles the button that removes one person's share from the current record. It shows a
 * confirmation dialog that names the person, and only a Yes click calls EditShare.editPermissions
 * with DELETE. The login, selection and record checks run later, inside editPermissions, after the
 * user confirms.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.view.View;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;

class EditSharedWithPermissionsRemoveButtonListener implements View.OnClickListener{

    private final EditSharedWithPermissionsFragment mEditSharedWithPermissionsFragment;
    private final EditShare mEditShare;

    EditSharedWithPermissionsRemoveButtonListener(EditShare editShare, EditSharedWithPermissionsFragment editSharedWithPermissionsFragment){
        mEditSharedWithPermissionsFragment = editSharedWithPermissionsFragment;
        mEditShare = editShare;

    }

    public void onClick(View buttonView) {
        String s = mEditSharedWithPermissionsFragment.getString(R.string.share_will_be_removed_from_record);
        // The XXX placeholder in the localized message is replaced with the selected username, so
        // the dialog names the person being removed.
        s = s.replace("XXX", mEditSharedWithPermissionsFragment.getSelectedPasswordRecordPermissions().optString("username"));

        new KeeperDialogFragment.Builder().title(mEditSharedWithPermissionsFragment.getString(R.string.Confirm))
                .message(s)
                .positiveButtonText(mEditSharedWithPermissionsFragment.getString(R.string.Yes))
                .negativeButtonText(mEditSharedWithPermissionsFragment.getString(R.string.No))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    // Only the positive click is overridden, so No closes the dialog without
                    // sending a request.
                    @Override
                    public void onPositiveButtonClick() {
                        mEditShare.editPermissions(ShareAPI.EditPermissionAction.DELETE);
                    }
                }).build()
                .show(mEditSharedWithPermissionsFragment.getFragmentManager(), "SharedWithPermissionsRemoveButton");
    }

}
