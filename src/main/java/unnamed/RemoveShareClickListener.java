/*
 * Asks for confirmation before a share is removed. The click shows a dialog naming the user from
 * the fragment's permission JSON, and only the positive button sends DELETE through the
 * controller, whose result handler then leaves the screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class RemoveShareClickListener implements View.OnClickListener {

    private final SharePermissionController presenter;
    private final SharedWithPermissionsFragment fragment;

    RemoveShareClickListener(SharePermissionController presenter, SharedWithPermissionsFragment fragment) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The placeholder XXX in the message is replaced by the username.
        String message = fragment.getString(R.string.remove_share_confirm_message)
                .replace("XXX", fragment.updateTitle().optString("username"));
        new MessageDialogFragment.MessageDialogBuilder().setTitle(fragment.getString(R.string.confirmation_title))
                .setMessage(message)
                .setPositiveButton(fragment.getString(R.string.ok))
                .setNegativeButton(fragment.getString(R.string.Cancel))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The controller itself returns early when canPerformAction fails.
                        presenter.performAction(ShareRequests.ShareOperation.DELETE);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // Cancel only dismisses the dialog and sends no request.
                        dialog.cancel();
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(fragment.getFragmentManager(), "SharedWithPermissionsRemoveButton");
    }
}
