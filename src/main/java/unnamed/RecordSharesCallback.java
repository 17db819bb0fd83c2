/*
 * Fills the sharing screen from the server's sharing info for one record. Only the first record is
 * read: its user permissions are split into the owner (set as current user), the signed-in
 * account's own entry (set as parent permissions) and everyone else. Its shared-folder permissions
 * are passed on as a list. A failed reply, or one with neither kind of permission, leaves the
 * screen by back press, unless the fragment has a pending save, which is finished instead.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordSharesCallback implements LoginTask.LoginResultListener {
    private static final String TAG = "bwd";
    private final SharedWithFragment fragment;

    public RecordSharesCallback(SharedWithFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(JSONObject result, Context context) {
        // A reply that arrives after the fragment's view is gone is ignored.
        if (this.fragment.getView() == null) {
            return;
        }
        if (ApiResults.isSuccess(result)) {
            JSONArray records = result.optJSONArray("records");
            String currentEmail = DatabaseManager.getString("email_address").trim();
            JSONArray permissions = new JSONArray();
            JSONArray sharedFolderPermissions = new JSONArray();
            if (!FileIdUtils.isEmpty((Object) records)) {
                JSONObject recordObject = records.optJSONObject(0);
                permissions = recordObject.optJSONArray("user_permissions");
                sharedFolderPermissions = recordObject.optJSONArray("shared_folder_permissions");
            }

            if (FileIdUtils.isEmpty((Object) permissions) && FileIdUtils.isEmpty((Object) sharedFolderPermissions)) {
                if (this.fragment.getPending()) {
                    this.fragment.finishSaving();
                } else if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().onBackPressed();
                }

            } else {
                if (!FileIdUtils.isEmpty((Object) permissions)) {
                    List<JSONObject> users = new ArrayList<>();

                    for (int i = 0; i < permissions.length(); ++i) {
                        JSONObject user = permissions.optJSONObject(i);
                        // The owner flag is checked first, so an owner entry is never treated as
                        // the signed-in user's own entry even when the addresses match.
                        if (user.optBoolean("owner")) {
                            this.fragment.setCurrentUser(user);
                        } else if (currentEmail.equalsIgnoreCase(user.optString("username"))) {
                            this.fragment.setParentPermissions(user);
                        } else {
                            users.add(user);
                        }
                    }

                    // Users and folders are replaced only when their array is non-empty; otherwise
                    // the fragment keeps what it had before.
                    this.fragment.setUsers(users);
                }

                if (!FileIdUtils.isEmpty((Object) sharedFolderPermissions)) {
                    List<JSONObject> folders = new ArrayList<>();

                    for (int i = 0; i < sharedFolderPermissions.length(); ++i) {
                        JSONObject folder = sharedFolderPermissions.optJSONObject(i);
                        folders.add(folder);
                    }

                    this.fragment.setSharedFolders(folders);
                }

                this.fragment.resetInput();
                this.fragment.updateTitle();
            }
        } else if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().onBackPressed();
        }
    }
}
