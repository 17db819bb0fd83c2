/*
 * Handles the button that cancels the user's sharing with the selected person across all records,
 * not only the current one. After checking login and that a person is selected, it shows a
 * confirmation dialog. On Yes it sends a cancel-share request built from the stored account email
 * and the selected username. On success it starts an internet sync and closes the screen; on
 * failure the screen stays open and a toast shows the server's message.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import org.json.JSONObject;

class EditSharedWithPermissionsRemoveFromAllButtonListener implements View.OnClickListener {

    private final EditSharedWithPermissionsFragment mEditSharedWithPermissionsFragment;


    EditSharedWithPermissionsRemoveFromAllButtonListener(EditSharedWithPermissionsFragment editSharedWithPermissionsFragment) {
        mEditSharedWithPermissionsFragment = editSharedWithPermissionsFragment;
    }


    public void onClick(View buttonView) {
        // Both guards return silently, so a click while logged out or with no person selected
        // shows no dialog.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return;
        }
        if (mEditSharedWithPermissionsFragment.getSelectedPasswordRecordPermissions() == null) {
            return;
        }
        String s = mEditSharedWithPermissionsFragment.getString(R.string.share_will_be_removed_from_all_records);
        // XXX in the localized text is replaced with the username, so the dialog names the person.
        s = s.replace("XXX", mEditSharedWithPermissionsFragment.getSelectedPasswordRecordPermissions().optString("username"));

        new KeeperDialogFragment.Builder().title(mEditSharedWithPermissionsFragment.getString(R.string.Confirm))
                .message(s)
                .positiveButtonText(mEditSharedWithPermissionsFragment.getString(R.string.Yes))
                .negativeButtonText(mEditSharedWithPermissionsFragment.getString(R.string.No))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        // The email and username are read when Yes is clicked, not when the button
                        // was pressed, so they reflect the fragment's state at the moment of
                        // confirmation.
                        new ShareAPI(mEditSharedWithPermissionsFragment.getLifecycleActivity(), API.ProgressType.PROGRESS_BAR).execute(
                                ShareAPI.cancelShareTo(Database.getStringSetting("email_address"),
                                        mEditSharedWithPermissionsFragment.getSelectedPasswordRecordPermissions().optString("username")),
                                new API.ResponseListener() {
                                    public void responseIs(JSONObject response, Context ctx) {
                                        if (ApiResponseMessageUtils.isSuccess(response)) {
                                            // Both the sync and the back navigation happen only on
                                            // success. A failure leaves the screen open, unlike
                                            // the single-record DELETE in EditShare, which closes
                                            // the screen before checking the result.
                                            mEditSharedWithPermissionsFragment.getBaseFragmentActivity().startInternetSyncTask();
                                            mEditSharedWithPermissionsFragment.getLifecycleActivity().onBackPressed();
                                        } else {
                                            DisplayUtils.makeSecureToast(mEditSharedWithPermissionsFragment.getLifecycleActivity(),
                                                    ApiResponseMessageUtils.resultMessage(response),
                                                    Toast.LENGTH_LONG).show();

                                        }
                                    }
                                });

                    }
                }).build()
                .show(mEditSharedWithPermissionsFragment.getFragmentManager(), "SharedWithPermissionsRemoveFromAllButton");
    }
}
