/*
 * Turns a permission switch change into a share request: the switch tag chooses edit or shareable
 * permission, and the new checked state chooses add or remove.
 */
package unnamed;

import android.widget.CompoundButton;

class SharePermissionToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final SharePermissionController presenter;

    SharePermissionToggleListener(SharePermissionController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tags are compared by identity, and any tag other than EDIT, including none, is handled
        // as the share switch.
        if (ShareActionType.EDIT == buttonView.getTag()) {
            if (isChecked) {
                presenter.performAction(ShareRequests.ShareOperation.ADD_EDIT);
            } else {
                presenter.performAction(ShareRequests.ShareOperation.REMOVE_EDIT);
            }
        } else {
            if (isChecked) {
                presenter.performAction(ShareRequests.ShareOperation.ADD_SHAREABLE);
            } else {
                presenter.performAction(ShareRequests.ShareOperation.REMOVE_SHAREABLE);
            }
        }
    }
}
