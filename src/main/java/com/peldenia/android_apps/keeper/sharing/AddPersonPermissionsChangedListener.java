/*
 * Maps the permission switches on the add-person form onto the share view model. The switch's tag
 * decides which permission changed. Any tag other than EDIT or SHARE is handled as the transfer
 * switch, which forces its sibling edit and share switches on and locks them while transfer is
 * checked.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.materialswitch.MaterialSwitch;

class AddPersonPermissionsChangedListener implements CompoundButton.OnCheckedChangeListener {

    private final ShareViewModel viewModel;

    AddPersonPermissionsChangedListener(ShareViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Reference comparison is enough here because each enum constant is a single instance; a
        // null or foreign tag matches neither branch.
        if (PermissionType.EDIT == v.getTag()) {
            viewModel.setCanEdit(isChecked);
        } else if (PermissionType.SHARE == v.getTag()) {
            viewModel.setCanShare(isChecked);
        } else {
            // Sibling switches are looked up through the parent, so the edit and share toggles
            // must live in the same ViewGroup as the transfer switch; either one missing is just
            // skipped.
            ViewGroup vg = (ViewGroup) v.getParent();

            // as transfer is checked we will automatically check
            // can edit and can share
            MaterialSwitch canShare = (MaterialSwitch) vg.findViewById(R.id.share_can_share_toggle);
            if (canShare != null) {
                if (isChecked) {
                    canShare.setChecked(true);
                }
                // Turning transfer off re-enables both switches but leaves them checked. For
                // example, toggling transfer on and then off leaves edit and share both still on.
                canShare.setEnabled(!isChecked);
            }
            MaterialSwitch canEdit = (MaterialSwitch) vg.findViewById(R.id.share_can_edit_toggle);
            if (canEdit != null) {
                if (isChecked) {
                    canEdit.setChecked(true);
                }
                canEdit.setEnabled(!isChecked);
            }

            viewModel.setTransferRecord(isChecked);
        }
    }
}
