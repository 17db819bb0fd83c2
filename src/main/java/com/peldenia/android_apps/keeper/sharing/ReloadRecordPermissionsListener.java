/*
 * Turns the server's record-permissions reply into a view event. From the first returned record it
 * splits the user permissions into the owner entry, the signed-in user's own entry and everyone
 * else, and collects the shared folder permissions. It posts them for display when either list has
 * entries. When neither has entries it posts transfer success in transfer mode and a cancel
 * otherwise; a failed reply always posts a cancel.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.util.ViewEvent;
import com.peldenia.android_apps.keeper.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReloadRecordPermissionsListener implements API.ResponseListener {

    private static final String TAG = "ReloadRecordPermissionsListener";
    private final MutableLiveData<ViewEvent<ShareViewEvent>> shareViewEvent;

    /**
     * Set at construction; it only chooses which event to post when no permissions come back.
     */
    private boolean isTransfer;

    ReloadRecordPermissionsListener(MutableLiveData<ViewEvent<ShareViewEvent>> shareViewEvent, boolean isTransfer) {
        this.shareViewEvent = shareViewEvent;
        this.isTransfer = isTransfer;
    }

    @Override
    public void responseIs(JSONObject response, Context mContext) {
        if (ApiResponseMessageUtils.isSuccess(response)) {
            JSONArray records = response.optJSONArray("records");
            // The signed-in user's stored email, trimmed so stray whitespace does not stop it from
            // matching a permission's username.
            String username = Database.getStringSetting("email_address").trim();

            // These start as empty objects and lists, so the display event always gets non-null
            // values even when the owner, the current user or folders are absent from the reply.
            JSONObject ownerPermissionForUser = new JSONObject();
            JSONArray permissions = new JSONArray();
            JSONArray sharedFolderPerms = new JSONArray();
            JSONObject currentUserPermission = new JSONObject();

            List<JSONObject> userList = new ArrayList<>();
            List<JSONObject> sharedFolderList = new ArrayList<>();

            if (!JSONUtil.isEmpty(records)) {
                // Only the first record in the reply is used; any further records are ignored.
                JSONObject record = records.optJSONObject(0);
                permissions = record.optJSONArray("user_permissions");
                sharedFolderPerms = record.optJSONArray("shared_folder_permissions");
            }

            if (!JSONUtil.isEmpty(permissions) || !JSONUtil.isEmpty(sharedFolderPerms)) {
                if (!JSONUtil.isEmpty(permissions)) {
                    for (int i = 0; i < permissions.length(); i++) {
                        JSONObject permission = permissions.optJSONObject(i);
                        // The owner flag is checked before the username. If the current user is
                        // also the owner, their entry is shown as the owner, and
                        // currentUserPermission stays empty.
                        if (permission.optBoolean("owner")) {
                            ownerPermissionForUser = permission;
                        } else if (username.equalsIgnoreCase(permission.optString("username"))) {
                            currentUserPermission = permission;
                        } else {
                            userList.add(permission);
                        }
                    }
                }

                if (!JSONUtil.isEmpty(sharedFolderPerms)) {
                    for (int i = 0; i < sharedFolderPerms.length(); i++) {
                        sharedFolderList.add(sharedFolderPerms.optJSONObject(i));
                    }
                }

                viewEvent(new ShareViewEvent.ShowSharePermissions(ownerPermissionForUser, currentUserPermission, userList, sharedFolderList));
            } else {
                // In transfer mode an empty permissions result is reported with the server's
                // result message, not as a cancel.
                if (isTransfer) {
                    viewEvent(new ShareViewEvent.TransferRecordSuccess(ApiResponseMessageUtils.resultMessage(response)));
                } else {
                    viewEvent(ShareViewEvent.ShareCancel.INSTANCE);
                }
            }
        } else {
            // Any unsuccessful reply closes the share flow with a cancel, whatever the transfer
            // mode.
            viewEvent(ShareViewEvent.ShareCancel.INSTANCE);
        }
    }

    private void viewEvent(ShareViewEvent event) {
        shareViewEvent.postValue(new ViewEvent<>(event));
    }
}
