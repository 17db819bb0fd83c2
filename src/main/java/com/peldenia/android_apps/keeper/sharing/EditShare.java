/*
 * Sends permission changes for one person on the record shown by
 * EditSharedWithPermissionsFragment. editPermissions first runs isEditValidated, then builds a
 * share request for the selected username with ShareHelper and runs it through ShareAPI behind a
 * progress bar. The response callback starts an internet sync on success or shows the server's
 * result message in a toast on failure. A DELETE action also leaves the screen, whatever the
 * outcome.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.sharing.ShareHelper;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import org.json.JSONObject;

public class EditShare {

    private static final String TAG = "EditShare";


    /**
     * Source of the login-independent state used here: the selected person's permissions JSON, the
     * record, and the activities used for navigation, sync and toasts.
     */
    EditSharedWithPermissionsFragment mEditSharedWithFragment;


    public EditShare(EditSharedWithPermissionsFragment editSharedWithActivity) {
        mEditSharedWithFragment = editSharedWithActivity;
    }

    void editPermissions(final ShareAPI.EditPermissionAction action) {
        if (!isEditValidated()) {
            return;
        }

        // The person is identified only by the "username" field of the selected permissions JSON.
        new ShareAPI(mEditSharedWithFragment.getLifecycleActivity(), API.ProgressType.PROGRESS_BAR).execute(
                ShareAPI.updateShare(new ShareHelper().buildShareUserAndKeys(mEditSharedWithFragment.getSelectedPasswordRecordPermissions().optString("username"),
                        mEditSharedWithFragment.getFragmentPasswordRecord(), null), action),
                new API.ResponseListener() {

                    public void responseIs(JSONObject response, Context ctx) {
                        // This check runs before the success test, so a failed DELETE still closes
                        // the screen while its error toast is shown.
                        if (action == ShareAPI.EditPermissionAction.DELETE) {
                            mEditSharedWithFragment.getLifecycleActivity().onBackPressed();
                        }
                        if (ApiResponseMessageUtils.isSuccess(response)) {
                            mEditSharedWithFragment.getBaseFragmentActivity().startInternetSyncTask();

                        } else {
                            DisplayUtils.makeSecureToast(mEditSharedWithFragment.getLifecycleActivity(),
                                    ApiResponseMessageUtils.resultMessage(response),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    /**
     * Returns false when the user is logged out, when no person is selected, or when the record or
     * its uid is missing or empty. In each of these cases editPermissions returns without sending
     * anything and shows no message.
     */
    boolean isEditValidated() {
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return false;
        }
        if (mEditSharedWithFragment.getSelectedPasswordRecordPermissions() == null) {
            return false;
        }
        if (mEditSharedWithFragment.getFragmentPasswordRecord() == null ||
                TextUtils.isEmpty(mEditSharedWithFragment.getFragmentPasswordRecord().getUid())) {
            return false;
        }
        return true;
    }


}
