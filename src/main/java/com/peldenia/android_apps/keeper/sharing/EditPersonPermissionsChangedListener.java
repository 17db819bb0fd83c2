/*
 * Turns a checkbox toggle into a permission change for the selected person. The button's tag
 * chooses between the edit and shareable permissions, the checked state chooses between add and
 * remove, and EditShare sends the request.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.widget.CompoundButton;

import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;

class EditPersonPermissionsChangedListener implements CompoundButton.OnCheckedChangeListener {

    private final EditShare mEditShare;

    EditPersonPermissionsChangedListener(EditShare editShare) {
        mEditShare = editShare;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any tag other than PermissionType.EDIT, including no tag, is treated as the shareable
        // toggle.
        if (PermissionType.EDIT == buttonView.getTag()) {
            if (isChecked) {
                mEditShare.editPermissions(ShareAPI.EditPermissionAction.ADD_EDIT);
            } else {
                mEditShare.editPermissions(ShareAPI.EditPermissionAction.REMOVE_EDIT);

            }
        } else {
            if (isChecked) {
                mEditShare.editPermissions(ShareAPI.EditPermissionAction.ADD_SHAREABLE);

            } else {
                mEditShare.editPermissions(ShareAPI.EditPermissionAction.REMOVE_SHAREABLE);

            }
        }
    }

}
