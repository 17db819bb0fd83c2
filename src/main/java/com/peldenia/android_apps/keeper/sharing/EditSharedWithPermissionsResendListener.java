/*
 * Handles the resend button by asking the server to send the share invitation again, from the
 * account's stored email to the selected person. The result is reported only as a generic Success
 * or Error toast. Unlike the removal handlers, this one shows no server message and starts no
 * sync.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import org.json.JSONObject;

class EditSharedWithPermissionsResendListener implements View.OnClickListener{
    private final EditSharedWithPermissionsFragment mEditSharedWithPermissionsFragment;

    EditSharedWithPermissionsResendListener(EditSharedWithPermissionsFragment editSharedWithPermissionsFragment){
        mEditSharedWithPermissionsFragment = editSharedWithPermissionsFragment;
    }

    public void onClick(View buttonView) {
        // Runs on every click with no confirmation dialog and no login check; the username is read
        // from the selected permissions at click time.
        new ShareAPI(mEditSharedWithPermissionsFragment.getLifecycleActivity(), API.ProgressType.PROGRESS_BAR).execute(
                ShareAPI.resendShareInvite(Database.getStringSetting("email_address"),
                        mEditSharedWithPermissionsFragment.getSelectedPasswordRecordPermissions().optString("username")),  new API.ResponseListener() {

                    // Success and failure differ only in the string resource shown; the response's
                    // own message is ignored.
                    public void responseIs(JSONObject response, Context ctx) {
                        if (ApiResponseMessageUtils.isSuccess(response)) {
                            DisplayUtils.makeSecureToast(mEditSharedWithPermissionsFragment.getLifecycleActivity(),
                                    R.string.Success, Toast.LENGTH_LONG).show();
                        } else {
                            DisplayUtils.makeSecureToast(mEditSharedWithPermissionsFragment.getLifecycleActivity(),
                                    R.string.Error, Toast.LENGTH_LONG).show();
                        }

                    }});
    }

}
